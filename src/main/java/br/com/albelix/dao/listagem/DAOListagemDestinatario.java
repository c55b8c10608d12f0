/*
 * Reads the dest table into ListaDestinatarioBean objects sorted by name. Columns are looked up by
 * name, so their order in the select does not matter.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaDestinatarioBean;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemDestinatario {

	
	public List<ListaDestinatarioBean> getLista(SQLiteDatabase p_db) {
		List<ListaDestinatarioBean> lLista = new ArrayList<ListaDestinatarioBean>();

		String l_sql = "select destcod,destnome from dest order by destnome";
		Cursor cursor = p_db.rawQuery(l_sql,null);

		if (cursor!=null) {
			
			ListaDestinatarioBean lDest;
					
			// On an empty table moveToFirst returns false, so the loop is skipped and an empty
			// list comes back, never null.
			if (cursor.moveToFirst()) {
				do {
					lDest = new ListaDestinatarioBean(cursor.getInt(
							cursor.getColumnIndex("destcod")),
							cursor.getString(
									cursor.getColumnIndex("destnome")));

					lLista.add(lDest);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		return lLista;
	}
}
