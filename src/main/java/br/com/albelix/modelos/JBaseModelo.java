package br.com.albelix.modelos;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the active-record models: the record's id, the activity it opens its databases with,
 * and the db/cursor fields the subclasses' queries use. salvar inserts a record without id
 * (0) and updates one with id.
 */
public abstract class JBaseModelo {

	protected Activity ctx;
	protected SQLiteDatabase db;
	protected Cursor cursor;
	protected int id;

	public JBaseModelo(Activity ctx) {
		this.ctx = ctx;
		this.id = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean salvar() throws Exception {
		if (id == 0)
			return inserir();
		else
			return atualizar();
	}

	protected abstract boolean inserir() throws Exception;

	protected abstract boolean atualizar() throws Exception;

	public abstract boolean excluir() throws Exception;
}
