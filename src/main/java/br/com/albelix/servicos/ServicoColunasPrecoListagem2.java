/*
 * Same listing pattern as ServicoColunasPrecoListagem, but through DAOListagemColunasPreco2 with
 * an extra tipofrete parameter. The DBUtil database is opened per call and closed in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListagemColunasBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemColunasPreco2;
import br.com.albelix.modelos.pedido.TipoFrete;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoColunasPrecoListagem2 {
	private Activity act;
	private SQLiteDatabase db;
		
	public ServicoColunasPrecoListagem2(Activity act){
		this.act = act;
	}

	public List<ListagemColunasBean> getLista(long codProduto, int codLista, TipoFrete tipoFrete){
		DAOListagemColunasPreco2 tDAOListagemColunasPreco = new DAOListagemColunasPreco2();
		
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("lpcod", codLista);
		parametros.put("procod", codProduto);
		// tipofrete is the TipoFrete's toString text. A null tipoFrete throws here, before any
		// database is opened.
		parametros.put("tipofrete", tipoFrete.toString());
		try {
			db = DBUtil.getDB(act);
			List<ListagemColunasBean> lista = tDAOListagemColunasPreco.getLista(db, parametros);
			
			return lista;
		}
		finally
		{
			// Closes the handle whether or not the DAO threw; the db field keeps it until the next
			// call.
			if (db != null)
				db.close();
		}
	}
}
