/*
 * Loads the lines of business through DBUtil's remote database into beans for the selection base
 * class, which shows them through RamoAtividadeAdapter. The constructor hands the code of the row
 * to mark as checked to that base class.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.adapters.RamoAtividadeAdapter;
import br.com.albelix.beans.RamoAtividade;
import br.com.albelix.dao.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection list of the lines of business in table ramo, with the row of the given code marked as
 * checked.
 */
public abstract class ListaCliSelecaoRamoAtividade extends JBaseListaSelecao<RamoAtividade> {

	public ListaCliSelecaoRamoAtividade(Activity p_context, int p_racod) {
		super(p_context, "Ramo de Atividade", p_racod);
	}

	@Override
	protected List<RamoAtividade> getLista() {
		List<RamoAtividade> lista = new ArrayList<RamoAtividade>();

		try {
			db = DBUtil.getDBRemoto(context);
			// Columns are aliased so they are read by name rather than by position; rows come
			// sorted by description, not by code.
			cursor = db.rawQuery("select racod as codigo, rades as descricao from ramo order by rades", null);

			if (cursor.moveToFirst()) {
				do {
					RamoAtividade ramo = new RamoAtividade();
					ramo.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					ramo.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
					ramo.setImage(R.drawable.ic_spinner_unchecked);
					lista.add(ramo);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLiteException e) {
			// A database error is logged and not rethrown, so the dialog opens with the rows read
			// before the error, or with none.
			Log.e("albelix", "Erro ao buscar ramos de atividade: " + e.getMessage());
		} finally {
			// The database is closed whether or not the query failed.
			if (db != null)
				db.close();
		}

		return lista;
	}

	@Override
	protected JBaseAdapter<RamoAtividade> getAdapter(List<RamoAtividade> arrayLista) {
		return new RamoAtividadeAdapter(context, arrayLista);
	}
}
