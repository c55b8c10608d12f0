/*
 * Loads one Combo by comboCod through RepositorioCombo, opening a DBUtil database for the call and
 * closing it in finally if it is still open.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.dao.DBUtil;
import br.com.albelix.modelos.combo.Combo;
import br.com.albelix.repositorio.RepositorioCombo;

public class ServicoCombo {

	private Activity ctx;
	public ServicoCombo(Activity ctx) {
		this.ctx = ctx;
	}
	
	public Combo getCombo(Long comboCod) {
		SQLiteDatabase db = null;

		try {
			db = DBUtil.getDB(ctx);

			return new RepositorioCombo(db).buscar(comboCod);
		} finally {
			if (db != null)
				if (db.isOpen())
					db.close();
		}
	}


}
