/*
 * Shows the seller's commission summary, read from table r4 of the "dbipedi" database, in seven
 * text fields when the screen is created. The database is opened, queried and closed within
 * onCreate.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class Comissao extends Activity {

	private static final String NOME_BANCO = "dbipedi";
	private static final String CATEGORIA = "albelix";

	// opções do menu de contexto
	protected static final int INSERIR_EDITAR = 1;

	// referencia a base de dados
	protected SQLiteDatabase db = null;
	// permite consultar a base de dados
	private Cursor cursor = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.comissao);

		try {
			// criar a base de dados
			// ISSO ABRE E CRIA O BANCO...
			db = openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
			// Reads period, gross sales, returns, reversals, net sales, commission value and
			// commission percent.
			cursor = db
					.rawQuery(
							"select r4_periodo,r4_vendabrt,r4_devol,r4_vlrestorno,"
									+ "r4_vendaliq,r4_vlrcomiss,r4_perccomiss " + "from r4", null);

			TextView campoPeriodo, campoVenBrt, campoVlDevol, campoVlEst, campoVenLiq, campoVlComiss, campoPercComiss;

			if (cursor != null) {

				// Every row writes to the same seven fields, so the last row is what stays on
				// screen; with no rows the layout's own text remains.
				if (cursor.moveToFirst()) {
					do {

						// preenche os campos com os dados do registro
						campoPeriodo = (TextView) findViewById(R.r4.campoPeriodo);
						campoPeriodo.setText(cursor.getString(cursor.getColumnIndex("r4_periodo")));

						campoVenBrt = (TextView) findViewById(R.r4.campoVenBrt);
						campoVenBrt.setText(cursor.getString(cursor.getColumnIndex("r4_vendabrt")));

						campoVlDevol = (TextView) findViewById(R.r4.campoVlDevol);
						campoVlDevol.setText(cursor.getString(cursor.getColumnIndex("r4_devol")));

						campoVlEst = (TextView) findViewById(R.r4.campoVlEst);
						campoVlEst.setText(cursor.getString(cursor.getColumnIndex("r4_vlrestorno")));

						campoVenLiq = (TextView) findViewById(R.r4.campoVenLiq);
						campoVenLiq.setText(cursor.getString(cursor.getColumnIndex("r4_vendaliq")));

						campoVlComiss = (TextView) findViewById(R.r4.campoVlComiss);
						campoVlComiss.setText(cursor.getString(cursor.getColumnIndex("r4_vlrcomiss")));

						campoPercComiss = (TextView) findViewById(R.r4.campoPercComiss);
						campoPercComiss.setText(cursor.getString(cursor.getColumnIndex("r4_perccomiss")));

					} while (cursor.moveToNext());
				}
				// Closed only after the loop completes normally.
				cursor.close();
			}

		} catch (SQLiteException se) {
			// Only SQLite errors are caught, and the exception text is not logged.
			Log.e(CATEGORIA, "Erro ao criar/abrir banco r4: ");
		} finally {
			// FECHA O BANCO
			if (db != null)
				db.close();
		}

	}

}
