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
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.albelix.FimDaListaListener;
import br.com.albelix.R;
import br.com.albelix.adapters.ListagemProdutoAdapter;
import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.listagem.filtros.FiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;
import br.com.albelix.modelos.LivroPreco;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioLivroPreco;
import br.com.albelix.servicos.ServicoProdutoListagem2;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroProduto;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemProduto;

import java.util.List;

/**
 * Catalog screen priced by the main price book and a CIF/FOB freight type. Every reload (filter
 * dialog, preferences dialog, quick search, freight change) goes through filtrar, and reaching the
 * end of the list appends the next page.
 */
public class ListagemProduto2 extends Activity implements
		AdapterView.OnItemClickListener, FimDaListaListener.IFimDaLista, JMenuBuscaRapidaListener,CompoundButton.OnCheckedChangeListener {

	protected ListView lv;
	protected ServicoProdutoListagem2 servicoLista;
	protected PreferenciasLRCatalogoProduto preferencias;
	protected FiltroListagemProduto filtro;
	protected ListagemProdutoAdapter adapter;
	private List<ListagemProdutoBean> proximaPagina;
	protected FimDaListaListener fimdalista;
	protected TextView txtLpDes;
	protected FormFiltroProduto formFiltroProduto;
	protected FormPreferenciasListagemProduto formPreferencias;
	protected JMenuBuscaRapida menuBuscaRapida;

	private LivroPreco livroPrincipal;
	private RadioButton rbCIF;

	// rowId do produto que foi selecionado.
	public static int selected_prod_position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listagem_produto2_main);

		// The main price book is read once here and may be null. If it is null, no description is
		// shown and filtrar returns without loading anything, so the list stays empty.
		RepositorioLivroPreco livroPreco = new RepositorioLivroPreco(this);
		this.livroPrincipal = livroPreco.buscarLivroPrecoPrincipal();
		livroPreco.fechar();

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
		lv.setOnScrollListener(new FimDaListaListener(this));
		if (livroPrincipal != null){
			this.txtLpDes = (TextView) findViewById(R.id.txtLivro);
			this.txtLpDes.setText(livroPrincipal.Descricao());
		}
			
		/*
		 * criando o servico responsavel por forncer a lista de produtos.
		 * setamos as preferencias de visualizacao pois os dados variam com isso
		 */
		this.servicoLista = new ServicoProdutoListagem2(this);

		// The button is checked before its listener is attached, so this initial check does not
		// call filtrar while onCreate is still running.
		this.rbCIF = (RadioButton) findViewById(R.id.rgCIF);
		this.rbCIF.setChecked(true);
		this.rbCIF.setOnCheckedChangeListener(this);

		this.preferencias = new PreferenciasLRCatalogoProduto(this);

		// cria um menu de busca rapida, associando a um menu item do menu
		// global da app.
		this.menuBuscaRapida = new JMenuBuscaRapida();
		this.menuBuscaRapida.setListener(this, this.preferencias);

		this.filtro = new FiltroListagemProduto();
		// Page size comes from the remote configuration. Each getLista call returns at most this
		// many items per offset.
		this.filtro.setLimite(new RepositorioConfiguracaoRemota(this)
				.buscarConf().QtdeItensListagem());

		// Confirming either dialog reruns filtrar, which restarts from offset 0 with a new
		// adapter.
		this.formFiltroProduto = new FormFiltroProduto(this, this.filtro) {
			@Override
			public void onClickFiltroPositive(DialogInterface dialog, int which) {
				ListagemProduto2.this.filtrar();
			}
		};

		formPreferencias = new FormPreferenciasListagemProduto(this,
				this.preferencias) {
			@Override
			public void onClickFiltroPositive(DialogInterface dialog, int which) {
				ListagemProduto2.this.filtrar();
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

		// Goes back to ListaMenu and finishes this activity, so back never returns to an earlier
		// screen in the stack.
		Intent it = new Intent(this, ListaMenu.class);
		startActivity(it);
		this.finish();
	}

	// chama a tela de detalhes do produto
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// obtemos uma referencia para o item da linha clicada
		// onde na verdade deve ser passado como parametros os dados do objeto
		// clicado. importe para obter dados do banco tambem

		Intent intent = new Intent(this, ListagemProdutoTabHost2.class);

		Bundle params = new Bundle();

		// obtendo a row atravez do adapter
		ListagemProdutoBean p = (ListagemProdutoBean) this.adapter
				.getItem(position + 1 - 1);

		params.putLong("procod", p.getCodigo());
		// Items only exist after filtrar has passed its null check, so a click means both
		// livroPrincipal and txtLpDes are set.
		params.putInt("lpcod", this.livroPrincipal.Codigo());
		params.putString("lpdes", txtLpDes.getText().toString());
		params.putString("prodes", p.getTitulo());
		params.putString("estoque", p.getEstoque());
		// Sent as text. ListagemProdutoTabHost2 reads it back with TipoFrete.fromValor, so
		// toString and fromValor must stay in step.
		params.putString("tipofrete",
				(this.rbCIF.isChecked() ? TipoFrete.CIF : TipoFrete.FOB)
						.toString());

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
			// Any item other than filter and preferences is left to the quick search menu, which
			// also decides the return value.
			return this.menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);

		}
	}

	public void filtrar() {
		if (this.livroPrincipal == null)
			return;

		// A new search or filter must start again from the first page.
		this.filtro.setOffset(0);
		this.servicoLista.setPreferencias(preferencias);

		// Prices depend on freight type, so the list is requested for the currently checked
		// option.
		TipoFrete tp = (this.rbCIF.isChecked() ? TipoFrete.CIF : TipoFrete.FOB);

		List<ListagemProdutoBean> lst = this.servicoLista.getLista(this.filtro,
				this.livroPrincipal.Codigo(), tp);

		// nao podemos reaproveitar o adapter pois dependendo da modificacao o
		// mesmo
		// nao podera continuar o mesmo
		this.adapter = new ListagemProdutoAdapter(this, lst,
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

		// The next page starts where the adapter's loaded items end. Each call adds one page of at
		// most the configured limit.
		this.filtro.setOffset(adapter.getOffset());
		TipoFrete tp = (this.rbCIF.isChecked() ? TipoFrete.CIF : TipoFrete.FOB);

		proximaPagina = servicoLista.getLista(this.filtro,
				this.livroPrincipal.Codigo(), tp);

		return null;
	}

	@Override
	public void FimdaListaOnPreExecute() {
		// nao utilizao, mas poderiamos manipular nossos dados aqui.
	}

	@Override
	public void FimdaListaOnPostExecute(String resultado) {
		// The items read above are appended and only show once the adapter is notified here.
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
		// Fires when rbCIF is checked and when it is unchecked, so switching freight either way
		// reloads the list from offset 0.
		this.filtrar();

	}

}
