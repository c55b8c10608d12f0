/*
 * Lists ListagemEstoqueFilialBean rows for one codProduto through DAOListagemEstoqueFilial. It
 * sends codProduto as procod and closes the DBUtil database once the DAO returns or throws.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListagemEstoqueFilialBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemEstoqueFilial;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoEstoqueFilialListagem {
	private Activity act;
	/**
	 * Reassigned on every getLista call and used only within that call.
	 */
	private SQLiteDatabase db;
		
	public ServicoEstoqueFilialListagem(Activity act){
		this.act = act;
	}
	
	public List<ListagemEstoqueFilialBean> getLista(long codProduto){
		DAOListagemEstoqueFilial tDAOListagemEstoqueFilial = new DAOListagemEstoqueFilial();
		
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("procod", codProduto);
		try {
			db = DBUtil.getDB(act);
			List<ListagemEstoqueFilialBean> lista = tDAOListagemEstoqueFilial.getLista(db, parametros);
			
			return lista;
		}
		finally
		{
			if (db != null)
				db.close();
		}
	}
	
	
}
