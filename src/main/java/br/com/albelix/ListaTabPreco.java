/*
 * Builds a product-name list from a PRODUTO table in the DBIPEDII database. onCreate opens the
 * database, creates the table if missing, inserts two rows, reads the names into lista and shows
 * them. The finally block then deletes every PRODUTO row and closes the database, so the two
 * inserts do not pile up across launches.
 */
package br.com.albelix;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ListaTabPreco extends ListActivity {

	private List<String> lista = new ArrayList<String>();

	protected SQLiteDatabase clienteDB = null;
	private static final String NOME_BANCO = "DBIPEDII";
	private static final String CATEGORIA = "albelix";
	private Cursor cursor = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			clienteDB = this.openOrCreateDatabase(NOME_BANCO, SQLiteDatabase.OPEN_READWRITE, null);

			createTable();

			insertData();

			lookupData();

			setListAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, lista));

			// Typing while the list has focus filters it against the names.
			getListView().setTextFilterEnabled(true);

		} catch (SQLiteException e) {

			Log.e(CATEGORIA, "Erro ao criar/abrir banco clientes: ");

		}finally{
			// Runs after success or SQLiteException; if opening failed, clienteDB is still null
			// and nothing is deleted.
			Log.e(CATEGORIA, "Close: ");
			
			if (clienteDB != null) {
				clienteDB.execSQL("DELETE FROM PRODUTO;");
				clienteDB.close();
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Object o = this.getListAdapter().getItem(position);
		String item = o.toString();
		Toast.makeText(this, "Você selecionou: " + item, Toast.LENGTH_SHORT)
				.show();

	}

	private void createTable() {
		clienteDB
				.execSQL("CREATE TABLE IF NOT EXISTS  PRODUTO  (nome VARCHAR(80),   emb VARCHAR(80),   preco VARCHAR(10));");

	}

	private void insertData() {
		// Prices are stored as text with a comma as the decimal point, for example '2,50'.
		clienteDB.execSQL("INSERT INTO PRODUTO Values ('ABS','1x1','2,50');");
		clienteDB
				.execSQL("INSERT INTO PRODUTO Values ('CREME DENTAL','1x2','1,80');");
	
	}

	private void lookupData() {

		try {
			cursor = clienteDB.rawQuery(
					"SELECT NOME,EMB,PRECO FROM PRODUTO ORDER BY NOME", null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					do {
						String nome = cursor
								.getString(cursor.getColumnIndex("nome"));

						// Only the name is shown; with ORDER BY NOME, ABS comes before CREME
						// DENTAL.
						lista.add("" + nome);
												
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (SQLException e) {
			Log.e(CATEGORIA, "Erro ao buscar os clientes: " + e.toString());

		}

	}

}
