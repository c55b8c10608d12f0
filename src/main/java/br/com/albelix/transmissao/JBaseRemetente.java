/*
 * Template that turns local SQLite rows into a flat list of string tokens. carregarComandos runs
 * the query from the subclass's getSql and passes each row to onCursorAndando, which appends
 * tokens through addComando. After the last row it calls onUltimoComando once, so a subclass can
 * close its final block. The tokens collect in listaComandos in the order they were added.
 */
package br.com.albelix.transmissao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public abstract class JBaseRemetente
{
	protected ArrayList<String> listaComandos = new ArrayList<String>();
	protected SQLiteDatabase db;
	protected Context ctx;


	public JBaseRemetente(SQLiteDatabase db, Context ctx)
	{

		this.db = db;
		this.ctx = ctx;
	}


	protected void addComando(String cmd)
	{
		// A null column value becomes an empty string, so the list never holds null and every
		// field still takes exactly one slot.
		if (cmd == null) cmd = "";

		Log.i("albelix", "cmd: " + cmd);

		listaComandos.add(cmd);

	}


	public void carregarComandos() throws Exception
	{
		String sql = this.getSql();

		Cursor c = db.rawQuery(sql, null);

		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					this.onCursorAndando(c);
				}
				while (c.moveToNext());

				// This runs only when the query returned at least one row, so an empty result adds
				// no tokens at all, not even a closing one.
				this.onUltimoComando();

			}
			c.close();
		}
	}

	protected abstract void onCursorAndando(Cursor c);

	protected void onUltimoComando()
	{

	}

	protected abstract String getSql();
}
