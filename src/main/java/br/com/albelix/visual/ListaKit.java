/*
 * Shows the components of the combo product named in the launching intent. onCreate reads procod
 * and prodes, puts the name in the header and fills the list from carregarComponentes in one pass.
 * The database is opened and closed within that single read.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaKitAdapter;
import br.com.albelix.beans.ListaKitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Components of a combo (kit) product: the rows of table combo whose combocod is the product's
 * code. Extras: "procod" (long) and "prodes".
 */
public class ListaKit extends Activity {

	private long procod;
	private String prodes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_kit_main);

		Intent i = getIntent();
		// Without extras, procod stays 0 and prodes stays null, so the query looks for components
		// of combo code 0.
		if (i != null && i.getExtras() != null) {
			procod = i.getExtras().getLong("procod");
			prodes = i.getExtras().getString("prodes");
		}

		TextView txtProduto = (TextView) findViewById(R.id.txtProduto);
		txtProduto.setText(prodes);

		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(new ListaKitAdapter(this, carregarComponentes()));
	}

	private List<ListaKitBean> carregarComponentes() {
		List<ListaKitBean> lista = new ArrayList<ListaKitBean>();
		SQLiteDatabase db = openOrCreateDatabase("dbl", MODE_PRIVATE, null);
		try {
			Cursor c = db.rawQuery("select comboprocod, prodes, proemb, comboqtde from combo "
					+ "join produto on procod = comboprocod where combocod = ? order by prodes",
					new String[] { String.valueOf(procod) });
			while (c.moveToNext()) {
				ListaKitBean bean = new ListaKitBean();
				bean.setCodigo(c.getInt(0));
				bean.setTitulo(c.getString(1));
				// For a component with code 123 and packaging "CX", the text reads "[Cód: 123]
				// [Emb: CX]".
				bean.setDescricao("[Cód: " + c.getLong(0) + "] [Emb: " + c.getString(2) + "]");
				bean.setDetalhe("[Qtde: " + c.getInt(3) + "]");
				lista.add(bean);
			}
			c.close();
		} finally {
			// Closed in finally, so the connection is released even when the query throws.
			db.close();
		}
		return lista;
	}

	@Override
	public void onBackPressed() {
		finish();
		// Plays the slide-back animation in place of the default transition.
		overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out);
	}
}
