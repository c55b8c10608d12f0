/*
 * Fills a selection list of localities from table loc in the dbr database, ordered by code. The
 * row whose code equals the preselected code gets a checked icon. carregarAdapter then wraps the
 * collected rows in a LocalidadeAdapter.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.adapters.LocalidadeAdapter;
import br.com.albelix.beans.Localidade;

public abstract class ListaCliSelecaoLocalidade extends JBaseListaSelecao {

	public ListaCliSelecaoLocalidade(Activity p_context, int p_loccod) {
		super(p_context,"Localidade",p_loccod);
	}

	protected void carregarArrayList() {
		super.carregarArrayList();
		
		try
		{
			db = context.openOrCreateDatabase("dbr", SQLiteDatabase.OPEN_READWRITE, null);
			
			String sql_text = "select " +
					"\tloccod as codigo, " +
					"\tlocdes as descricao, " +
					"\tcase when "+cod_pre_definido+"=loccod then 1 else 0 end as checado " +
					"from loc order by loccod,locdes ";
			
			cursor = db.rawQuery(sql_text, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					

					do {
						
						int checado = cursor.getInt(cursor.getColumnIndex("checado"));
						Localidade beanLoc;

						// Turns the flag into a drawable id; any value other than 1 shows the
						// unchecked icon.
						switch (checado) {
						case 0:
							checado = R.drawable.ic_spinner_unchecked;
							break;
						case 1:
							checado = R.drawable.ic_spinner_checked;
							break;
						default:
							checado = R.drawable.ic_spinner_unchecked;
							break;
						}

						beanLoc = new Localidade();
						beanLoc.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
						beanLoc.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
						beanLoc.setImage(checado);
						
						lista.add(beanLoc);

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}catch (SQLiteException e) {
			// Only SQLite errors are caught and logged. The list keeps the rows added so far, and
			// the database is closed either way.
			Log.e("albelix", "Erro ao criar/abrir banco cobrança: " + e.getMessage(), e);
		} finally {
			if (db != null)
				db.close();
		}
	}

	protected JBaseAdapter carregarAdapter() {
		return new LocalidadeAdapter(context,lista);
	}
}
