/*
 * Reads the motnv table into ListaMotivoNaoVendaBean objects ordered by name, and returns an empty
 * list when there are no rows.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaMotivoNaoVendaBean;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemMotivoNaoVenda {

	public  List<ListaMotivoNaoVendaBean> getLista(SQLiteDatabase p_db) {
		List<ListaMotivoNaoVendaBean> tmpLista = 
				new ArrayList<ListaMotivoNaoVendaBean>();

			ListaMotivoNaoVendaBean opb;	
			String l_sql = "select motnvcod,motnvnome from motnv order by motnvnome";
		    Cursor cursor = p_db.rawQuery(l_sql,null);
		    
		    if (cursor!=null) {
		    	if (cursor.moveToFirst()) {
		    		do {
		        		opb = new ListaMotivoNaoVendaBean();
		        		
		        		// Columns are read by position: index 0 is motnvcod and index 1 is
		        		// motnvnome, so reordering the select list would swap code and
		        		// description.
		        		opb.setCodigo(cursor.getInt(0));
		        		opb.setDescricao(cursor.getString(1));
		        		
		        		tmpLista.add(opb);
		        	}
		        	while (cursor.moveToNext());
		        }
		        cursor.close();
		    }
		
		return tmpLista;
	}
}
