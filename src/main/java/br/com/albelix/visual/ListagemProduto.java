/*
 * Shows a paged product catalogue with book selection, filtering, preferences and quick search.
 * onCreate wires the list, its scroll listener and the dialogs. The three anonymous dialog
 * subclasses, the quick-search callback aoPesquisar and the book selection all end in filtrar,
 * which restarts the query at offset 0 with the current filtro, preferencias and lpcod and
 * replaces the adapter. Through the FimDaListaListener callbacks, the next page is fetched from
 * the adapter's offset and appended. Tapping a row opens ListagemProdutoTabHost with the product
 * and book data as extras.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.FimDaListaListener;
import br.com.albelix.R;
import br.com.albelix.adapters.ListagemProdutoAdapter;
import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.listagem.filtros.FiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.servicos.ServicoProdutoListagem;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroProduto;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemProduto;

import java.util.List;

public class ListagemProduto extends Activity implements
		AdapterView.OnItemClickListener, FimDaListaListener.IFimDaLista,
		JMenuBuscaRapidaListener, View.OnClickListener {

	protected ListView lv;
	protected ListagemProdutoAdapter adapter;
	/**
	 * Carries the page fetched in FimdaListaDoInBackground until FimdaListaOnPostExecute appends
	 * it to the adapter.
	 */
	private List<ListagemProdutoBean> proximaPagina;
	protected FormFiltroProduto formFiltroProduto;
	protected FormPreferenciasListagemProduto formPreferencias;
	protected ListaSelecaoLivro listaLivro;

	protected FiltroListagemProduto filtro;

	protected ServicoProdutoListagem servicoLista;
	protected PreferenciasLRCatalogoProduto preferencias;

	protected JMenuBuscaRapida menuBuscaRapida;

	/**
	 * Starts at 0 and changes only through the book selection callback; every query and the extras
	 * of a tapped row use its current value.
	 */
	protected int lpcod = 0;
	public static int selected_prod_position;
	public static final int LIVRO = 3;

	protected TextView txtLpDes;

	protected FimDaListaListener fimdalista;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listagem_produto_main);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActionBar().setTitle("Catálogo");
		lv = (ListView) findViewById(R.id.listView1);
		lv.setFastScrollEnabled(true);
		lv.setOnItemClickListener(this);
		// Scroll events go to FimDaListaListener, which calls back into the FimdaLista methods of
		// this activity.
		lv.setOnScrollListener(new FimDaListaListener(this));
		txtLpDes = (TextView) findViewById(R.id.txtLivro);
		txtLpDes.setOnClickListener(this);
		preferencias = new PreferenciasLRCatalogoProduto(this);
		menuBuscaRapida = new JMenuBuscaRapida();
		menuBuscaRapida.setListener(this, preferencias);
		servicoLista = new ServicoProdutoListagem(this);
		filtro = new FiltroListagemProduto();
		// The per-query limit is read from the remote configuration once and kept in filtro, for
		// filtrar and for each later page.
		filtro.setLimite(new RepositorioConfiguracaoRemota(this).buscarConf().QtdeItensListagem());
		// Each dialog subclass here reruns filtrar when its positive button is pressed, so
		// confirmed filter or preference changes reload the list from the first page.
		formFiltroProduto = new FormFiltroProduto(this, filtro) {
			@Override
			public void onClickFiltroPositive(DialogInterface dialog,
					int whichButton) {
				filtrar();
			}
		};
		formPreferencias = new FormPreferenciasListagemProduto(this, preferencias) {
			@Override
			public void onClickFiltroPositive(DialogInterface dialog,
					int whichButton) {
				filtrar();
			}
		};
		// The callback stores the chosen book in the outer lpcod, not in the parameter of the same
		// name, then updates the label and reloads; the constructor still receives 0 here.
		listaLivro = new ListaSelecaoLivro(this, lpcod) {
			@Override
			public void onClick(DialogInterface diag, int which, int lpcod,
					String lpdes) {
				ListagemProduto.this.lpcod = lpcod;
				txtLpDes.setText(lpdes);
				filtrar();
			}
		};
		// onCreate never calls filtrar itself; the list is first filled only when one of the
		// callbacks, such as this book selection, runs it.
		listaLivro.selecionar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lista_produtos_menu, menu);
		// The search item from the inflated menu goes to menuBuscaRapida, which later reports
		// queries through aoPesquisar.
		menuBuscaRapida.criarMenu(menu, R.id.menu_search);
		return true;
	}

	/**
	 * Back always starts ListaMenu and closes this screen, instead of returning to whatever opened
	 * it.
	 */
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
		Intent i = new Intent(this, ListaMenu.class);
		startActivity(i);
		this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		Intent i = new Intent(this, ListagemProdutoTabHost.class);
		Bundle b = new Bundle();
		// position + 1 - 1 equals position, so the bean under the tapped row is used.
		ListagemProdutoBean prod_bean = (ListagemProdutoBean) adapter.getItem(position + 1 - 1);
		b.putLong("procod", prod_bean.getCodigo());
		b.putInt("lpcod", lpcod);
		// The book description is read from the label, which the book selection callback sets.
		b.putString("lpdes", txtLpDes.getText().toString());
		b.putString("prodes", prod_bean.getTitulo());
		b.putString("estoque", prod_bean.getEstoque());
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_filtro:
			formFiltroProduto.show();
			return true;
		case R.id.menu_preferencias:
			formPreferencias.show();
			return true;
		default:
			// Any other item, including the search item, goes to the quick-search menu, and its
			// answer is returned.
			return menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the book label reacts here; a tap reopens the book selection.
		if (v == txtLpDes) {
			listaLivro.selecionar();
		}

	}

	public void filtrar() {
		// Resetting the offset makes every new filter, search or book start at the first page;
		// paging later moves it forward from the adapter.
		filtro.setOffset(0);
		servicoLista.setPreferencias(preferencias);
		List<ListagemProdutoBean> listagem = servicoLista.getLista(filtro,
				lpcod);
		adapter = new ListagemProdutoAdapter(this, listagem, filtro.getBusca());
		adapter.setPreferencias(preferencias);
		// The new adapter replaces the old one, so pages appended earlier are dropped.
		lv.setAdapter(adapter);
	}

	public void limparFiltros() {
		formFiltroProduto.limparFiltros();
	}

	@Override
	public void aoPesquisar(String query) {
		// The query stays in filtro, so later filter confirmations and pages keep using it until
		// another search replaces it.
		filtro.setBusca(query);
		filtrar();
	}

	@Override
	public void FimdaListaOnPreExecute() {

	}

	/**
	 * Needs an adapter already set by filtrar; it returns null, so FimdaListaOnPostExecute gets no
	 * result string and reads proximaPagina instead.
	 */
	@Override
	public String FimdaListaDoInBackground(String... arg0) {
		// Paging continues from the adapter's own offset. Rows are appended and the list is told
		// about them only in FimdaListaOnPostExecute.
		filtro.setOffset(adapter.getOffset());
		proximaPagina = servicoLista.getLista(filtro,
				lpcod);
		return null;
	}

	@Override
	public void FimdaListaOnPostExecute(String result) {
		adapter.adicionarVarios(proximaPagina);
		// The explicit notifyDataSetChanged lets the ListView show the appended rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Logs every key code, then leaves handling to the default dispatch.
		Log.i("key pressed", String.valueOf(event.getKeyCode()));
		return super.dispatchKeyEvent(event);
	}

}
