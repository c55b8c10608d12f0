/*
 * Loads the ListaBrindeBeanPai list from DAOListagemBrinde. Each call opens a database from the
 * stored Activity through DBUtil, passes codProduto to the DAO as procod, and closes the database
 * afterwards.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaBrindeBeanPai;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemBrinde;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoBrindeListagem {
	private Activity act;
	private SQLiteDatabase db;
		
	public ServicoBrindeListagem(Activity act){
		this.act = act;
	}
	
	public List<ListaBrindeBeanPai> getLista(){
		// Passes 0 as codProduto, so the DAO receives procod 0. How that value is treated is
		// decided inside the DAO.
		return getListaDoProduto(0);
	}
	
	public List<ListaBrindeBeanPai> getListaDoProduto(long codProduto){
		DAOListagemBrinde tDAOListagemBrinde = new DAOListagemBrinde();
		
		Map<String, Object> parametrosVazios = new HashMap<String, Object>();
		parametrosVazios.put("procod", codProduto);
		
		try {
			db = DBUtil.getDB(act);
			List<ListaBrindeBeanPai> lista = tDAOListagemBrinde.getLista(db, parametrosVazios);
			
			return lista;
		}
		finally
		{
			// Runs whether the DAO returns or throws. db is a field, so it still holds the closed
			// handle after the call.
			if (db != null)
				db.close();
		}
	}
	
	
}
