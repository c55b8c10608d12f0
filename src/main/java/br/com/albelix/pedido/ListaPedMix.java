/*
 * Shows the product list for the order being edited and lets the user add, save or drop it.
 * onCreate reads the order and client codes from the intent extras and loads the remote
 * configuration. It then runs ClassCriarListaPreco, whose completion callback calls filtrar to
 * load the first page into a new ListaPedMixAdapter. When the list is scrolled to its end,
 * FimDaListaListener drives the three FimdaLista callbacks to append further pages from the
 * adapter's offset. Tapping a product opens EditPedI for a result, and a positive result marks
 * that product as in the order here and in ListaProduto through static adapter and bean state. The
 * menu and back key save or delete the order and move to ListaMenu, or open the header screen.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import br.com.albelix.FimDaListaListener;
import br.com.albelix.GmapCliente;
import br.com.albelix.LibAuxiliares.ClassCriarListaPreco;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaPedMixAdapter;
import br.com.albelix.beans.ListaPedMixBean;
import br.com.albelix.dao.listagem.filtros.FiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRMix;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.servicos.ServicoCRUDCliente;
import br.com.albelix.servicos.ServicoCRUDPedido;
import br.com.albelix.visual.ListaLegendaProCor;
import br.com.albelix.visual.ListaMenu;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroProdutoPedido;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemMix;

import java.util.List;

public class ListaPedMix 
				extends Activity 
				implements 
					AdapterView.OnItemClickListener, 
					JMenuBuscaRapidaListener,
					FimDaListaListener.IFimDaLista
{	
	private ServicoCRUDPedido servicoPedido;
	private FormPreferenciasListagemMix formPreferencias;
	private PreferenciasLRMix preferencias;
	private FormFiltroProdutoPedido formFiltroProduto;
	private IFiltroListagemProdutoPedido filtro;

	
    /**
     * Static and replaced on every filtrar call; the static helpers below read it, so
     * getItemByCodigo needs filtrar to have run at least once.
     */
    public static ListaPedMixAdapter adapter;
    /**
     * Last product tapped in onItemClick; the static notifiers update it, re-looking it up by code
     * when a different code is passed.
     */
    public static ListaPedMixBean bean;
	public static boolean precisaRefazerLista;
	 
    //item selected
    public static int selected_prod_position;
	/**
	 * Static; 0 makes the back-key dialog show the Gravar/Excluir text and the Excluir button, any
	 * other value hides deletion.
	 */
	public static int estado = 0;
    /**
     * Ids of the menu items added in code in onCreateOptionsMenu, dispatched in
     * onMenuItemSelected.
     */
    public final static int LEGENDA = 2,
    						ITEMPED = 3,
							RESUMO = 4,
							CONFIRMPED = 5,
							CABECALHO = 7;
    
	/**
	 * Filled from the intent extras, then passed to the price list creation, the listing queries
	 * and the header screen.
	 */
	protected int  
    	clicod,
    	filcod,
    	plpgcod,
    	tccod;
	protected float perc_maj_estrela;
	protected TipoFrete tipofrete;
	
    protected JMenuBuscaRapida menuBuscaRapida;
	protected ListaLegendaProCor listaLegendaProcor = new ListaLegendaProCor(this);

	private long _idped;
    private ConfiguracaoRemota confRemota;
	private Cliente cliente;
	private ListView lv;
	/**
	 * Written by FimdaListaDoInBackground and consumed and cleared in FimdaListaOnPostExecute, so
	 * the adapter itself is only changed in the post-execute step.
	 */
	private List<ListaPedMixBean> proximaPagina;
	
/*-----------------------------------------INICIO------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_ped_mix_main);
    	// Opened only for the client lookup below and closed right after the extras are read.
    	SQLiteDatabase db = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

    	RepositorioConfiguracaoRemota repositorioConf = new RepositorioConfiguracaoRemota(this);
		confRemota = repositorioConf.buscarConf();
    	servicoPedido = new ServicoCRUDPedido(this);

		Intent it = getIntent();
		if (it != null){
			Bundle params = it.getExtras();
        	if(params!=null){
        		// Stored in a long although it is read as an int extra.
        		_idped = params.getInt("_idped");
        		clicod = params.getInt("clicod");
        		filcod = params.getInt("filcod");
        		plpgcod = params.getInt("plpgcod");
        		tccod = params.getInt("tccod");
        		perc_maj_estrela = params.getFloat("perc_maj_estrela");
				tipofrete = TipoFrete.fromValor(params.getString("tipofrete"));
        		
				cliente = new ServicoCRUDCliente(db).getCliente(clicod);
        		selected_prod_position = params.getInt("selected_prod_position");
				Log.i("albelix", "Código Pedido em ListaProduto: "+_idped);
	    		Log.i("albelix", "Código Cliente em ListaProduto: "+clicod);
				Log.i("albelix", "Código selected_prod_position em ListaProduto: "+selected_prod_position);
			}
		}
		db.close();
	    
		//---------             LV           ----------
	    lv = (ListView)findViewById(R.id.listView1);
	    lv.setFastScrollEnabled(true);
	    lv.setOnItemClickListener(this);
	    // The listener calls this activity's FimdaLista methods when scrolling reaches the end of
	    // the list.
	    lv.setOnScrollListener(new FimDaListaListener(this));
	    //---------             LV           ----------
	    
	    // ---------preferencias-----------
        preferencias =  new PreferenciasLRMix(this);
        
        //----- menu busca rapida-------
        menuBuscaRapida = new JMenuBuscaRapida();
        menuBuscaRapida.setListener(this, preferencias);
        // Both dialogs re-run filtrar on their positive button, so new preferences or filters
        // reload from the first page.
        formPreferencias = new FormPreferenciasListagemMix(this, preferencias){
			@Override
			public void onClickFiltroPositive(DialogInterface dialog, int which) {
				filtrar();
				
			}
		};
        //----- menu busca rapida-------
		
		//----- Filtro -------
		filtro = new FiltroListagemProdutoPedido();
		// Page size for each query comes from the remote configuration.
		filtro.setLimite(confRemota.QtdeItensListagem());
		
		formFiltroProduto = new FormFiltroProdutoPedido(this, filtro){
			@Override
			public void onClickFiltroPositive(DialogInterface dialog, int which) {
				filtrar();
			}
		};
		//----- Filtro -------
	    	
	    new ClassCriarListaPreco(this, _idped, clicod, filcod, plpgcod, tccod, tipofrete, perc_maj_estrela, confRemota.ConfPedido(), cliente.IEValida()){
			@Override
			public void executar() {
				// The first listing is loaded only once price list creation has finished, through
				// this callback.
				filtrar();
			}
	    }.execute("");
    }

    /*---------------------------- PARA SELECIONAR A LINHA DA LISTA ------------------------*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept statically so onActivityResult knows which product EditPedI edited.
		bean = (ListaPedMixBean) adapter.getItem(position); 
		
		Intent it = new Intent(this, EditPedI.class);
		Bundle params = new Bundle();
		params.putString("form_anterior", "listaproduto");			
		// Converts the long order code to int; a value outside int range makes parseInt throw
		// NumberFormatException.
		params.putInt("_idped", Integer.parseInt(String.valueOf(_idped)));
		params.putLong("procod", bean.getCodigo());
		params.putInt("selected_prod_position", selected_prod_position);
		Log.i("albelix", "Pedido: "+_idped+", Produto: "+bean.getCodigo());
		
		it.putExtras(params);
		// onActivityResult does not check this request code; it reacts to any positive result
		// code.
		startActivityForResult(it, 1);
		Log.i("albelix", "finish ListaProduto para EditPedI");
	}
	/*---------------------------- PARA SELECIONAR A LINHA DA LISTA ------------------------*/
	    
	    
	    /*---------------------------- MENU ------------------------*/
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
	    	// Inflates with the parent activity's menu inflater, then adds the quick search item.
	    	getParent().getMenuInflater().inflate(R.menu.pedido_lista_produtos_menu, menu);
			menuBuscaRapida.criarMenu(menu, R.id.menu_search);
			
			// Added to the quick search group with SHOW_AS_ACTION_NEVER, so they appear only in
			// the overflow menu.
			MenuItem mi2 = menu.add(R.id.grupo_busca_rapida, CABECALHO, 0, "Cabeçalho");
			mi2.setIcon(R.drawable.ic_menu_ped_cab);
			mi2.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			MenuItem mi3 = menu.add(R.id.grupo_busca_rapida, CONFIRMPED, 0, "Confirm.Ped");
			mi3.setIcon(R.drawable.ic_menu_positivo);
			mi3.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	    	
			MenuItem mi1 = menu.add(R.id.grupo_busca_rapida, LEGENDA, 0, "Legenda de Cores");
			mi1.setIcon(R.drawable.ic_help);
			mi1.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	        return true;
	    }
	    
	    @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    	
	    	// Cases that return true end handling here; LEGENDA breaks, so it and any unmatched id
	    	// also go to the quick search handler, whose result is returned.
	    	switch (item.getItemId()) {
			case R.id.menu_filtro:
				formFiltroProduto.show();
				return true;
			case R.id.menu_preferencias:
				formPreferencias.show();
				return true;
			case R.id.menu_limpar_filtro:
				limparFiltros();
				filtrar();
				return true;
	    	case LEGENDA:
	            listaLegendaProcor.exibir();
	    		break;
	    	case CONFIRMPED:
	    		try {
	    			// A failure while saving is shown as a warning and the screen stays open.
	    			gravarPedido();
				} catch (Exception e) {
					new Mensagem() {}.show(this, "Advertencia", e.getMessage(), R.drawable.ic_info);
				}
	    		return true;
	    	case CABECALHO:
	    		abrirCabecalho();
	    		return true;
	        }
	    	return menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);
	    }

	/**
	 * Opens ListaCabPed with the order codes, adding the client's CNPJ/CPF only when the client is
	 * found, then finishes this screen.
	 */
	private void abrirCabecalho() {
		Intent it = new Intent(this, ListaCabPed.class);
		Bundle params = new Bundle();
		
		params.putInt("_idped", Integer.parseInt(String.valueOf(_idped)));
		params.putInt("clicod", clicod);
		params.putInt("filcod", filcod);
		params.putInt("plpgcod", plpgcod);
		params.putInt("tccod", tccod);
		params.putString("form_anterior", "listaproduto");
		ModeloCliente cliente = ModeloCliente.buscar(this, clicod);
		if (cliente != null){
			params.putString("clicnpjcpf",  cliente.getCnpj());
		}else{
			Log.e("albelix", "Não foi possivel encontrar o cliente com o codigo: "+clicod);
		}
		
		it.putExtras(params);
		startActivity(it);
		finish();
	}
	
	/**
	 * Saves first, so an exception from salvar propagates to the caller before any navigation. The
	 * geolocation question is asked only when it is enabled remotely and the client exists without
	 * a location; otherwise the app goes straight to the menu.
	 */
	private void gravarPedido() throws Exception{
		servicoPedido.salvar(_idped);
		ModeloCliente modeloCliente = ModeloCliente.buscar(this, clicod);
		if (confRemota.ConfCliente().GeolocalizacaoAtivada() && modeloCliente != null && !modeloCliente.isGeolocalizado()){
			Mensagem m =  new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int which) {
					// Opens ListaMenu and finishes this screen first, then starts GmapCliente so
					// the map screen opens above the menu.
					ListaPedMix.this.abrirMenu();
					Intent it = new Intent(ListaPedMix.this, GmapCliente.class);
					Bundle b = new Bundle();
					b.putInt("clicod", clicod);
					b.putBoolean("gravarlatlong", true);
					it.putExtras(b);
					startActivity(it);
				}

				@Override
				public void onClickDoCancel(DialogInterface dialog, int which) {
					ListaPedMix.this.abrirMenu();
				}
			};
			m.show(this, "Geolocalização", "Deseja adicionar informações de geolocalização para este cliente?", R.drawable.gmap_marker, true, true);
		}else{
			abrirMenu();
		}
	}
	
	private void abrirMenu(){
		Intent it = new Intent(this, ListaMenu.class);
		startActivity(it);
		finish();
		Log.i("albelix", "finish ListaProduto para ListaMenu");
	}


	/*---------------------------- MENU ------------------------*/
	    
	
	public void limparFiltros() {
		formFiltroProduto.limparFiltros();
	}

	/**
	 * Resetting the offset to 0 and building a new adapter drops any pages loaded while scrolling,
	 * so each filter change starts from the first page.
	 */
	public void filtrar() {
		filtro.setOffset(0);
		servicoPedido.setPreferencias(preferencias);
		
		List<ListaPedMixBean> lista = servicoPedido.getListaPedMix(filcod, _idped, clicod, filtro);
		adapter = new ListaPedMixAdapter(this, lista, filtro.getBusca());
		adapter.setPreferencias(preferencias); 
		lv.setAdapter(adapter);
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("albelix", "resultCode.....:"+resultCode);
		// Only result codes above zero act here; Activity.RESULT_OK (-1) and RESULT_CANCELED (0)
		// are ignored.
		if(resultCode>0){
			Bundle params = data.getExtras();
			String detalhe = params.getString("detalhe");
			// Marks the edited product in this list and in ListaProduto's list.
			insercaoItemAvisarAdapter(bean.getCodigo(), detalhe);
			ListaProduto.insercaoItemAvisarAdapter(bean.getCodigo(), detalhe);
		}
	}
	
	
	/**
	 * Linear scan of the items the adapter holds; returns null for a product on a page not yet
	 * loaded.
	 */
	public static ListaPedMixBean getItemByCodigo(long codigo){
		for (ListaPedMixBean bean: (List<ListaPedMixBean>) adapter.getItemList()){
			if (bean.getCodigo() == codigo){
				return bean;
			}
		}
		return null;
	}
	
	/**
	 * When the stored bean has another code, it is replaced by a lookup. For example, with bean
	 * code 10 and codigo 25, a lookup for 25 runs, and if 25 is not loaded, bean becomes null and
	 * nothing is marked. A null bean also skips the update.
	 */
	public static void insercaoItemAvisarAdapter(long codigo,String detalhe){
		if (bean != null && bean.getCodigo() != codigo){
			bean = getItemByCodigo(codigo);
		}
		if (bean != null){
			bean.setNoPedido(true);
			bean.setDetalhe(detalhe);
			if (getAdapter() != null){
				getAdapter().notifyDataSetChanged();
			}
		}
	}
	
	public static BaseAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * Same lookup as insercaoItemAvisarAdapter, but it only clears the in-order flag and leaves
	 * the detail text as it was.
	 */
	public static void remocaoItemAvisarAdapter(long codigo){
		if (ListaPedMix.bean != null && ListaPedMix.bean.getCodigo() != codigo){
			ListaPedMix.bean = ListaPedMix.getItemByCodigo(codigo);
		}
		if (ListaPedMix.bean != null){
			ListaPedMix.bean.setNoPedido(false);
			if (ListaPedMix.getAdapter() != null){
				ListaPedMix.getAdapter().notifyDataSetChanged();
			}
		}
	}
	
	// =============== BUSCA RAPIDA =====================
	@Override
	public void aoPesquisar(String busca) {
		// Reloads only when the text really changes, ignoring case: going from "abc" to "ABC"
		// keeps the current list.
		if (!filtro.getBusca().equalsIgnoreCase(busca)){
			filtro.setBusca(busca);
			filtrar();
		}
	}

	@Override
	public void FimdaListaOnPreExecute() {
		Toast.makeText(this, "carregando mais produtos...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public String FimdaListaDoInBackground(String... params) {
    	// The next page starts after the items already in the adapter. The items are added and the
    	// view refreshed only in FimdaListaOnPostExecute.
    	filtro.setOffset(adapter.getOffset());
    	proximaPagina = servicoPedido.getListaPedMix(filcod, _idped, clicod, filtro);
		return null;
	}

	@Override
	public void FimdaListaOnPostExecute(String result) {
		// Null when no page was fetched, for example when the background step did not complete.
		if (proximaPagina != null){
			adapter.adicionarVarios(proximaPagina);
			proximaPagina = null;
		}
		adapter.notifyDataSetChanged();
	}
	
	   
	/*======================         EVENTO DO BOTÃO VOLTAR DO CELULAR        ===============*/
	@Override
	public void onBackPressed(){
		Log.i("albelix", "Back key pressed");
		
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		
		final Context context = this;
		dialogo.setTitle("Opção!");
		dialogo.setIcon(R.drawable.ic_info);

		String msg = "";
		// The message text depends on estado; the Excluir button below follows the same test.
		if (ListaPedMix.estado == 0){
			msg = 	"1. Para Confirmar o pedido clique em \"Gravar\".\n\n" +
					"2. Para Desistir clique em \"Excluir\".\n\n" +
					"3. Se deseja continuar nessa tela clique em \"Cancelar\".";
		}else {
			msg = 	"1. Para Confirmar o pedido clique em \"Avançar\".\n\n" +
					"2. Se deseja continuar nessa tela clique em \"Cancelar\".";
		}
		dialogo.setMessage(msg);

		dialogo.setCancelable(true);
		dialogo.setPositiveButton("Gravar", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				try {
					// On success it goes to ListaMenu and finishes; on failure it shows the error
					// and stays.
					servicoPedido.salvar(_idped);
					Intent it = new Intent(context, ListaMenu.class);
					startActivity(it);
					finish();
				} catch (Exception e) {
					new Mensagem() {
						// metodo generico de Mensagem
					}.show(context, "Erro", e.getMessage(), R.drawable.ic_info);
				}
			}
		});

		if (estado==0){
			dialogo.setNeutralButton("Excluir", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					// metodo generico de confirmação
					new Mensagem() {
						@Override
						public void onClickOK(DialogInterface dialog, int which) {
							// Deletion runs only after the user confirms in the second dialog.
							RepositorioPedido.excluirPedido(ListaPedMix.this, _idped);
							Toast.makeText(ListaPedMix.this, "Pedido excluído!", Toast.LENGTH_SHORT).show();
							Intent it = new Intent(ListaPedMix.this, ListaMenu.class);
							startActivity(it);
							finish();
						}
					}.show(context, "Exclusão", "Tem certeza que deseja desistir desse pedido?", R.drawable.ic_delete, true, true);
				}
			});
		}
		dialogo.setNegativeButton("Cancelar", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialogo.show();
	}
	/*======================         EVENTO DO BOTÃO VOLTAR DO CELULAR        ===============*/

}
// ============= FIM ==========================
