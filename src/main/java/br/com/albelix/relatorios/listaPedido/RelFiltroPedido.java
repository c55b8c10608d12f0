/*
 * Shows an orders report and reruns its query on each filter. filtrar converts the two date fields
 * to SQL form and reads the valid orders with their item totals from the local database. It builds
 * two parallel lists: itemList for display and idsPedido with each row's order id. A client header
 * row is added whenever the client code changes, and it adds up the count and value of the orders
 * that follow it. onItemClick uses the same position in both lists to load the tapped order's
 * items and show them in a dialog.
 */
package br.com.albelix.relatorios.listaPedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import br.com.albelix.LibAuxiliares.DateUtil;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.adapters.RelListaPedidoAdapter;
import br.com.albelix.adapters.RelPedidoTabItemAdapter;
import br.com.albelix.beans.RelListaPedidoBean;
import br.com.albelix.beans.RelPedidoTabItemBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.modelos.StatusPedido;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Orders report: the valid orders of the device (ped/pedi in dbl) launched between two dates,
 * grouped by client under a header with the client's order count and total. Tapping an order shows
 * its items.
 */
public class RelFiltroPedido extends Activity implements AdapterView.OnItemClickListener {

	private EditText edtDataIni;
	private EditText edtDataFim;
	private ListView lv;

	private List<RelListaPedidoBean> itemList;
	/**
	 * ped._id of each row of itemList, 0 on the client headers.
	 */
	private List<Long> idsPedido;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rel_filtro_pedido);

		edtDataIni = (EditText) findViewById(R.id.edtDataIni);
		edtDataFim = (EditText) findViewById(R.id.edtDataFim);
		lv = (ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);

		// Default period: from the first day of the current month to today.
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		Calendar hoje = Calendar.getInstance();
		edtDataFim.setText(formato.format(hoje.getTime()));
		// The same calendar already gave today as the end date, so this moves it to day 1 of the
		// same month and year. For example, on the 17th the range runs from the 1st to the 17th of
		// that month.
		hoje.set(Calendar.DAY_OF_MONTH, 1);
		edtDataIni.setText(formato.format(hoje.getTime()));

		((Button) findViewById(R.id.btnFiltrar)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filtrar();
			}
		});

		// Runs the default period once, so the list is already filled when the screen opens.
		filtrar();
	}

	public void filtrar() {
		String dataIni = DateUtil.toSqlString(edtDataIni.getText().toString());
		String dataFim = DateUtil.toSqlString(edtDataFim.getText().toString());
		// A null from DateUtil.toSqlString stops the method here with a message, and the lists and
		// adapter from the previous run stay as they were.
		if (dataIni == null || dataFim == null) {
			new Mensagem() {}.show(this, "Filtro", "Informe as datas no formato dd/mm/aaaa.", R.drawable.ic_info);
			return;
		}

		itemList = new ArrayList<RelListaPedidoBean>();
		// Both lists are rebuilt on each run and must always grow together, so that a position in
		// one matches the same row in the other.
		idsPedido = new ArrayList<Long>();

		SQLiteDatabase db = DBUtil.getDB(this);
		try {
			// Joining pedi and grouping by the order gives one row per order with the sum of its
			// items, each item rounded to 2 decimals before summing. An order without items has no
			// pedi row, so it is left out. Ordering by client name and then by code keeps each
			// client's orders next to each other, which the header grouping below relies on.
			Cursor c = db.rawQuery("select p._id, pedcod, pedclicod, pedclides, pedsta, "
					+ "strftime('%d/%m/%Y', peddtlan) as dt, sum(round(pedivl*pediqt,2)) as vl "
					+ "from ped p join pedi on pedipedcod = p._id "
					+ "where pedvalido = 'S' and date(peddtlan) between ? and ? "
					+ "group by p._id order by pedclides, pedclicod, peddtlan",
					new String[] { dataIni, dataFim });

			RelListaPedidoBean cabecalho = null;
			while (c.moveToNext()) {
				long clicod = c.getLong(c.getColumnIndex("pedclicod"));
				// A header starts whenever the client code differs from the previous row's. For
				// example, rows for clients 5, 5, 8 give header 5, two orders, header 8, one
				// order. Two clients with the same name still get separate headers because the
				// code is compared, not the name.
				if (cabecalho == null || cabecalho.getCli_cod() != clicod) {
					cabecalho = new RelListaPedidoBean();
					cabecalho.setTipo(0);
					cabecalho.setCli_cod(clicod);
					cabecalho.setCli_des(c.getString(c.getColumnIndex("pedclides")));
					itemList.add(cabecalho);
					// 0 marks a header in idsPedido; onItemClick returns before it uses this
					// value.
					idsPedido.add(0L);
				}

				RelListaPedidoBean pedido = new RelListaPedidoBean();
				pedido.setTipo(1);
				pedido.setCli_cod(clicod);
				pedido.setPed_cod(c.getString(c.getColumnIndex("pedcod")));
				pedido.setPed_dt(c.getString(c.getColumnIndex("dt")));
				pedido.setPed_vl(c.getDouble(c.getColumnIndex("vl")));
				pedido.setPosicao(StatusPedido.fromSigla(c.getString(c.getColumnIndex("pedsta"))).getDescricao());
				itemList.add(pedido);
				// Column 0 is p._id, the key that pedi rows point to, not pedcod, which is only
				// shown.
				idsPedido.add(c.getLong(0));

				cabecalho.setPed_qt_total(cabecalho.getPed_qt_total() + 1);
				// The header object is already in itemList, so these running totals show when the
				// adapter draws it.
				cabecalho.setPed_vl_total(cabecalho.getPed_vl_total() + pedido.getPed_vl());
			}
			c.close();
		} finally {
			db.close();
		}

		lv.setAdapter(new RelListaPedidoAdapter(this, itemList));
	}

	/**
	 * Client headers do nothing; an order opens the list of its items.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Headers return here, so the 0 stored for them in idsPedido is never queried.
		if (itemList.get(position).isCabecalho())
			return;

		List<RelPedidoTabItemBean> itens = new ArrayList<RelPedidoTabItemBean>();
		SQLiteDatabase db = DBUtil.getDB(this);
		try {
			Cursor c = db.rawQuery("select pediprocod, pediprodes, pediproemb, pediqt, pedivl, pedivltab, pedipercdesc "
					+ "from pedi where pedipedcod = ? order by _id",
					new String[] { String.valueOf(idsPedido.get(position)) });
			while (c.moveToNext()) {
				RelPedidoTabItemBean item = new RelPedidoTabItemBean();
				item.setProduto(c.getString(0) + " - " + c.getString(1));
				item.setEmbalagem(c.getString(2));
				item.setQtde(c.getString(3));
				item.setVlvenda(Moeda.mascaraDinheiro(c.getDouble(4), Moeda.DINHEIRO_REAL));
				item.setVltabela(Moeda.mascaraDinheiro(c.getDouble(5), Moeda.DINHEIRO_REAL));
				// The discount percentage goes through the money mask and gets a % suffix.
				item.setDesc(Moeda.mascaraDinheiro(c.getDouble(6), Moeda.DINHEIRO_REAL) + "%");
				itens.add(item);
			}
			c.close();
		} finally {
			db.close();
		}

		// A ListView built in code is the dialog's content; the OK button has no listener and
		// simply closes the dialog.
		ListView lista = new ListView(this);
		lista.setAdapter(new RelPedidoTabItemAdapter(this, itens));
		new AlertDialog.Builder(this)
				.setTitle("Pedido " + itemList.get(position).getPed_cod())
				.setView(lista)
				.setPositiveButton("OK", null)
				.show();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
