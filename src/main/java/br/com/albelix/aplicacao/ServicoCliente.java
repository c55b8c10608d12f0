/*
 * Loads every Localidade row through DAOListagemLocalidade, getting a database from DBUtil for
 * each call and closing it once the list has been read.
 */
package br.com.albelix.aplicacao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.Localidade;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemLocalidade;
import br.com.albelix.dao.listagem.FiltroLocalidade;

import java.util.List;

public class ServicoCliente {

	private Context ctx;

	public ServicoCliente(Context ctx) {
		this.ctx = ctx;
	}

	public List<Localidade> listaLocalidade() {
		List<Localidade> lista;
		SQLiteDatabase db = null;
		DAOListagemLocalidade dao = new DAOListagemLocalidade();
		
		try {			
			db = DBUtil.getDB(ctx);
			lista = dao.getLista(db, new FiltroLocalidade(0, "", false, 0));
		}
		finally {
			// Runs even when the query throws, so the database handle is released; db stays null
			// if getDB itself fails.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return lista;
	}		
}
