/*
 * Shows a read-only summary of one order. It reads an int order id from the launching Intent and
 * runs one aggregate SQLite query that joins the order header with its item rows. It then copies
 * each result column into a text field of the lista_detped_tab1 layout. All database work happens
 * inside onCreate, and the database is closed before that method returns. The options menu has a
 * single Voltar entry that opens the order history screen and closes this one, while the back key
 * only closes it.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.albelix.visual.ListaHistPed;

public class ListaCopiaPedResumo extends Activity {

	private SQLiteDatabase DB = null;
	private Cursor cursor = null;
	/**
	 * Order id taken from the "_idped" extra; Bundle.getInt gives 0 for a missing key, so with no
	 * extra the query looks for p._id=0.
	 */
	private int _idped = 0;
	private static final int VOLTAR = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_detped_tab1);

		Intent i = getIntent();
		if (i != null) {
			Bundle bundle = i.getExtras();
			if (bundle != null) {
				_idped = bundle.getInt("_idped");
				Log.i("albelix", "Código pedido: " + _idped);
			}
		}

		try {
			/* Database initializing */
			DB = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
			// The inner join with pedi means an order with no items returns no row, and the layout
			// keeps its default texts. qtitens counts item rows. vltotal sums each line's price
			// times quantity rounded to two places, so 2.5 x 4 gives 10.0. vlflex sums each line's
			// difference from table price times quantity, so selling 3 units at 11 against a table
			// price of 10 gives 3.0, and selling below table price gives a negative value.
			String sql = "select pedcod, pedclides, pedfildes, pedtvdes, pedplpgdes, pedcobdes, pedpedcli, pedobs,\t\t"
					+

					"strftime('%d/%m/%Y %H:%M', peddtlan) as peddtlan , \t\t"
					+

					"count(i._id) as qtitens, \t\t"
					+

					"sum(round(pedivl*pediqt,2)) as vltotal, \t\t"
					+

					"sum(round((pedivl - pedivltab)*pediqt,2)) as vlflex from ped p \t"
					+

					"join pedi i on p._id=pedipedcod where p._id=" + _idped
					+ " group by pedcod, pedclides, pedfildes, pedtvdes, pedplpgdes, pedcobdes, pedpedcli, pedobs";
			cursor = DB.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Every row writes to the same fields, so if the grouping ever yields more
					// than one row, the last row's values are what stay on screen.
					do {
						/* Documento Pedido */
						((TextView) findViewById(R.id.campoNum))
								.setText(cursor
										.getString(cursor
												.getColumnIndex("pedcod")));

						/* Data Inclusão */
						((TextView) findViewById(R.id.campoDtLan))
								.setText(cursor.getString(cursor
										.getColumnIndex("peddtlan")));

						/* Cliente */
						((TextView) findViewById(R.id.campoCli))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedclides")));

						/* Fil */
						((TextView) findViewById(R.id.campoFil))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedfildes")));

						/* Tipo Venda */
						((TextView) findViewById(R.id.campoTipoVenda))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedtvdes")));

						/* Plano de Pagamento */
						((TextView) findViewById(R.id.campoPlPg))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedplpgdes")));

						/* Cobrança */
						((TextView) findViewById(R.id.campoCob))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedcobdes")));

						/* Pedido Cliente */
						((TextView) findViewById(R.id.campoPedCli))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedpedcli")));

						/* Observações */
						((TextView) findViewById(R.id.campoObs))
								.setText(cursor.getString(cursor
										.getColumnIndex("pedobs")));

						/* Quantidade de Itens */
						((TextView) findViewById(R.id.campoQtItens))
								.setText(cursor.getString(cursor
										.getColumnIndex("qtitens")));

						/* Valor do Flexível */
						((TextView) findViewById(R.id.campoFlexivel))
								.setText(cursor.getString(cursor
										.getColumnIndex("vlflex")));

						/* Valor Total */
						((TextView) findViewById(R.id.campoVlTotal))
								.setText(cursor.getString(cursor
										.getColumnIndex("vltotal")));

					} while (cursor.moveToNext());
				}
				cursor.close();
			}

		} catch (SQLiteException se) {
			Log.e("albelix", "Erro ao criar/abrir banco clientes: " + se.getMessage());
		} finally {
			if (DB != null) {
				// Closing in finally releases the database whether the query succeeds or throws.
				DB.close();
			}
		}

	}

	@Override
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
		// Back only finishes this activity, so control returns to whatever activity lies beneath
		// it, whereas the Voltar menu item explicitly starts the history screen.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Menus de opção
		MenuItem menuItem1 = menu.add(Menu.NONE, VOLTAR, Menu.NONE, "Voltar");
		menuItem1.setIcon(R.drawable.ic_voltar);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Voltar abre o histórico de pedidos e fecha esta tela
		switch (item.getItemId()) {
		case VOLTAR:
			startActivity(new Intent(this, ListaHistPed.class));
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
