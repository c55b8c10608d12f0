/*
 * Lists the combos available for one order and lets the user add, change or remove them. onCreate
 * reads the order and customer values from the launching extras. It then runs a price-list task
 * whose executar() callback does the first filtrar(). filtrar() fetches the first page through
 * ServicoListagemCombo and swaps in a new adapter; the FimdaLista callbacks append further pages
 * at the end of the list. Tapping a row opens FormComboDetalhe for a result, and the returned
 * values update the row through the static adapter and selectedPedCombo. Other paths save or
 * delete the order, open the header screen, or return to the main menu.
 */
package br.com.albelix.pedido.combo;

import android.app.Activity;
import android.app.AlertDialog;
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
import br.com.albelix.adapters.ListaPedComboAdapter;
import br.com.albelix.beans.ListaPedComboBean;
import br.com.albelix.dao.listagem.filtros.FiltroListagemCombo;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemCombo;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCombo;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.servicos.ServicoCRUDCliente;
import br.com.albelix.servicos.ServicoCRUDPedido;
import br.com.albelix.servicos.ServicoListagemCombo;
import br.com.albelix.servicos.ServicoPedidoCombo;
import br.com.albelix.visual.ListaLegendaProCor;
import br.com.albelix.visual.ListaMenu;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroCombo;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemCombo;

import java.util.List;

public class ListaPedCombo
        extends Activity
        implements android.widget.AdapterView.OnItemClickListener,
        JMenuBuscaRapidaListener, FimDaListaListener.IFimDaLista, android.widget.AdapterView.OnItemLongClickListener {

    /**
     * Item ids added in onCreateOptionsMenu and matched in onMenuItemSelected, in the same switch
     * as the R.id menu ids.
     */
    public static final int CABECALHO = 7;
    public static final int ITEMPED = 3;
    public static final int RESUMO = 4;
    public static final int CONFIRMPED = 5;
    public static final int LEGENDA = 2;

    /**
     * Order parameters read from the launching extras; they stay 0 or null when the activity
     * starts without extras, and are handed to ClassCriarListaPreco and to the header screen.
     */
    protected TipoFrete tipofrete;
    protected int plpgcod, tccod, clicod, filcod;
    protected float perc_maj_estrela;

    private ListView lv;
    /**
     * Replaced by every filtrar() call and null until the first one; static so the static lookup
     * and notify methods below can reach the rows.
     */
    public static ListaPedComboAdapter adapter;
    /**
     * Snapshot of the adapter when a page load starts, plus the page fetched in the background;
     * FimdaListaOnPostExecute compares the snapshot with the current adapter, so a page fetched
     * for a list that filtrar() has since replaced is dropped.
     */
    private ListaPedComboAdapter adapterProximaPagina;
    private List<ListaPedComboBean> proximaPagina;

    private int _idped;
    private Cliente cliente;
    private ConfiguracaoRemota confRemota;
    /**
     * Only read in onBackPressed: 0 shows the save/delete/cancel dialog with an Excluir button,
     * any other value shows the shorter text without it.
     */
    public static int estado;

    /**
     * Last row tapped or long-pressed; the static insert and remove notifiers update this bean in
     * place.
     */
    public static ListaPedComboBean selectedPedCombo;
    protected ListaLegendaProCor listaLegendaProcor = new ListaLegendaProCor(this);

    private IFiltroListagemCombo filtro;
    private ServicoListagemCombo servicoCombo;
    private ServicoCRUDPedido servicoPedido;
    private ServicoPedidoCombo servicoPedidoCombo;
    public static int selected_prod_position;
    protected JMenuBuscaRapida menuBuscaRapida;
    private FormPreferenciasListagemCombo formPreferencias;
    private FormFiltroCombo formFiltro;
    public static boolean precisaRefazerLista = false;
    private PreferenciasLRCombo preferencias;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.lista_ped_combo_main);

        // The local database is opened only to load the customer and is closed again before the
        // list is built.
        SQLiteDatabase db = openOrCreateDatabase("dbl", 0, null);
        // The remote configuration supplies the page size for the filter and the order settings
        // passed to the price-list task.
        confRemota = new RepositorioConfiguracaoRemota(this).buscarConf();
        servicoPedido = new ServicoCRUDPedido(this);
        servicoCombo = new ServicoListagemCombo(this);
        servicoPedidoCombo = new ServicoPedidoCombo(this);

        Intent it = getIntent();

        if (it != null) {

            Bundle params = it.getExtras();

            if (params != null) {

                _idped = params.getInt("_idped");
                clicod = params.getInt("clicod");
                filcod = params.getInt("filcod");
                plpgcod = params.getInt("plpgcod");
                tccod = params.getInt("tccod");
                perc_maj_estrela = params.getFloat("perc_maj_estrela");
                tipofrete = TipoFrete.fromValor(params.getString("tipofrete"));
                // The customer must exist, since its IEValida() result is passed to the price-list
                // task below.
                cliente = new ServicoCRUDCliente(db).getCliente(clicod);
                selected_prod_position = params.getInt("selected_prod_position");

                Log.i("albelix", "Código Pedido em ListaProduto: " + _idped);
                Log.i("albelix", "Código Cliente em ListaProduto: " + clicod);
                Log.i("albelix", "Código selected_prod_position em ListaProduto: " + selected_prod_position);

            }
        }
        db.close();

        lv = (ListView) findViewById(R.id.listView1);
        lv.setFastScrollEnabled(true);

        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);
        // The scroll listener receives this activity, which implements the three FimdaLista
        // callbacks that load the next page.
        lv.setOnScrollListener(new FimDaListaListener(this));

        preferencias = new PreferenciasLRCombo(this);
        menuBuscaRapida = new JMenuBuscaRapida();
        menuBuscaRapida.setListener(this, preferencias);

        //form de preferencias
        formPreferencias = new FormPreferenciasListagemCombo(this, preferencias) {
            @Override
            public void onClickFiltroPositive(DialogInterface dialog, int which) {
                filtrar();
            }
        };

        filtro = new FiltroListagemCombo();
        // Each fetch returns at most this many rows; paging then moves only the offset.
        filtro.setLimite(confRemota.QtdeItensListagem());
        //form de filtro
        formFiltro = new FormFiltroCombo(this, filtro) {
            @Override
            public void onClickFiltroPositive(DialogInterface dialog, int which) {
                filtrar();
            }
        };

        // The list is first filled only from executar(), so it stays empty until the price-list
        // task calls it.
        ClassCriarListaPreco criarLista = new ClassCriarListaPreco(
                this, _idped, clicod, filcod, plpgcod, tccod, tipofrete, perc_maj_estrela, confRemota.ConfPedido(), cliente.IEValida()) {

            @Override
            public void executar() {
                filtrar();
            }

        };

        criarLista.execute("");

    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

        // List positions map directly to adapter items because the list view uses this adapter
        // without headers.
        selectedPedCombo = (ListaPedComboBean) adapter.getItem(position);

        abrirFormComboDetalhe(selectedPedCombo);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

        selectedPedCombo = (ListaPedComboBean) adapter.getItem(position);

        Log.i("ALBELIX", "Você selecionou: \n" + selectedPedCombo.Descricao() + " \n Código" + +selectedPedCombo.CodigoCombo());

        // A long press on a combo that is not in the order consumes the event without showing
        // options; only present combos can be changed or removed.
        if(!selectedPedCombo.isPresente()) {
            return true;
        }

        // The array index is the value switched on below: 0 opens the detail form, 1 asks to
        // remove.
        final CharSequence[] items = {"Alterar", "Excluir"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ListaPedCombo.this);
        builder.setTitle("Opções");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {

                    case 0:

                        abrirFormComboDetalhe(selectedPedCombo);

                        break;

                    case 1:

                        new Mensagem() {
                            public void onClickOK(DialogInterface dialog, int which) {

                                try {

                                    // The combo is removed from storage first, then the row is
                                    // marked as absent. If removal throws, the row is left as it
                                    // was and only the stack trace is printed.
                                    servicoPedidoCombo.remover(_idped, selectedPedCombo.CodigoCombo(), selectedPedCombo.Codigo());

                                    remocaoItemAvisarAdapter(selectedPedCombo.CodigoCombo());

                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }

                            public void onClickDoCancel(DialogInterface dialog, int which) {
                                // Cancelling the removal does not return to this list; it opens
                                // the main menu and finishes this activity.
                                abrirMenu();
                            }

                        }.show(ListaPedCombo.this, "Exclusão", "Tem certeza que deseja remover este combo?", R.drawable.ic_delete, true, true);

                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        return true;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates with the parent activity's inflater, so this activity expects to run embedded
        // in a parent.
        getParent().getMenuInflater().inflate(R.menu.pedido_lista_produtos_menu, menu);

        menuBuscaRapida.criarMenu(menu, R.id.menu_search);

        // The three extra entries join the quick-search group and are always kept in the overflow.
        menu.add(R.id.grupo_busca_rapida, CABECALHO, Menu.NONE, "Cabeçalho").setIcon(R.drawable.ic_menu_ped_cab).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(R.id.grupo_busca_rapida, CONFIRMPED, Menu.NONE, "Confirm.Ped").setIcon(R.drawable.ic_menu_positivo).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(R.id.grupo_busca_rapida, LEGENDA, Menu.NONE, "Legenda de Cores").setIcon(R.drawable.ic_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        switch (item.getItemId()) {

            // Save errors are shown to the user with the exception message, and the screen stays
            // open.
            case CONFIRMPED:

                try {

                    gravarPedido();

                } catch (Exception e) {

                    new Mensagem() {
                    }.show(this, "Advertencia", e.getMessage(), R.drawable.ic_info);

                }
                return true;

            case CABECALHO:

                abrirCabecalho();
                return true;

            case LEGENDA:

                listaLegendaProcor.exibir();
                // LEGENDA breaks instead of returning, so after the legend is shown the item still
                // reaches the quick-search handler at the end.
                break;

            case R.id.menu_filtro:

                formFiltro.show();
                return true;

            case R.id.menu_limpar_filtro:
                limparFiltros();
                filtrar();
                return true;

            case R.id.menu_preferencias:
                formPreferencias.show();
                return true;
        }

        // Ids not handled above, including the search item, go to the quick-search menu.
        return menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);
    }

    /**
     * Opens the order header with the same order values and a marker of the calling form, then
     * finishes this screen. The CNPJ is added only when the customer record is found; otherwise
     * the lookup failure is logged.
     */
    private void abrirCabecalho() {
        Intent it = new Intent(this, ListaCabPed.class);

        Bundle params = new Bundle();
        params.putInt("_idped", this._idped);
        params.putInt("clicod", this.clicod);
        params.putInt("filcod", this.filcod);
        params.putInt("plpgcod", this.plpgcod);
        params.putInt("tccod", this.tccod);
        params.putString("form_anterior", "listaproduto");
        ModeloCliente cliente = ModeloCliente.buscar(this,this.clicod);
        if(cliente != null)
            params.putString("clicnpjcpf", cliente.getCnpj());
        else
            Log.e("albelix", "Não foi possivel encontrar o cliente com o codigo: " + this.clicod);

        it.putExtras(params);

        startActivity(it);

        this.finish();

    }

    /**
     * Saves the order first; if salvar throws, nothing else runs and the menu handler shows the
     * error. After a save, the user is asked about geolocation only when it is enabled remotely
     * and the customer exists without coordinates. Every branch ends at the main menu.
     */
    private void gravarPedido() throws Exception{

        servicoPedido.salvar(_idped);

        ModeloCliente modeloCliente = ModeloCliente.buscar(this, this.clicod);
        if (confRemota.ConfCliente().GeolocalizacaoAtivada() && modeloCliente != null && !modeloCliente.isGeolocalizado() ) {

            new Mensagem() {

                public void onClickOK(DialogInterface dialog, int which) {

                    // The menu is started before the map, so the map opens on top of it with
                    // gravarlatlong set.
                    abrirMenu();

                    Intent it = new Intent(ListaPedCombo.this, GmapCliente.class);
                    Bundle params = new Bundle();

                    params.putInt("clicod", clicod);
                    params.putBoolean("gravarlatlong", true);
                    it.putExtras(params);

                    startActivity(it);

                }

                public void onClickDoCancel(DialogInterface dialog, int which) {
                    abrirMenu();
                }

            }.show(this, "Geolocalização", "Deseja adicionar informações de geolocalização para este cliente?", R.drawable.gmap_marker, true, true);

        } else {

            abrirMenu();
        }
    }

    /**
     * Starts the main menu and finishes this screen, so Back from the menu does not return here.
     */
    private void abrirMenu() {

        Intent intent = new Intent(this, ListaMenu.class);
        startActivity(intent);
        finish();

        Log.i("albelix", "finish ListaProduto para ListaMenu");
    }

    public void limparFiltros() {
        formFiltro.limparFiltros();
    }

    /**
     * Restarts paging at offset 0 and replaces the adapter rather than refilling it. Any page load
     * still running for the old adapter is then discarded in FimdaListaOnPostExecute.
     */
    public void filtrar() {

        filtro.setOffset(0);
        servicoCombo.setPreferencias(preferencias);
        List<ListaPedComboBean> list = servicoCombo.getListaPedCombo(_idped, filtro);
        adapter = new ListaPedComboAdapter(this, list, filtro.getBusca());
        adapter.setPreferencias(preferencias);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.i("albelix", "resultCode.....:" + resultCode);

        // requestCode is not checked, so any activity returning COMBO_INSERIDO_RESULT_COD must
        // put codigo, codigocombo and quantidade in its extras.
        if (resultCode == FormComboDetalhe.COMBO_INSERIDO_RESULT_COD) {

            insercaoItemAvisarAdapter(data.getExtras().getLong("codigo"),
                    data.getExtras().getLong("codigocombo"),
                    data.getExtras().getInt("quantidade"));

        }
    }

    /**
     * Linear search of the current adapter's rows that returns the first match or null. It needs
     * filtrar() to have created the adapter.
     */
    public static ListaPedComboBean getItemByCodigoCombo(long codigoCombo){

        for (ListaPedComboBean item : (List<ListaPedComboBean>) adapter.getItemList()){

            if(item.CodigoCombo() == codigoCombo){
                return item;
            }

        }

        return null;
    }


    /**
     * Stores the order item code and quantity returned by the detail form. If the selected row is
     * a different combo, the row is first looked up by combo code. When nothing is selected, no
     * row is updated.
     */
    public static void insercaoItemAvisarAdapter(long codigo, long codigoCombo, int quantidade){

        if(selectedPedCombo != null && selectedPedCombo.CodigoCombo() != codigoCombo){

            selectedPedCombo = getItemByCodigoCombo(codigoCombo);
        }

        if(selectedPedCombo != null){
            selectedPedCombo.setCodigo(codigo);
            selectedPedCombo.setQuantidade(quantidade);
            if(getAdapter() != null){

                getAdapter().notifyDataSetChanged();
            }

        }
    }

    /**
     * Marks the combo as no longer in the order by setting its order item code to 0L on the
     * selected row, or on the row found by combo code. The list is then redrawn.
     */
    public static void remocaoItemAvisarAdapter(long codigoCombo){

        if(selectedPedCombo != null && selectedPedCombo.CodigoCombo() != codigoCombo){

            selectedPedCombo = getItemByCodigoCombo(codigoCombo);
        }

        if(selectedPedCombo != null){
            selectedPedCombo.setCodigo(0L);
            if(getAdapter() != null){

                getAdapter().notifyDataSetChanged();
            }

        }
    }

    public static BaseAdapter getAdapter(){
        return adapter;
    }

    /**
     * Reloads only when the query really changes, ignoring case; searching "Arroz" after "arroz"
     * keeps the current list. The filter's current search must be non-null.
     */
    @Override
    public void aoPesquisar(String query) {

        if (!filtro.getBusca().equalsIgnoreCase(query)) {

            filtro.setBusca(query);
            filtrar();
        }
    }

    /**
     * Records which adapter the page is meant for and clears any earlier page before the
     * background fetch.
     */
    @Override
    public void FimdaListaOnPreExecute() {
        Toast.makeText(this, "carregando mais produtos...", 0).show();
        adapterProximaPagina = adapter;
        proximaPagina = null;
    }

    @Override
    public String FimdaListaDoInBackground(String... parametros) {

        // The next page starts at the offset of the adapter shown when loading began. Rows are
        // appended and the list view told about them in FimdaListaOnPostExecute.
        filtro.setOffset(adapterProximaPagina.getOffset());
        proximaPagina = servicoCombo.getListaPedCombo(_idped,filtro);

        return null;
    }

    /**
     * The page is appended only if no filtrar() ran during the load and the fetch produced a list.
     * For example, a search typed while loading replaces the adapter, so the stale page is
     * ignored. The list is redrawn in either case.
     */
    @Override
    public void FimdaListaOnPostExecute(String string) {
        if (adapter == adapterProximaPagina && proximaPagina != null) {
            adapter.adicionarVarios(proximaPagina);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The Gravar button saves the order and goes to the main menu; a save error is shown and the
     * screen stays. Cancelar just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        Log.i("albelix", "Back key pressed");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Opção!");
        builder.setIcon(R.drawable.ic_info);
        builder
                .setMessage(
                        (estado == 0 ? "1. Para Confirmar o pedido clique em \"Gravar\"."
                                + "\n\n2. Para Desistir clique em \"Excluir\"."
                                + "\n\n3. Se deseja continuar nessa tela clique em \"Cancelar\"."
                                : "1. Para Confirmar o pedido clique em \"Avançar\"."
                                + "\n\n2. Se deseja continuar nessa tela clique em \"Cancelar\"."))
                .setCancelable(true).setPositiveButton("Gravar",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        try {

                            servicoPedido.salvar(_idped);
                            Intent it = new Intent(ListaPedCombo.this,
                                    ListaMenu.class);
                            startActivity(it);
                            ListaPedCombo.this.finish();

                        } catch (Exception e) {

                            new Mensagem() {
                            }.show(ListaPedCombo.this, "Erro", e.getMessage(),
                                    R.drawable.ic_info);

                        }

                    }
                });

        if (estado == 0) {

            builder.setNeutralButton("Excluir",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            new Mensagem() {

                                public void onClickOK(DialogInterface dialog,
                                                      int which) {
                                    // Deletes the whole order after the confirmation dialog, then
                                    // leaves for the main menu.
                                    RepositorioPedido.excluirPedido(
                                            ListaPedCombo.this, _idped);
                                    Toast.makeText(ListaPedCombo.this,
                                            "Pedido excluído!", 0).show();

                                    Intent it = new Intent(
                                            ListaPedCombo.this,
                                            ListaMenu.class);
                                    startActivity(it);
                                    ListaPedCombo.this.finish();
                                }

                            }.show(ListaPedCombo.this, "Exclusão",
                                    "Tem certeza que deseja desistir desse pedido?",
                                    R.drawable.ic_delete, true, true);

                        }

                    });

        }

        builder.setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * Passes the order id, the row's order item code and the combo code. The result comes back
     * through onActivityResult, which checks only the result code and not request code 1.
     */
    private void abrirFormComboDetalhe(ListaPedComboBean item) {
        Intent it = new Intent(this, FormComboDetalhe.class);

        Bundle params = new Bundle();
        params.putInt("_idped", _idped);
        params.putLong("_idpedcombo", item.Codigo());
        params.putLong("_combocod", item.CodigoCombo());
        it.putExtras(params);

        startActivityForResult(it, 1);
    }
}
