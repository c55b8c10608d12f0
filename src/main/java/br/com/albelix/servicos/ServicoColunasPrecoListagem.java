/*
 * Lists ListagemColunasBean rows for one codProduto and codLista through DAOListagemColunasPreco.
 * It sends them as the procod and lpcod parameters and closes the DBUtil database after the query.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListagemColunasBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemColunasPreco;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoColunasPrecoListagem {
	private Activity act;
	private SQLiteDatabase db;
		
	public ServicoColunasPrecoListagem(Activity act){
		this.act = act;
	}
	
	public List<ListagemColunasBean> getLista(long codProduto, int codLista){
		DAOListagemColunasPreco tDAOListagemColunasPreco = new DAOListagemColunasPreco();
		
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("lpcod", codLista);
		parametros.put("procod", codProduto);
		try {
			db = DBUtil.getDB(act);
			List<ListagemColunasBean> lista = tDAOListagemColunasPreco.getLista(db, parametros);
			
			return lista;
		}
		finally
		{
			// Runs even if the DAO throws. Because db is a field, it keeps the closed handle until
			// the next call reassigns it.
			if (db != null)
				db.close();
		}
	}
	
	
}
