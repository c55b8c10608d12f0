/*
 * Lists the ListagemEstoqueFilialBean rows that ServicoEstoqueFilialListagem returns for one
 * product code, which arrives with the product description in the launching intent's extras.
 * onCreate shows the description, prepares the ListView and calls filtrar, which binds the rows
 * through ListagemEstoqueAdapter. The options menu offers the image screen and, for combo
 * products, the kit screen, each receiving the product code and description.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.FotoProdutoEstatica;
import br.com.albelix.R;
import br.com.albelix.adapters.ListagemEstoqueAdapter;
import br.com.albelix.beans.ListagemEstoqueFilialBean;
import br.com.albelix.modelos.ModeloProduto;
import br.com.albelix.servicos.ServicoEstoqueFilialListagem;

import java.util.List;

public class ListagemEstoque extends Activity {

	private static final int FOTO = 0;
	private static final int COMBO = 1;
	public static int selected_prod_position;

	protected ServicoEstoqueFilialListagem servicoLista;
	protected ListagemEstoqueAdapter adapter;

	protected ListView lv;

	/**
	 * Defaults to 0 and null when the intent carries no extras; filtrar then passes 0 to the
	 * service.
	 */
	protected long procod;
	protected String prodes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		if (i != null) {
			Bundle b = i.getExtras();
			if (b != null) {
				procod = b.getLong("procod");
				prodes = b.getString("prodes");
				Log.i("albelix", "Lista de colunas - Produto : " + procod);
			}
		}

		setContentView(R.layout.listagem_estoque_filial_main);

		TextView txtProdes = (TextView) findViewById(R.id.txtProduto);
		txtProdes.setText(prodes);

		lv = (ListView) findViewById(R.id.listView1);

		lv.setFastScrollEnabled(true);

		servicoLista = new ServicoEstoqueFilialListagem(this);

		filtrar();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, FOTO, 0, "Imagem").setIcon(R.drawable.foto_48);
		// The product is looked up whenever the menu is built, so the Combo entry depends on
		// ehCombo for the current procod.
		ModeloProduto produto = ModeloProduto.buscar(this, procod);
		if (produto.ehCombo()) {
			menu.add(0, COMBO, 0, "Combo").setIcon(R.drawable.kit);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out);
	}

	/**
	 * Returns true so onMenuItemSelected reports the item as handled; the forward slide animation
	 * is applied right after startActivity.
	 */
	private boolean abrirTela(Class<?> classe) {
		Intent i = new Intent(this, classe);
		Bundle b = new Bundle();
		b.putString("prodes", prodes);
		b.putLong("procod", procod);
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass result is ignored; items other than FOTO and COMBO return false.
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId()) {
		case FOTO:
			return abrirTela(FotoProdutoEstatica.class);
		case COMBO:
			return abrirTela(ListaKit.class);
		}
		return false;
	}

	/**
	 * Called once from onCreate, after lv and servicoLista exist; each call builds a new adapter
	 * over a fresh list.
	 */
	public void filtrar() {
		List<ListagemEstoqueFilialBean> lista = servicoLista.getLista(procod);
		adapter = new ListagemEstoqueAdapter(this, lista);
		lv.setAdapter(adapter);
	}

}
