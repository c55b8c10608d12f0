/*
 * Builds the deliveries report once, in onCreate. It queries the remote database and turns each
 * row into a map of three display strings. It then shows the row count and binds the maps to the
 * list through a SimpleAdapter keyed by titulo, descricao and detalhe. The data is read only when
 * the screen is created, so it does not refresh while the screen stays open.
 */
package br.com.albelix.relatorios.entregas;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.dao.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deliveries report: one row per invoice loaded for delivery (table rentrega in dbr), latest
 * departure first, with its load, client, destination and driver.
 */
public class RelatorioEntregas extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rel_entregas_main);

		List<Map<String, String>> linhas = new ArrayList<Map<String, String>>();

		SQLiteDatabase db = DBUtil.getDBRemoto(this);
		try {
			// strftime formats the departure date as dd/mm/yyyy for display only; the ordering
			// uses the raw datasaidaveiculo column.
			Cursor c = db.rawQuery("select carnum, nfnum, strftime('%d/%m/%Y', datasaidaveiculo) as saida, destino, "
					+ "clicod, clides, motdes, motfone from rentrega "
					+ "order by datasaidaveiculo desc, carnum, nfnum", null);
			while (c.moveToNext()) {
				Map<String, String> linha = new HashMap<String, String>();
				linha.put("titulo", "[Carga: " + c.getString(0) + "] [NF: " + c.getString(1) + "]");
				linha.put("descricao", c.getString(4) + " - " + c.getString(5));
				// The newline splits the detail into a departure and destination line and a driver
				// line. A null column is printed as the text "null" by the string concatenation.
				linha.put("detalhe", "[Saída: " + c.getString(2) + "] [Destino: " + c.getString(3) + "]\n"
						+ "[Motorista: " + c.getString(6) + " - " + c.getString(7) + "]");
				linhas.add(linha);
			}
			c.close();
		} finally {
			db.close();
		}

		((TextView) findViewById(R.id.txtQtde)).setText(String.valueOf(linhas.size()));

		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(new SimpleAdapter(this, linhas, R.layout.rel_entregas_item,
				new String[] { "titulo", "descricao", "detalhe" },
				new int[] { R.id.txtViewTitulo, R.id.txtViewDescricao, R.id.txtViewDetalhe }));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
