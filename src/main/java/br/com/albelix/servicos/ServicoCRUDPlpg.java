/*
 * Looks up PlPg records by code, or by empresa and cliente codes, through DAOCRUDPlPg. Each call
 * opens the database named "dbl" in private mode directly from the Activity rather than through
 * DBUtil, and closes it in finally if it is still open.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.PlPg;
import br.com.albelix.dao.crud.DAOCRUDPlPg;

public class ServicoCRUDPlpg extends ServicoCRUD<PlPg>{

	public ServicoCRUDPlpg(Activity ctx) {
		super(ctx);
	}

	@Override
	public PlPg buscar(int codigo) {

		SQLiteDatabase db = null;
		try {

			// openOrCreateDatabase creates the file when it is absent, so a missing database
			// becomes an empty one instead of raising an error.
			db = getCtx().openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

			return new DAOCRUDPlPg(db).buscar(codigo);
		} finally {
			if (db != null)
				if (db.isOpen())
					db.close();
		}
	}

	public PlPg buscarPorCliente(int codigoEmpresa, int codigoCliente) {
		SQLiteDatabase db = null;
		try {

			db = getCtx().openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

			return new DAOCRUDPlPg(db).buscarPorCliente(codigoEmpresa, codigoCliente);
		} finally {
			if (db != null)
				if (db.isOpen())
					db.close();
		}
	}
}
