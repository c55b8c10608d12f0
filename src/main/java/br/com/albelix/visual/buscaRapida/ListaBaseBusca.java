package br.com.albelix.visual.buscaRapida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.FimDaListaListener;
import br.com.albelix.R;
import br.com.albelix.beans.JBaseBean;

import java.util.List;

/**
 * <p>
 * Crie suas pesquisas avançadas pela classe ListaBaseBusca, basta estender ela
 * e implementar o método {@link #getLista(String, int)} com a query personalizada
 * para sua lista.
 * </p>
 * <p>
 * Para que seja aberto a nova janela de busca avançada, através da classe principal basta
 * acionar o método
 * {@link #startActivityForResult(Intent, int)} onde os seguintes parametros 
 * sejam: <br>
 * Intent - Nova Intent com a classe ListaBaseBusca implementada (ex.: <code>
 * Intent intent = new Intent(this, ListaClientesBusca.class);</code>) <br> 
 * Código do retorno da chamada - Codigo que será usado para identificar a origem do retorno (ex.: <code>INTENT_LISTA_CLIENTES_BUSCA</code>)
 * </p>
 * Para recuperar os valores após a finalização dessa classe, basta sobrescrever o método {@link #onActivityResult(int, int, Intent)} 
 * (ex.: <code>onActivityResult(int requestCode, int resultCode, Intent data)</code>). 
 * 
 */
public abstract class ListaBaseBusca<T extends JBaseBean, VH extends ViewHolder> extends Activity
		implements
        AdapterView.OnItemClickListener,
        FimDaListaListener.IFimDaLista,
        JMenuBuscaRapidaListener
{

	/*
	 * Constantes para identificar o result ao ser chamado no método
	 * onActivityResult depois de chamar a nova Activity.
	 */
	public static final int RESULT_ITEM_SELECIONADO = 1;

	/*
	 * Constantes para identificar as chaves dos valores setados no método
	 * putExtra.
	 */
	public static final String COLUNA_CODIGO = "codigo";

	public static final String COLUNA_DESCRICAO = "descricao";


	/*
	 * Created variables
	 */
	protected AdapterBuscaRapida<T, VH> adapter;
	protected ListView lv;
	protected JMenuBuscaRapida menuBuscaRapida;
	protected FimDaListaListener fimdalista;
	protected PreferenciaBuscaRapida preferencias;
	private String textoBusca;
	private int offSet;
	private AdapterBuscaRapida<T, VH> adapterPagina;
	private List<T> paginaCarregada;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.lista_busca_rapida_main);
		// Algumas configuracoes extras
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getActionBar().setTitle("Busca");
		// lv is set up before filtrar, which attaches the adapter to it.
		lv = (ListView) findViewById(R.id.listView1);
		lv.setFastScrollEnabled(true);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(new FimDaListaListener(this));

		textoBusca = "";

        // Preferences and menu helper exist before filtrar runs and before onCreateOptionsMenu
        // reads them through criarMenu.
        preferencias = new PreferenciaBuscaRapida();
		menuBuscaRapida = new JMenuBuscaRapida();
		menuBuscaRapida.setListener(this,preferencias);
		
		// Loads the first page with an empty filter.
		filtrar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lista_busca_rapida_menu, menu);

		menuBuscaRapida.criarMenu(menu, R.id.menu_search);
		
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Items other than the advanced-search toggle report not handled.
		return menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);
	}

	/**
	 * <p>Retornar a lista da classe filha ListaBaseBusca<T,VH></p>
	 * @param criteria texto de filtro
	 * @param offset 0 na primeira chamada do filtro e o offset do adapter nas demais "paginações" do filtro
	 */
	public abstract List<T> getLista(String criteria, int offset);
	

	/**
	 * <p>Retorna o Identificador existente na classe filha ListaBaseBusca<T,VH>, para 
	 * que seja pintado de outra cor, usado para marcar o codigo pesquisado que existe na lista</p>
	 * <p>Verificar classe {@link AdapterBuscaRapida} 
	 * para marcar o item selecionado.</p>
	 * <p>Caso nao o método deve retornar <code>return 0;</code></p>
	 */
	public abstract int getCodigoExistente();
	
	/**
	 * <p>Método para filtrar a lista de busca.</p>
	 */
	public void filtrar() {
		// A new filter restarts paging at 0 and replaces the adapter, discarding pages loaded
		// earlier.
		offSet = 0;
		
		// Criteria para filtro via listerner da tela de busca rapida.
		Activity context = this;
		List<T> listaCompleta = getLista(textoBusca,offSet);
		// getCodigoExistente is read once per filter, so the highlighted code stays fixed while
		// paging.
		adapter = getAdapter(context, listaCompleta, textoBusca, getCodigoExistente());
		lv.setOnScrollListener(new FimDaListaListener(this));
		lv.setAdapter(adapter);
	}

	/**
	 * Interface implementada no MenuBuscaRapida.
	 * Acionado no método onQueryTextSubmit.
	 * @param StrBusca
	 */
	@Override
	public void aoPesquisar(String StrBusca){
		// Receives "" when the field is emptied, and the typed text on submit.
		textoBusca = StrBusca;
		filtrar();
	}

	
	/**
	 * Método que retorna o Adapter a ser usado pela Lista.
	 * @param context
	 * @param data
	 */
	protected AdapterBuscaRapida<T, VH> getAdapter(Activity context, List<T> data, String texto, int codigoExistente) {
		// Override to supply an adapter with a custom row layout or VH.
		return new AdapterBuscaRapida<T, VH>(context, data, texto, codigoExistente);
	}

	
	/**
	 * Método chamado segundo plano para recuperar os valores da classe
	 * @param params Não utilizado
	 * @return Não utilizado
	 */
	@Override
	public String FimdaListaDoInBackground(String... params) {
		// The next page starts at the offset the adapter reports for the rows it already holds.
		AdapterBuscaRapida<T, VH> adapterAtual = adapter;
		String textoAtual = textoBusca;
		offSet = adapterAtual.getOffset();
		List<T> data = getLista(textoAtual, offSet);
		// Rows are only loaded here. They are appended and the list is redrawn in FimdaListaOnPostExecute.
		adapterPagina = adapterAtual;
		paginaCarregada = data;
		return null;
	}

	
	/**
	 * Método executado ao finalizar o FimdaListaDoInBackground
	 * @param result Não utilizado
	 */
	@Override
	public void FimdaListaOnPostExecute(String result) {
		// Atualizando a lista
		if (adapterPagina == adapter && paginaCarregada != null) {
			adapter.adicionarVarios(paginaCarregada);
		}
		adapterPagina = null;
		paginaCarregada = null;
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * Método base para notificar o inicio da execução do FimdaListaDoInBackground.
	 */
	@Override
	public void FimdaListaOnPreExecute() {
	}

	/**
	 * Método acionado ao clicar em um item da lista.
	 * Nele é preenchido os atributos: codigo e descricao e finalizado essa chamada.
	 * Ele encaminha para a classe principal após o clique.
	 */
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		JBaseBean row = (JBaseBean) adapter.getItem(position);

		Intent i = new Intent();
		// The caller reads these keys when resultCode is RESULT_ITEM_SELECIONADO.
		i.putExtra(COLUNA_CODIGO, row.getCodigo());
		i.putExtra(COLUNA_DESCRICAO, row.getDescricao());
		setResult(RESULT_ITEM_SELECIONADO, i);
        finish();
	}
	
	protected boolean usaBuscaAvancada() {
		return preferencias.isUsaBuscaAvancada();
	}
}
