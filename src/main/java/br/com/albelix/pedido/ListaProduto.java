/*
 * A product price list for a single order. When the screen opens, a price table is built for the
 * order, client, branch and payment terms. The filtered, paged product list is then loaded in the
 * background into a ListView. Tapping a product opens EditPedI to add it to the order. The result
 * is written back into the list's beans, which are held in static fields so other screens can mark
 * items as added or removed. The options menu and back key lead to the order header, the legend,
 * filter and preference dialogs, or to confirming the order. Confirming either saves the order or
 * first emails a generated PDF, then returns to ListaMenu.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import br.com.albelix.adapters.ListaProdutoAdapter;
import br.com.albelix.beans.ListaProdutoBean;
import br.com.albelix.brinde.lista.FormListaBrindeDoProduto;
import br.com.albelix.dao.listagem.filtros.FiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProdutoPreco;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.servicos.ServicoCRUDCliente;
import br.com.albelix.servicos.ServicoCRUDPedido;
import br.com.albelix.servicos.ServicoGerarPdfPedido;
import br.com.albelix.visual.ListaLegendaProCor;
import br.com.albelix.visual.ListaMenu;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroProdutoPedido;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemProdutoPreco;

import com.x5.template.providers.AndroidTemplates;

import java.util.List;

/**
 * Implements item clicks, quick-search callbacks and end-of-list paging through
 * FimDaListaListener, which drives the three FimdaLista callbacks near the end of the file.
 */
public class ListaProduto extends Activity
        implements AdapterView.OnItemClickListener,
                   JMenuBuscaRapidaListener, FimDaListaListener.IFimDaLista {
    /**
     * Ids for the menu items added in onCreateOptionsMenu. LEGENDA shares the value 2 with
     * INSERIR_BRINDE_REQUEST_COD, but menu ids and request codes are matched in separate methods,
     * so they do not clash.
     */
    private static final int CABECALHO                       = 7;
    private static final int CONFIRMPED                      = 5;
    private static final int LEGENDA                         = 2;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int ENVIAR_PEDIDO_POR_EMAIL_REQUEST_COD = 3;
    
    private static final int INSERIR_PRODUTO_REQUEST_COD    = 1;
    private static final int INSERIR_BRINDE_REQUEST_COD     = 2;

    private        ListView lv;
    /**
     * Static so the static notify methods, and callers such as ListaPedMix's flow, reach the list
     * shown by the most recent filtrar call. Each filtrar call replaces it.
     */
    private static ListaProdutoAdapter adapter;
    /**
     * Product last tapped. It stays in place after EditPedI returns, so onActivityResult can mark
     * that same product.
     */
    private static ListaProdutoBean bean;

    /**
     * estado keeps its default of 0 unless set elsewhere. onBackPressed chooses its text and the
     * Excluir button by checking it against 0.
     */
    private static int     estado, selected_prod_position;
    private static long    _idped;
    private        int     clicod, filcod, plpgcod, tccod;
    private        float   perc_maj_estrela;

    private Cliente cliente;
    private TipoFrete tipoFrete;
    private SQLiteDatabase db;
    private IFiltroListagemProdutoPedido filtro;
    private Pedido pedido;

    private FormFiltroProdutoPedido formFiltroProduto;
    private ConfiguracaoRemota confRemota;
    private JMenuBuscaRapida menuBuscaRapida;
    private PreferenciasLRProdutoPreco preferencias;
    private FormPreferenciasListagemProdutoPreco formPreferencias;

    private ListaLegendaProCor listaLegendaProcor        = new ListaLegendaProCor(this);

    private ServicoCRUDPedido servicoPedido;
    private List<ListaProdutoBean> proximosItens;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_produto_main);
        
        /* criando banco de dados */
        db = openOrCreateDatabase("dbl", MODE_PRIVATE, null);

        RepositorioConfiguracaoRemota rp = new RepositorioConfiguracaoRemota(this);
        this.confRemota = rp.buscarConf();
        this.servicoPedido = new ServicoCRUDPedido(this);
        
        Intent i = getIntent();
        // Without extras, cliente stays null and the codes stay 0. The ClassCriarListaPreco call
        // below dereferences cliente, so this screen needs to be started with these extras.
        if(i != null){
        	Bundle extras = i.getExtras();
            if (extras != null) {
                _idped      = extras.getInt("_idped");
                clicod      = extras.getInt("clicod");
                filcod      = extras.getInt("filcod");
                plpgcod     = extras.getInt("plpgcod");
                tccod       = extras.getInt("tccod");
                perc_maj_estrela = extras.getFloat("perc_maj_estrela");
                tipoFrete   = TipoFrete.fromValor(extras.getString("tipofrete"));

                this.cliente = new ServicoCRUDCliente(this.db).getCliente(this.clicod);
                // pega a posicao da lista do produto selecionada anteriormente
                selected_prod_position = extras.getInt("selected_prod_position");

                RepositorioPedido r = new RepositorioPedido(db);
                pedido = r.buscarPedido(_idped);

                Log.i("albelix", "Código Pedido em ListaProduto: " + _idped);
                Log.i("albelix", "Código Cliente em ListaProduto: " + clicod);
                Log.i("albelix", "Código selected_prod_position em ListaProduto: " + selected_prod_position);
            }
        }
        lv = (ListView)findViewById(R.id.listView1);
        lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(this);
        // Reaching the end of the scroll calls the FimdaLista methods, which add the next page to
        // the current adapter.
        lv.setOnScrollListener(new FimDaListaListener(this));
        /*
         *  CONFIGURACOES DA LISTA (FILTROS, PREFERENCIAS)
         */
        this.preferencias = new PreferenciasLRProdutoPreco(this);

        this.menuBuscaRapida = new JMenuBuscaRapida();
        this.menuBuscaRapida.setListener(this, preferencias);

        // The preference and filter dialogs both run filtrar when their positive button is
        // pressed, so any change in them reloads the list from offset 0.
        this.formPreferencias = new FormPreferenciasListagemProdutoPreco(this, preferencias) {
            public void onClickFiltroPositive(DialogInterface dialog, int whichButton) {
                filtrar();
            }
        };

        this.filtro = new FiltroListagemProdutoPedido();
        // The page size comes from the remote configuration. Each query, whether the first page or
        // a following one, returns at most this many items.
        filtro.setLimite(this.confRemota.QtdeItensListagem());
        this.formFiltroProduto = new FormFiltroProdutoPedido(this, filtro) {
            public void onClickFiltroPositive(DialogInterface dialog, int whichButton) {
                filtrar();
            }
        };
        /*
         * CRIA LISTA DE PRECOS
         */
        new ClassCriarListaPreco(this, _idped, clicod, filcod, plpgcod, tccod, tipoFrete,
                                 perc_maj_estrela, confRemota.ConfPedido(), cliente.IEValida()) {
            // Runs after the price table is built, so the first listing does not query prices
            // before they exist.
            @Override
            public void executar() {
                filtrar();
            }
        }.execute("");
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Uses the static adapter, so the position is resolved against the list that is currently
     * shown.
     */
    public void onItemClick(AdapterView<?> listview, View itemView, int position, long id) {
        bean = (ListaProdutoBean) adapter.getItem(position);
        Intent i = new Intent(this, EditPedI.class);
        Bundle extras = new Bundle();
        extras.putString("form_anterior", "listaproduto");
        // _idped was read with getInt, so converting it back through a String always fits an int.
        extras.putInt("_idped", Integer.parseInt(String.valueOf(_idped)));
        extras.putLong("procod", bean.getCodigo());
        extras.putInt("selected_prod_position", selected_prod_position);
        
        Log.i("albelix", "Pedido: " + _idped + ", Produto: " + bean.getCodigo());
        i.putExtras(extras);
        startActivityForResult(i, INSERIR_PRODUTO_REQUEST_COD);
        Log.i("albelix", "finish ListaProduto para EditPedI");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates through the parent activity's inflater, so this screen needs to run inside a
        // parent activity; getParent() must not be null.
        getParent().getMenuInflater().inflate(R.menu.pedido_lista_produtos_menu, menu);

        this.menuBuscaRapida.criarMenu(menu, R.id.menu_search);

        // All three items go into the quick-search group with SHOW_AS_ACTION_NEVER, so they appear
        // only in the overflow menu.
        menu.add(R.id.grupo_busca_rapida, CABECALHO, 0, "Cabeçalho").setIcon(R.drawable.ic_menu_ped_cab).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(R.id.grupo_busca_rapida, CONFIRMPED, 0, "Confirm.Ped").setIcon(R.drawable.ic_menu_positivo).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(R.id.grupo_busca_rapida, LEGENDA, 0, "Legenda de Cores").setIcon(R.drawable.ic_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch(item.getItemId()) {
            case LEGENDA:
                listaLegendaProcor.exibir();
                // LEGENDA breaks instead of returning. After the legend is shown, the item is
                // still passed to the quick-search handler below, and its result is returned.
                break;
            case CABECALHO:
                abrirCabecalho();
                return true;
            case CONFIRMPED:
                try {
                    // Orders flagged for email first generate and send the PDF. Saving happens
                    // later, when the chooser returns, in onActivityResult.
                    if(pedido.EnviarPedidoPorEmail())
                        this.enviarPedidoPorEmail();
                    else
                        gravarPedido();
                } catch (Exception e) {
                    new Mensagem(){}.show(ListaProduto.this, "Advertencia", e.getMessage(), R.drawable.ic_info);
                }
                return true;
            case R.id.menu_filtro:
                formFiltroProduto.show();
                return true;
            case R.id.menu_limpar_filtro:
                limparFiltros();
                filtrar();
                return true;
            case R.id.menu_preferencias:
                this.formPreferencias.show();
                return true;
        }
        // Ids not handled above, including the search item, are handed to the quick-search menu.
        return this.menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);
    }

    private void enviarPedidoPorEmail(){
    	final ProgressDialog progDialog = new ProgressDialog(ListaProduto.this);
    	progDialog.setMax(100);
    	progDialog.setMessage("Gerando arquivo pdf...");
    	progDialog.show();
    	
        // Created on the UI thread, so handleMessage runs there and can safely dismiss the dialog
        // and start activities with the worker's result.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                progDialog.dismiss();
            	String pdfFileName = msg.getData().getString("pdf_file_name");
                if(pdfFileName != null){
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    // Each line of the order's address list becomes one recipient. For example,
                    // "a@x\r\nb@y" gives {"a@x","b@y"}.
                    email.putExtra(Intent.EXTRA_EMAIL, pedido.ListaEmails().split("\\r?\\n"));
                    email.putExtra(Intent.EXTRA_SUBJECT, "Pedido de Venda nº " + pedido.Codigo());
                    email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pdfFileName));
                	email.putExtra(Intent.EXTRA_TEXT, "Segue em anexo Pedido de Venda nº " + pedido.Codigo());

                	try {
                	    // The result of this request code leads to gravarPedido, so the order is
                	    // saved whatever the email app returns.
                	    startActivityForResult(Intent.createChooser(email, "Enviar pedido via email..."), ENVIAR_PEDIDO_POR_EMAIL_REQUEST_COD);
                	    progDialog.hide();
                	} catch(ActivityNotFoundException ex) {
                	    new Mensagem(){}.show(ListaProduto.this, "Erro", "Client de Email não instalado", false);
                	}
                }else{
                	new Mensagem(){}.show(ListaProduto.this, "Erro", msg.getData().getString("erro"), false);
                }
            }
        };

        // PDF generation runs off the UI thread with its own database connection. The result
        // travels in the Message bundle as either pdf_file_name or erro, and the handler checks
        // for pdf_file_name.
        new Thread() {
            public void run() {
                SQLiteDatabase db = null;
            	Message msg = new Message();
                try {
                    db = openOrCreateDatabase("dbl", MODE_PRIVATE, null);

                    AndroidTemplates templates = new AndroidTemplates(getBaseContext());
                    RepositorioConfiguracaoRemota rcr = new RepositorioConfiguracaoRemota(getBaseContext());
                    
                    String pdfFileName = new ServicoGerarPdfPedido().gerarPdfPedido(getBaseContext(), db, templates, pedido.Id(), rcr.buscarConf().ConfST());
                    if(pdfFileName != null)
                    	msg.setData(new Intent().putExtra("pdf_file_name", pdfFileName).getExtras());
                    else
                    	msg.setData(new Intent().putExtra("erro", "Erro ao gerar Arquivo PDF").getExtras());
                } catch (Exception e) {
                    msg.setData(new Intent().putExtra("erro", e.getMessage()).getExtras());
                } finally {
                    // Closed in finally, so the worker's connection is released even when
                    // generation throws.
                    if (db != null) db.close();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Opens the order header with the same codes this screen received. It then finishes, so going
     * back from the header does not return to this screen.
     */
    private void abrirCabecalho(){
        Intent i = new Intent(this, ListaCabPed.class);
        Bundle extras = new Bundle();
        extras.putInt("_idped", Integer.parseInt(String.valueOf(_idped)));
        extras.putInt("clicod", clicod);
        extras.putInt("filcod", filcod);
        extras.putInt("plpgcod", plpgcod);
        extras.putInt("tccod", tccod);
        extras.putString("form_anterior", "listaproduto");

        // The CPF/CNPJ extra is added only when the client is found; otherwise the header opens
        // without it and the miss is logged.
        ModeloCliente cliente = ModeloCliente.buscar(this, clicod);
        if(cliente != null)
            extras.putString("clicnpjcpf", cliente.getCnpj());
        else
            Log.e("albelix", "Não foi possivel encontrar o cliente com o codigo: "+clicod);

        i.putExtras(extras);
        startActivity(i);
        finish();
    }

    /**
     * Any exception from salvar reaches the caller before navigation begins. Both callers show its
     * message in an advisory dialog.
     */
    private void gravarPedido() throws Exception{
    	servicoPedido.salvar(_idped);

        ModeloCliente modeloCliente = ModeloCliente.buscar(this, clicod);
        // The geolocation question appears only when the remote setting is on, the client exists
        // and the client has no location yet. Every other case goes straight to the menu.
        if(confRemota.ConfCliente().GeolocalizacaoAtivada() && modeloCliente != null && !modeloCliente.isGeolocalizado()){
            new Mensagem(){
                public void onClickOK(DialogInterface dialog, int whichButton) {
                    // ListaMenu is started and this activity finished first. GmapCliente is then
                    // started on top, so closing the map leaves the user at the menu.
                    abrirMenu();

                    Intent i = new Intent(ListaProduto.this, GmapCliente.class);
                    Bundle extras = new Bundle();
                    extras.putInt("clicod", clicod);
                    extras.putBoolean("gravarlatlong", true);
                    i.putExtras(extras);
                    startActivity(i);
                }
                public void onClickDoCancel(DialogInterface dialog, int whichButton) {
                    abrirMenu();
                }
            }.show(this, "Geolocalização",
                       "Deseja adicionar informações de geolocalização para este cliente?",
                       R.drawable.gmap_marker, true, true);
        }else{
            abrirMenu();
        }
    }

    private void abrirMenu(){
        Intent i = new Intent(this, ListaMenu.class);
        startActivity(i);
        finish();
        Log.i("albelix", "finish ListaProduto para ListaMenu");
    }

    private void limparFiltros(){
        this.formFiltroProduto.limparFiltros();
    }

    /**
     * Always restarts from offset 0 and replaces the adapter. The query and adapter are built in
     * the background, and only setAdapter runs on the UI thread in onPostExecute.
     */
    private void filtrar(){
        new AsyncTask<String, String, String>() {
            protected String doInBackground(String... params) {
            	filtro.setOffset(0);

            	servicoPedido.setPreferencias(preferencias);
                List<ListaProdutoBean> lista = servicoPedido.getListaProdutoPreco(filcod, _idped, filtro);

                final String busca = filtro.getBusca();
                // The search term is given to the adapter along with the rows.
                adapter = new ListaProdutoAdapter(ListaProduto.this, lista, busca) {
                    public void aoClicarNoIconeBrinde(long procod) {
                        Intent intent = new Intent(ListaProduto.this, FormListaBrindeDoProduto.class);
                        Bundle extras = new Bundle();
                        extras.putLong("procod", procod);
                        // Looks up the product title in the current list to pass to the gift
                        // screen.
                        extras.putString("prodes", getItemByCodigo(procod).getTitulo());
                        extras.putLong("_idped", _idped);
                        intent.putExtras(extras);
                        // The list is reloaded only when the gift screen returns
                        // RESULT_FIRST_USER.
                        startActivityForResult(intent, INSERIR_BRINDE_REQUEST_COD);
                    }
                };

                adapter.setPreferencias(preferencias);
                return null;
            }

            protected void onPostExecute(String param) {
                lv.setAdapter(adapter);
                lv.setFocusable(true);
            }
         }.execute("");
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case INSERIR_BRINDE_REQUEST_COD:
            if (resultCode == Activity.RESULT_FIRST_USER) {
                filtrar();
            }
            break;
        case INSERIR_PRODUTO_REQUEST_COD:
            Log.i("albelix" , "resultCode.....:" + resultCode);
            // RESULT_OK is -1 and RESULT_CANCELED is 0, so only RESULT_FIRST_USER (1) or higher
            // marks the item. The change goes both to this list and to ListaPedMix's list.
            if (resultCode > 0) {
                String detalhe = data.getExtras().getString("detalhe");
                insercaoItemAvisarAdapter(bean.getCodigo(), detalhe);
                ListaPedMix.insercaoItemAvisarAdapter(bean.getCodigo(), detalhe);
            }
            break;

            case ENVIAR_PEDIDO_POR_EMAIL_REQUEST_COD:
    			try {
    				gravarPedido();
    			} catch (Exception e) {
                    new Mensagem(){}.show(ListaProduto.this, "Advertencia", e.getMessage(), R.drawable.ic_info);
    			}
            break;
        }
    }

    /**
     * Linear scan of the current adapter's items by product code. It returns the first match, or
     * null when the code is not on the loaded pages.
     */
    private static ListaProdutoBean getItemByCodigo(long procod){
        List<ListaProdutoBean> il = (List<ListaProdutoBean>)adapter.getItemList();
        for(int x=0; x < il.size(); x++){
            if(il.get(x).getCodigo() == procod)
                return il.get(x);
        }
        return null;
    }

    /**
     * If the remembered bean is for another product, it is replaced by that product's row in the
     * current list. If bean is null to begin with, nothing is marked. A null adapter skips only
     * the refresh.
     */
    public static void insercaoItemAvisarAdapter(long procod, String detalhe) {
        if(bean != null && bean.getCodigo() != procod){
        	bean = getItemByCodigo(procod);
        }
        if(bean != null){
            bean.setNoPedido(true);
            bean.setDetalhe(detalhe);
            if(getAdapter() != null) getAdapter().notifyDataSetChanged();
        }
    }

    private static BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Same lookup as insercaoItemAvisarAdapter, but clears the in-order flag and leaves the detail
     * unchanged.
     */
    public static void remocaoItemAvisarAdapter(long procod) {
        if(bean != null && bean.getCodigo() != procod){
        	bean = getItemByCodigo(procod);
        }
        if(bean != null){
            bean.setNoPedido(false);
            if(getAdapter() != null) getAdapter().notifyDataSetChanged();
        }
    }

    public void aoPesquisar(String termoPesquisado){
        // Reloads only when the term really changes, ignoring case. Searching "Abc" after "abc"
        // does not query again.
        if(!filtro.getBusca().equalsIgnoreCase(termoPesquisado)){
            filtro.setBusca(termoPesquisado);
            filtrar();
        }
    }

    // FimDaListaListener.IFimDaLista
    public void FimdaListaOnPreExecute() {
        Toast.makeText(this, "carregando mais produtos...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the paging task's background thread. The page starts at the adapter's current
     * offset, and the rows are kept in proximosItens for the UI-thread step.
     */
    @SuppressWarnings("unchecked")
    public String FimdaListaDoInBackground(String... params) {
        filtro.setOffset(adapter.getOffset());
        List<ListaProdutoBean> itemList = servicoPedido.getListaProdutoPreco(filcod, _idped, filtro);
        this.proximosItens = itemList;
        return null;
    }

    public void FimdaListaOnPostExecute(String param) {
        // The items read by the background step are appended and the list notified here, on the
        // UI thread.
        this.adapter.adicionarVarios(this.proximosItens);
        this.adapter.notifyDataSetChanged();
    }

    public void onBackPressed() {
        Log.i("albelix", "Back key pressed");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Opção!");
        builder.setIcon (R.drawable.ic_info);
        // With estado 0 the text offers Gravar, Excluir and Cancelar. Any other value describes
        // only confirm and cancel.
        String str=(estado == 0)?"1. Para Confirmar o pedido clique em \"Gravar\".\n\n2. Para Desistir clique em \"Excluir\".\n\n3. Se deseja continuar nessa tela clique em \"Cancelar\".":"1. Para Confirmar o pedido clique em \"Avançar\".\n\n2. Se deseja continuar nessa tela clique em \"Cancelar\".";
        builder.setMessage(str);
        builder.setCancelable(true);
        // Gravar follows the same email-or-save path as the Confirm.Ped menu item. The inner try
        // shows the error under an Erro title if showing the advisory itself fails.
        builder.setPositiveButton("Gravar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
				try {
					if(pedido.EnviarPedidoPorEmail())
						enviarPedidoPorEmail();
					else
						gravarPedido();
				} catch (Exception e) {
		            try {
	                    new Mensagem(){}.show(ListaProduto.this, "Advertencia", e.getMessage(), R.drawable.ic_info);
		            } catch (Exception e1) {
	                    new Mensagem(){}.show(ListaProduto.this, "Erro", e1.getMessage(), R.drawable.ic_info);
		            }
				}
            }
        });
        if(estado==0) {
            builder.setNeutralButton("Excluir", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    new Mensagem(){
                        public void onClickOK(DialogInterface dialog, int whichButton) {
                            // Deletes the order only after a second confirmation. It then returns
                            // to ListaMenu and finishes this screen.
                            RepositorioPedido.excluirPedido(ListaProduto.this, _idped);
                            Toast.makeText(ListaProduto.this, "Pedido excluído!", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ListaProduto.this, ListaMenu.class);
                            startActivity(i);
                            finish();
                        }
                    }.show(ListaProduto.this, "Exclusão", "Tem certeza que deseja desistir desse pedido?", R.drawable.ic_delete, true, true);
                }
            });
        }
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelar only closes the dialog and leaves the user on this list.
                dialog.cancel();
            }
        });
        builder.show();
    }
}
