/*
 * Lists the ListagemColunasBean rows that ServicoColunasPrecoListagem returns for one product code
 * and one book code. onCreate reads those codes and three display texts from the launching
 * intent's extras and fills the header labels, then calls filtrar, which binds the rows to the
 * ListView through ListagemColunasAdapter. The options menu offers an image screen and, only for
 * products whose ModeloProduto reports ehCombo, a kit screen; both receive the product code and
 * description. Back closes this screen with the return slide animation.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.FotoProdutoEstatica;
import br.com.albelix.R;
import br.com.albelix.adapters.ListagemColunasAdapter;
import br.com.albelix.beans.ListagemColunasBean;
import br.com.albelix.modelos.ModeloProduto;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.servicos.ServicoColunasPrecoListagem;

import java.util.List;

public class ListagemColunas extends Activity {

	private static final int FOTO = 0;
	private static final int COMBO = 1;
	public static int selected_prod_position;

	protected ServicoColunasPrecoListagem servicoLista;
	protected ListagemColunasAdapter adapter;

	protected ListView lv;

	/**
	 * Copied from the intent extras in onCreate; without extras they keep their defaults (0 and
	 * null), and filtrar and the menu then work with those values.
	 */
	protected long procod;
	protected int lpcod;
	protected String lpdes;
	protected String prodes;
	protected String estoque;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RepositorioConfiguracaoRemota conf = new RepositorioConfiguracaoRemota(
				this);
		// The repository is closed right after the read, and only the returned ConfiguracaoRemota
		// is used afterwards, to decide whether the stock label shows.
		ConfiguracaoRemota conf_remota = conf.buscarConf();
		conf.fechar();

		Intent i = getIntent();
		if (i != null) {
			Bundle b = i.getExtras();
			if (b != null) {
				procod = b.getLong("procod");
				lpcod = b.getInt("lpcod");
				lpdes = b.getString("lpdes");
				prodes = b.getString("prodes");
				estoque = b.getString("estoque");
				Log.i("albelix", "Lista de colunas - Produto : " + procod);
				Log.i("albelix", "Lista de colunas - Livro: " + lpcod);
			}
		}

		setContentView(R.layout.listagem_colunas_main);

		TextView txtLpDes = (TextView) findViewById(R.id.txtLivro);

		TextView txtProdes = (TextView) findViewById(R.id.txtProduto);

		TextView txtEstoque = (TextView) findViewById(R.id.txtEstoque);

		txtLpDes.setText(lpdes);

		txtProdes.setText(prodes);

		txtEstoque.setText(estoque);

		// GONE rather than INVISIBLE, so a hidden stock label takes no space in the layout.
		txtEstoque.setVisibility(conf_remota.ExibeEstoque() ? View.VISIBLE
				: View.GONE);

		lv = (ListView) findViewById(R.id.listView1);

		lv.setFastScrollEnabled(true);

		// The service has to exist before filtrar runs, since filtrar is the only place it is
		// used.
		servicoLista = new ServicoColunasPrecoListagem(this);

		filtrar();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, FOTO, 0, "Imagem").setIcon(R.drawable.foto_48);
		// The product is looked up each time the menu is built, so the Combo entry appears only
		// when ehCombo is true for procod.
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
	 * Forwards only prodes and procod, not the book or stock, and always returns true so the menu
	 * selection counts as handled.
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
		// The superclass result is ignored; the return value comes from the switch, false for any
		// item other than FOTO or COMBO.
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
	 * Each call builds a new adapter over a fresh list instead of updating the old one.
	 */
	public void filtrar() {
		List<ListagemColunasBean> lista = servicoLista.getLista(procod, lpcod);
		adapter = new ListagemColunasAdapter(this, lista);
		lv.setAdapter(adapter);
	}

}
