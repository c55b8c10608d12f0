package br.com.albelix.cliente;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaManterClienteAdapter;
import br.com.albelix.beans.ListaManterClienteBean;
import br.com.albelix.controles.ClienteControle;
import br.com.albelix.dao.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tabs of ListaManterClienteTabHost. The rows come from the union built by
 * getSQLTotal, read from the client of clicnpjcpf (every row empty for a new client). The menu
 * saves the client held by ClienteControle.
 */
public abstract class JBaseListaManterClienteTab extends Activity implements AdapterView.OnItemClickListener {

	private static final int SALVAR = 1;

	/** Result of the host when the client was saved; the client list reloads on it. */
	private static final int RESULT_CLIENTE_GRAVADO = 1;

	protected ListaManterClienteAdapter adapter;
	protected ListaManterClienteBean bean;

	private String clicnpjcpf = "";

	/** One clicnpjcpf per subSQLCampo, in the order of their placeholders. */
	private List<String> argumentos = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_mantercliente_main);

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			clicnpjcpf = intent.getExtras().getString("clicnpjcpf", "");
		}

		adapter = new ListaManterClienteAdapter(this, carregarLista());

		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Union rows of the form, sorted by their order number.
	 */
	protected abstract String getSQLTotal();

	/**
	 * One row of the form: campoCodigo is a code column (or "0"), campo the column shown.
	 * tipoLinha 1 is chosen from a list (checked when the code is above 0), 2 is typed.
	 */
	protected String subSQLCampo(int ordem, String campoCodigo, String titulo, String campo, String detalhe, int tipoLinha) {
		argumentos.add(clicnpjcpf);
		return "select " +
				"	" + ordem + " as ordem, " +
				"	coalesce(" + campoCodigo + ",0) as codigo, " +
				"	'" + titulo + "' as titulo, " +
				"	coalesce(" + campo + ",'') as descricao, " +
				"	'" + detalhe + "' as detalhe, " +
				"	" + tipoLinha + " as tipolinha " +
				"from (select 1) left join cliente on clicnpjcpf = ? ";
	}

	private List<ListaManterClienteBean> carregarLista() {
		List<ListaManterClienteBean> lista = new ArrayList<ListaManterClienteBean>();

		argumentos.clear();
		String sql = getSQLTotal() + " order by ordem";

		SQLiteDatabase db = DBUtil.getDB(this);
		try {
			Cursor cursor = db.rawQuery(sql, argumentos.toArray(new String[0]));
			if (cursor.moveToFirst()) {
				do {
					ListaManterClienteBean item = new ListaManterClienteBean();
					item.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					item.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
					item.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
					item.setDetalhe(cursor.getString(cursor.getColumnIndex("detalhe")));
					if (cursor.getInt(cursor.getColumnIndex("tipolinha")) == 1) {
						item.setImage(item.getCodigo() > 0 ? R.drawable.ic_spinner_checked : R.drawable.ic_spinner_unchecked);
					} else {
						item.setImage(R.drawable.ic_edit);
					}
					lista.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} finally {
			db.close();
		}

		return lista;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, SALVAR, 0, "Salvar").setIcon(R.drawable.salvar)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case SALVAR:
			salvar();
			return true;
		case android.R.id.home:
			fechar();
			return true;
		}
		return false;
	}

	/**
	 * A refused client stays on screen with the reason; a saved one closes the form with
	 * RESULT_CLIENTE_GRAVADO.
	 */
	private void salvar() {
		try {
			if (ClienteControle.get().salvar()) {
				Toast.makeText(this, "Cliente gravado!", Toast.LENGTH_SHORT).show();
				Activity host = getParent() != null ? getParent() : this;
				host.setResult(RESULT_CLIENTE_GRAVADO);
				fechar();
			}
		} catch (Exception e) {
			new Mensagem(){}.show(this, "Aviso", e.getMessage());
		}
	}

	private void fechar() {
		if (getParent() != null) {
			getParent().finish();
		}
		finish();
	}
}
