package br.com.albelix.visual;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import br.com.albelix.FimDaListaListener;
import br.com.albelix.FotoProdutoEstatica;
import br.com.albelix.R;
import br.com.albelix.adapters.ListagemProdutoAdapter3;
import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.listagem.filtros.FiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.servicos.ServicoProdutoListagem3;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroProduto;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemProduto;

import java.util.List;

/**
 * Catalog listing without a price book or freight type. Items open a photo screen. The flow is the
 * same as ListagemProduto2: every reload goes through filtrar, and reaching the end of the list
 * appends pages.
 */
public class ListagemProduto3 extends Activity implements
		AdapterView.OnItemClickListener, FimDaListaListener.IFimDaLista, JMenuBuscaRapidaListener,CompoundButton.OnCheckedChangeListener {

	protected ListView lv;
	protected ServicoProdutoListagem3 servicoLista;
	protected PreferenciasLRCatalogoProduto preferencias;
	protected FiltroListagemProduto filtro;
	protected ListagemProdutoAdapter3 adapter;
	private List<ListagemProdutoBean> proximaPagina;
	protected FimDaListaListener fimdalista;
	protected FormFiltroProduto formFiltroProduto;
	protected FormPreferenciasListagemProduto formPreferencias;
	protected JMenuBuscaRapida menuBuscaRapida;
	// rowId do produto que foi selecionado.
	public static int selected_prod_position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listagem_produto3_main);

		// desabilita o foco para o EditText de busca rapida
		// ele so aparecera quando clicarmos no botao buscar.
		// como possui um layout igual ao MenuItem nao temos um botao com
		// probabilidade de receber o toque
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getActionBar().setTitle("Catálogo");

		lv = (ListView) findViewById(R.id.listView1);
		lv.setFastScrollEnabled(true);
		lv.setOnItemClickListener(this);
		// Reaching the end of the list calls FimdaListaDoInBackground and then
		// FimdaListaOnPostExecute to load the next page.
		lv.setOnScrollListener(new FimDaListaListener(this));
			
		/*
		 * criando o servico responsavel por forncer a lista de produtos.
		 * setamos as preferencias de visualizacao pois os dados variam com isso
		 */
		this.servicoLista = new ServicoProdutoListagem3(this);

		this.preferencias = new PreferenciasLRCatalogoProduto(this);

		// cria um menu de busca rapida, associando a um menu item do menu
		// global da app.
		this.menuBuscaRapida = new JMenuBuscaRapida();
		this.menuBuscaRapida.setListener(this, this.preferencias);

		this.filtro = new FiltroListagemProduto();
		// Page size comes from the remote configuration and is applied to every getLista call.
		this.filtro.setLimite(new RepositorioConfiguracaoRemota(this)
				.buscarConf().QtdeItensListagem());

		// Confirming either dialog reruns filtrar, which resets the offset to 0 and replaces the
		// adapter.
		this.formFiltroProduto = new FormFiltroProduto(this, this.filtro) {
			@Override
			public void onClickFiltroPositive(DialogInterface dialog, int which) {
				ListagemProduto3.this.filtrar();
			}
		};

		formPreferencias = new FormPreferenciasListagemProduto(this,
				this.preferencias) {
			@Override
			public void onClickFiltroPositive(DialogInterface dialog, int which) {
				ListagemProduto3.this.filtrar();
			}
		};

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Obtenha o MenuInflater do ActionBar
		MenuInflater inflater = getMenuInflater();

		// Faca a criacao do menu
		inflater.inflate(R.menu.lista_produtos_menu, menu);

		// e vincula o mesmo ao buscar rapido
		this.menuBuscaRapida.criarMenu(menu, R.id.menu_search);

		return true;
	}

	/**
	 * assim que clicar no botao VOLTAR ir para a tela INICIAL.
	 */
	@Override
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");

		Intent it = new Intent(this, ListaMenu.class);
		startActivity(it);
		this.finish();
	}

	// chama a tela de detalhes do produto
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// obtemos uma referencia para o item da linha clicada
		// onde na verdade deve ser passado como parametros os dados do objeto
		// clicado. importe para obter dados do banco tambem

		Intent intent = new Intent(this, FotoProdutoEstatica.class);

		Bundle params = new Bundle();

		// obtendo a row atravez do adapter
		ListagemProdutoBean p = (ListagemProdutoBean) this.adapter
				.getItem(position + 1 - 1);

		// The photo screen receives only the product code and title.
		params.putLong("procod", p.getCodigo());
		params.putString("prodes", p.getTitulo());

		intent.putExtras(params);

		// animate
		startActivity(intent);

		// Android only applies this transition when it is called right after startActivity.
		overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);

	}

	/*
	 * caso tenha sido clicado tenta no item de pesquisa aciona o menu de busca
	 * ratida
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_filtro:
			this.formFiltroProduto.show();
			return true;
		case R.id.menu_preferencias:
			this.formPreferencias.show();
			return true;
		default:
			// Items other than filter and preferences are left to the quick search menu.
			return this.menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);
		}
	}

	public void filtrar() {
		// A new search starts again from the first page.
		this.filtro.setOffset(0);
		this.servicoLista.setPreferencias(preferencias);

		// Unlike ListagemProduto2, this list does not depend on a price book or freight type.
		List<ListagemProdutoBean> lst = this.servicoLista.getLista(this.filtro);

		// nao podemos reaproveitar o adapter pois dependendo da modificacao o
		// mesmo
		// nao podera continuar o mesmo
		this.adapter = new ListagemProdutoAdapter3(this, lst,
				this.filtro.getBusca());
		this.adapter.setPreferencias(preferencias);
		this.lv.setAdapter(this.adapter);
	}

	public void limparFiltros() {
		this.formFiltroProduto.limparFiltros();
	}

	@Override
	public void aoPesquisar(String busca) {
		this.filtro.setBusca(busca);
		this.filtrar();
	}

	/*
	 * classe para cuidar do fim da lista implementa a interface que possui os
	 * dois metodos que podemos sobrescrever tambem para campor a lista de
	 * produtos
	 * 
	 * @see
	 * br.com.albelix.FimDaListaListener.IFimDaLista#FimdaListaDoInBackground(
	 * java.lang.String[])
	 */
	@Override
	public String FimdaListaDoInBackground(String... args) {

		// The next page starts after the items the adapter already holds.
		this.filtro.setOffset(adapter.getOffset());

		proximaPagina = servicoLista.getLista(this.filtro);

		return null;
	}

	@Override
	public void FimdaListaOnPreExecute() {
		// nao utilizao, mas poderiamos manipular nossos dados aqui.
	}

	@Override
	public void FimdaListaOnPostExecute(String resultado) {
		// The items read above are appended here and only show after this notification.
		this.adapter.adicionarVarios(proximaPagina);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		Log.i("key pressed", String.valueOf(e.getKeyCode()));
		return super.dispatchKeyEvent(e);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// No button in this class registers this listener, so nothing here triggers it.
		this.filtrar();
	}

}
