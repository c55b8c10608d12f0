/*
 * Shows one product's details as tabs. onCreate reads product and price-list values from the
 * launching Intent's extras, copies them into a new Bundle and passes that Bundle to each tab's
 * Activity. The price tab is always added; the stock tab is added only when the remote
 * configuration allows it. Changing tab retitles the action bar and rebuilds the options menu,
 * which is built and handled by whichever tab Activity is current.
 */
package br.com.albelix.visual;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TableLayout;

import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

// Tab Activity para poder criar abas para conter as conteudos
public class ListagemProdutoTabHost extends TabActivity implements
		TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	static String COLUNAS_TITLE = "Plano/Preço";
	static String ESTOQUE_TITLE = "Filial/Estoque";

	TabHost tabHost;
	TabHost.TabSpec tabListaColunas;
	TabHost.TabSpec tabListaEstoque;
	TableLayout tableLayout;
	ActionBar ac;

	protected int lpcod;
	protected long procod;
	protected String lpdes;
	protected String estoque;
	protected String prodes;
	Bundle params = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (intent != null) {

			Bundle params = intent.getExtras();
			this.params = params;

			if (params != null) {

				// Keys that are missing read as 0 or null, so these fields keep their default
				// values when the sender left a key out.
				this.lpcod = params.getInt("lpcod");
				this.procod = params.getLong("procod");
				this.lpdes = params.getString("lpdes");
				this.prodes = params.getString("prodes");
				this.estoque = params.getString("estoque");

			}
		}

		// The field is replaced by a new Bundle that holds only these five keys. The tabs below
		// receive this Bundle, not the incoming extras.
		this.params = new Bundle();
		this.params.putInt("lpcod", lpcod);
		this.params.putLong("procod", procod);
		this.params.putString("lpdes", lpdes);
		this.params.putString("prodes", prodes);
		this.params.putString("estoque", estoque);

		this.tabHost = getTabHost();
		this.tabHost.setOnTabChangedListener(this);

		// Obtem uma referencia para o ActionBar
		ac = getActionBar();
		ac.setDisplayHomeAsUpEnabled(true);

		// Lista de Produto por Alinhamentos
		tabListaColunas = this.tabHost.newTabSpec(COLUNAS_TITLE);
		tabListaColunas.setIndicator(COLUNAS_TITLE);
		tabListaColunas.setContent(new Intent(ListagemProdutoTabHost.this,
				ListagemColunas.class).putExtras(params));
		this.tabHost.addTab(tabListaColunas);

		// Filial/Estoque
		RepositorioConfiguracaoRemota repo = new RepositorioConfiguracaoRemota(
				this);
		ConfiguracaoRemota cnf = repo.buscarConf();
		repo.fechar();

		// The stock tab exists only when the configuration flag is set, so the host can have one
		// tab or two.
		if (cnf.ExibeEstoque()) {
			tabListaEstoque = this.tabHost.newTabSpec(ESTOQUE_TITLE);
			tabListaEstoque.setIndicator(ESTOQUE_TITLE);
			tabListaEstoque.setContent(new Intent(ListagemProdutoTabHost.this,
					ListagemEstoque.class).putExtras(params));
			this.tabHost.addTab(tabListaEstoque);
		}

	}

	/**
	 * Quando o foco for alterado, modifica o título da ActionBar atraves do
	 * evento
	 * 
	 * @param tabId
	 */
	public void onTabChanged(String tabId) {
		// Upper-cases the first character of the tab tag, so "plano/preço" would become
		// "Plano/Preço". The tags used here are the title constants, which already start
		// upper-case.
		String titulo = tabId.substring(0, 1).toUpperCase()
				+ tabId.substring(1, tabId.length());
		this.ac.setTitle(titulo);
		// Makes onCreateOptionsMenu run again so the menu comes from the Activity of the tab just
		// selected.
		this.invalidateOptionsMenu();
	}

	public boolean onCreateOptionsMenu(Menu m) {
		// delega a criacao do menu para a activity da aba atual
		Activity act = getCurrentActivity();

		if (act != null)
			return act.onCreateOptionsMenu(m);

		return true;
	}

	public boolean onMenuItemSelected(int f, MenuItem item) {

		Activity act = getCurrentActivity();

		if (act != null)
			return act.onMenuItemSelected(f, item);

		return true;
	}

	/**
	 * Both tabs get their content from an Intent, so this factory method is not used for them.
	 */
	public View createTabContent(String tag) {
		return null;
	}
}
