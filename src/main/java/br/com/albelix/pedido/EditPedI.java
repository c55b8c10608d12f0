/*
 * Android screen for editing a single product line of a sales order: it loads the order, customer
 * and product pricing row from the local SQLite database, shows them, and lets the user change
 * quantity, price, unit price and discount. Each plus/minus control sends its new number into a
 * PoliticaPrecoItem (discount via the DescontoItemDecorator wrapping it), and
 * atualizarValoresNaTela then rewrites every field from that policy, so the policy is the single
 * source of the displayed values. Saving checks quantity, price and the bean's min/max price,
 * writes a PedidoItem through RepositorioPedidoItem, and returns a summary string to the caller.
 * The database handle opened in onCreate is shared by all repositories and DAOs here and closed on
 * back or destroy.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.albelix.FotoProdutoEstatica;
import br.com.albelix.LibAuxiliares.EditMaisMenos;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.beans.ProdutoPrecoPedidoItem;
import br.com.albelix.dao.listagem.DAOListaDescontoPorQuantidade;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.repositorio.RepositorioPedidoItem;
import br.com.albelix.repositorio.RepositorioProduto;
import br.com.albelix.repositorio.RepositorioProdutoPrecoPedidoItem;
import br.com.albelix.validacoes.Validar;
import br.com.albelix.visual.ListaKit;
import br.com.albelix.visual.ListaSelecaoDescQtde;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPedI extends Activity {
    /**
     * Ids for the options menu items added in onCreateOptionsMenu and matched in
     * onMenuItemSelected.
     */
    private static final int IMAGEM = 0;
    private static final int DETALHES = 1;
    private static final int COMBO = 2;
    /**
     * Built in onCreate on the shared db; salvar persists through it.
     */
    public RepositorioPedidoItem repositorio;
    protected SQLiteDatabase db = null;
    private TextView campoPedIProCod;
    private TextView campoPedIProRef;
    private TextView campoPedIProDes;
    private TextView campoPedIProEmb;
    private TextView campoPedIProEst;
    private TextView campoPedIEstFil;
    private LinearLayout layoutEstoque;
    private TextView campoPedIProMaster;
    private TextView campoVlUnit;
    private TextView campoVlTab;

    private EditMaisMenos campoPedIVlUn;
    private EditMaisMenos campoPedIVl;
    private EditMaisMenos campoPedIQt;
    private EditMaisMenos campoPedIDesc;
    private TextView campoVlTotal;
    private TextView campoVlIPI;
    private TextView campoVlTotalComImpostos;
    private TextView campoPedIProMarca;
    private TextView campoPedIMult;
    private TextView lbPedistProPerc;
    private TextView campoPedistProVl;
    private TextView campoPedistProVleImposto;

    private Button btMaisVlUn;
    private Button btMenosVlUn;
    private Button btMaisVl;
    private Button btMenosVl;
    private Button btMaisDesc;
    private Button btMenosDesc;

    private ImageView imageProQtde;
    private ImageView imageBrinde;
    private Pedido pedido;
    private ModeloCliente cliente = null;
    /**
     * Pricing and product row for this order/product/branch/customer, loaded once in onCreate; it
     * supplies the initial values and the allowed price range checked on save.
     */
    private ProdutoPrecoPedidoItem bean;
    /**
     * Starts empty so the policy gets an empty list if the quantity-discount query fails with an
     * SQLiteException.
     */
    private List<RegraDescontoPorQuantidade> listaDescQtde = new ArrayList<>();
    private ListaSelecaoDescQtde listaSelecaoDescQtde;
    private ConfiguracaoRemota confRemota;
    private int _idped = 0;

    /**
     * Created in carregarForm; null until then, which atualizarValoresNaTela guards against.
     */
    private PoliticaPrecoItem politicaPrecoItem;
    private DescontoItemDecorator descontoItem;
    /**
     * Tracks whether price and discount editing is enabled; changed only by mudarDeEstado.
     */
    private EstadoTela estadoTela = EstadoTela.tetHabilitado;


    /**
     * Chamado quando a activity é criada pela primeira vez.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_pedi_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // One read-write handle to the local database "dbl", passed to every repository and DAO
        // below and closed in onBackPressed/onDestroy.
        db = openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);

        // Remote configuration must be loaded before the visibility helpers and carregarForm,
        // which read its flags.
        confRemota = new RepositorioConfiguracaoRemota(this).buscarConf();
        long procod = 0;
        repositorio = new RepositorioPedidoItem(db);

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle params = intent.getExtras();
            if (params != null) {
                _idped = params.getInt("_idped");
                procod = params.getLong("procod");
                RepositorioPedido repositorioPedido = new RepositorioPedido(db);
                // The order must load first: its client, branch and payment plan feed the customer
                // lookup, the bean query and later the discount list.
                pedido = repositorioPedido.buscarPedido(_idped);
                cliente = ModeloCliente.buscar(this, (int) pedido.Cliente().Codigo());
                RepositorioProdutoPrecoPedidoItem repProPedI = new RepositorioProdutoPrecoPedidoItem(db);
                // The bean is keyed by order id, product code, the order's branch and the customer
                // id, so the same product may price differently per order.
                bean = repProPedI.get(_idped, procod, pedido.Filial().Codigo(), cliente.getId());

                Log.i("albelix", "Código Pedido em EditPedi: " + _idped);
                Log.i("albelix", "Código Produto: " + procod);
            }
        }
        campoPedIProCod = (TextView) findViewById(R.id.campoPedIProCod);
        campoPedIProRef = (TextView) findViewById(R.id.campoPedIProRef);
        campoPedIProDes = (TextView) findViewById(R.id.campoPedIProDes);
        campoPedIProEmb = (TextView) findViewById(R.id.campoPedIProEmb);
        campoPedIProEst = (TextView) findViewById(R.id.campoPedIProEst);
        campoPedIEstFil = (TextView) findViewById(R.id.campoPedIEstFil);
        layoutEstoque = (LinearLayout) findViewById(R.id.layoutEstoque);
        campoPedIProMaster = (TextView) findViewById(R.id.campoPedIProMaster);
        campoVlUnit = (TextView) findViewById(R.id.campoVlUnit);
        campoVlTab = (TextView) findViewById(R.id.campoVlTab);
        campoVlTotal = (TextView) findViewById(R.id.campoVlTotalProdutos);
        campoVlTotalComImpostos = (TextView) findViewById(R.id.campoVlTotalComImpostos);
        campoPedIProMarca = (TextView) findViewById(R.id.campoPedIProMarca);
        campoPedIMult = (TextView) findViewById(R.id.campoPedIMult);

        lbPedistProPerc = (TextView) findViewById(R.id.lbcampoStProPerc);
        campoPedistProVl = (TextView) findViewById(R.id.campoStProVl);
        campoPedistProVleImposto = (TextView) findViewById(R.id.campoStProVleImposto);

        campoPedIVl = findViewById(R.id.campoPedIVl);
        campoPedIQt = findViewById(R.id.campoPedIQt);
        campoPedIDesc = findViewById(R.id.campoPedIDesc);
        campoVlIPI = (TextView) findViewById(R.id.campoVlIPI);



        btMaisVl = (Button) findViewById(R.id.btMaisVl);
        btMenosVl = (Button) findViewById(R.id.btMenosVl);
        btMaisDesc = (Button) findViewById(R.id.btMaisDesc);
        btMenosDesc = (Button) findViewById(R.id.btMenosDesc);

        campoPedIVlUn = findViewById(R.id.campoPedIVlUn);
        btMaisVlUn = (Button) findViewById(R.id.btMaisVlUn);
        btMenosVlUn = (Button) findViewById(R.id.btMenosVlUn);


        // These run after the views are bound, since they toggle layouts by the remote
        // configuration flags.
        tratarVisibilidadeValorUnitario();
        tratarVisibilidadeEstoque();

        Button btMaisQt = (Button) findViewById(R.id.btMaisQt);
        Button btMenosQt = (Button) findViewById(R.id.btMenosQt);


        // Each plus/minus pair edits one value; the number passed matches the decimals of that
        // field's mask (4 for the money fields formatted with DINHEIRO_REAL_4Casas, 2 for
        // discount, 0 for quantity). Callbacks push the value into the policy and then redraw all
        // fields from it.
        new BotaoMaisMenosPedidoItem(btMaisVl, btMenosVl, campoPedIVl, 4) {
            @Override
            public void aoClicar(float valor) {
                politicaPrecoItem.setValor(valor);
                atualizarValoresNaTela();
            }
        };

        new BotaoMaisMenosPedidoItem(btMaisVlUn, btMenosVlUn, campoPedIVlUn, 4) {
            @Override
            public void aoClicar(float valor) {
                politicaPrecoItem.setValorUnit(valor);
                atualizarValoresNaTela();
            }
        };

        new BotaoMaisMenosPedidoItem(btMaisDesc, btMenosDesc, campoPedIDesc, 2, true) {

            @Override
            public void aoClicar(float valor) {
                // Discount goes through the decorator rather than the policy directly, so the
                // positive-discount setting from the remote config is applied.
                descontoItem.setPercDes(valor);
                atualizarValoresNaTela();
            }

        };

        new BotaoMaisMenosPedidoItem(btMaisQt, btMenosQt, campoPedIQt, 0, true) {

            @Override
            public void aoClicar(float valor) {
                // Quantity is whole units; a typed 2.6 is rounded to 3 before reaching the policy.
                politicaPrecoItem.setQtde(Math.round(valor));
                atualizarValoresNaTela();
            }

        };

        // Must run before the save handler can fire and before ListaSelecaoDescQtde is built,
        // since both use the policy and the table value it puts on screen.
        carregarForm();

        Button btSalvar = findViewById(R.id.btSalvar);
        btSalvar.setOnClickListener(v -> {
            try {
                // Any failed check throws; the catch below shows the message in a dialog and the
                // screen stays open with nothing saved.
                Validar.maiorQueZero(politicaPrecoItem.getQtde(), "Informe a Quantidade");
                Validar.maiorQueZero(politicaPrecoItem.getValor(), "Informe valor de Venda maior que zero");
                // The bean's min/max price limits are enforced only when the policy's
                // quantity-discount code is zero; a price from a quantity-discount rule skips
                // them. Example: minimum 9.50 and price 9.00 with code 0 raises "Valor abaixo do
                // mínimo permitido!".
                if (politicaPrecoItem.getCodigoDescQtde() == 0) {
                    if (politicaPrecoItem.getValor() < bean.ValorMinimoPermitido()) {
                        throw new Exception("Valor abaixo do mínimo permitido!");
                    } else if (politicaPrecoItem.getValor() > bean.ValorMaximoPermitido()) {
                        throw new Exception("Valor acima do máximo permitido!");
                    }
                }
                salvar();
                // After a successful save, the caller receives result code 1 and a "detalhe" text
                // such as "[*Valor:…][Qtde:3][%Desc:…]" plus a second line with IPI and ST.
                Bundle bundle = new Bundle();
                String detalhe = "[*Valor:" + Moeda.mascaraDinheiro(politicaPrecoItem.getValor(), Moeda.DINHEIRO_REAL);
                detalhe += "][Qtde:" + String.valueOf(politicaPrecoItem.getQtde());
                detalhe += "][%Desc:" + Moeda.mascaraDinheiro(descontoItem.getPercDesc(), Moeda.DINHEIRO_REAL);
                detalhe += "]\n[IPI:" + Moeda.mascaraDinheiro(politicaPrecoItem.getValorIPI(), Moeda.DINHEIRO_REAL);
                detalhe += "][ST: " + Moeda.mascaraDinheiro(politicaPrecoItem.getValorST(), Moeda.DINHEIRO_REAL);
                detalhe += "]";
                bundle.putString("detalhe", detalhe);
                EditPedI.this.setResult(1, new Intent().putExtras(bundle));
                // Static flag on ListaPedI, set before finishing.
                ListaPedI.precisaFiltrar = true;
                finish();
            } catch (Exception ex) {
                Mensagem msg = new Mensagem(){};
                msg.show(EditPedI.this, "Aviso", ex.getMessage());
            }
        });



        campoPedIQt.requestFocus();

        carregaInfoBrinde();


        // Built after carregarForm, so the table value parsed back from campoVlTab is the bean's
        // formatted ValorTabela. The discount icon listener set earlier reads this field only when
        // tapped, so assigning it here is in time.
        listaSelecaoDescQtde = new ListaSelecaoDescQtde(EditPedI.this, bean.CodigoProdudo(), cliente.getLoccod(), pedido.Filial().Codigo(), pedido.PlanoPagamento().Codigo(), Moeda.retornaValorFloat(campoVlTab.getText().toString())) {
            @Override
            public void onClick(DialogInterface dialog, int id, int qtde, String valorUnitario) {
                // A pick with zero quantity is ignored; otherwise only the quantity is set, and
                // the policy decides whether a quantity-discount rule then applies.
                if (qtde > 0) {
                    politicaPrecoItem.setQtde(qtde);
                    atualizarValoresNaTela();
                    campoPedIQt.requestFocus();

                }
            }

        };

    }

    private void tratarVisibilidadeValorUnitario() {
        // The unit value panel and its buttons are shown or hidden together from one remote flag.
        Integer flgVisibilidade = (confRemota.ConfPedido().ExibeValorUnitario() ? View.VISIBLE : View.GONE);
        LinearLayout painelValorUnitario = findViewById(R.id.painelValorUnitario);
        LinearLayout painelBotoesValorUnitario = findViewById(R.id.painel_botoes_valor_unitario);
        painelBotoesValorUnitario.setVisibility(flgVisibilidade);
        painelValorUnitario.setVisibility(flgVisibilidade);
    }

    private void tratarVisibilidadeEstoque() {
        layoutEstoque.setVisibility(confRemota.ExibeEstoque() ? View.VISIBLE : View.GONE);
    }


    /**
     * Queries the quantity-discount rules for this customer, branch, product, payment plan and
     * customer locality, using the price currently typed in campoPedIVl. carregarForm calls it
     * after filling that field and before building the policy, which receives the resulting list.
     * The icon is shown and made clickable only when at least one rule comes back; an
     * SQLiteException is just logged and the previous list kept.
     */
    protected void carregaInfoDescQtde() {
        try {
            float valor = Moeda.retornaValorFloat(campoPedIVl.getText().toString());
            imageProQtde = findViewById(R.id.imgViewDescQtde);
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("clicod", cliente.getId());
            parametros.put("filcod", pedido.Filial().Codigo());
            parametros.put("procod", bean.CodigoProdudo());
            parametros.put("plpgcod", pedido.PlanoPagamento().Codigo());
            parametros.put("loccod", cliente.getLoccod());
            parametros.put("valor", valor);
            DAOListaDescontoPorQuantidade daoListaDescontoPorQuantidade = new DAOListaDescontoPorQuantidade();
            listaDescQtde = daoListaDescontoPorQuantidade.getLista(db, parametros);

            if (listaDescQtde.size() > 0) {
                imageProQtde.setVisibility(View.VISIBLE);
                imageProQtde.setOnClickListener(v -> listaSelecaoDescQtde.selecionar());
            } else {
                imageProQtde.setVisibility(View.GONE);
            }

        } catch (SQLiteException e) {
            Log.e("albelix", "Erro ao criar/abrir banco:" + e.getMessage());
        }
    }

    /**
     * The gift icon is looked up and always hidden.
     */
    protected void carregaInfoBrinde() {
        imageBrinde = (ImageView) findViewById(R.id.imgViewBrinde);
        imageBrinde.setVisibility(View.GONE);

    }

    /**
     * Closes the database before finishing; onDestroy checks isOpen so it does not close it twice.
     */
    @Override
    public void onBackPressed() {
        if (db != null)
            db.close();
        finish();
    }

    /**
     * Builds a PedidoItem from product data in the bean and the edited values from the policy,
     * then saves it. The bean's id is copied only when positive, leaving PedidoItem's own default
     * for a zero id. Returns true once the repository returns; failures propagate as exceptions to
     * the save button handler.
     */
    public boolean salvar() throws Exception {

        PedidoItem pedidoItem = new PedidoItem();
        if (bean.Id() > 0) pedidoItem.setId(bean.Id());
        pedidoItem.setCodigoPedido(_idped);
        pedidoItem.setCodigoProduto(bean.CodigoProdudo());
        pedidoItem.setCodigoGrupo1(bean.Grupo1Codigo());
        pedidoItem.setCodigoGrupo2(bean.Grupo2Codigo());
        pedidoItem.setCodigoCor(bean.CorCodigo());
        pedidoItem.setReferencia(bean.Referencia());
        pedidoItem.setDescricao(bean.Descricao());
        pedidoItem.setEmbalagem(bean.Embalagem());
        pedidoItem.setDescontoPermitido(bean.PercDescontoPermitido());
        pedidoItem.setAumentoPermitido(bean.PercAumentoPermitido());
        // Quantity, price, table value, discount, IPI and divisor come from the policy, not the
        // bean, so the user's edits are what get stored.
        pedidoItem.setDivisorUnitario(politicaPrecoItem.getDivisorUnitario());
        pedidoItem.setValor(politicaPrecoItem.getValor());
        pedidoItem.setQuantidade(politicaPrecoItem.getQtde());
        pedidoItem.setValorTabela(politicaPrecoItem.getValorTabela());
        pedidoItem.setPercDesconto(politicaPrecoItem.getPercDesc());
        // Brand is read back from the screen field that carregarForm filled from the bean.
        pedidoItem.setMarca(campoPedIProMarca.getText().toString());
        pedidoItem.setCodigoPromocao(bean.PromocaoCodigo());
        pedidoItem.setCodigoDescQtde(politicaPrecoItem.getCodigoDescQtde());
        pedidoItem.setNcm(bean.Ncm());
        pedidoItem.setCodigoDeBarras(bean.CodigoDeBarras());
        pedidoItem.setPercST(bean.PercST());
        pedidoItem.setValorIPI(politicaPrecoItem.getValorIPI());

        boolean salvou = false;
        repositorio.salvar(pedidoItem);
        salvou = true;

        return salvou;
    }

    @Override
    protected void onDestroy() {
        if (db != null && db.isOpen())
            db.close();
        super.onDestroy();
    }

    /**
     * Fills the read-only product fields, toggles the ST and IPI sections, loads the
     * quantity-discount list, then builds the price policy and the discount decorator from the
     * bean, customer and remote configuration, and finally redraws the editable fields from the
     * policy. The order matters: the discount query reads campoPedIVl, and the policy needs the
     * list it produces.
     */
    public void carregarForm() {

        campoPedIProCod.setText(String.valueOf(bean.CodigoProdudo()));
        campoPedIProRef.setText(bean.Referencia());
        campoPedIProDes.setText(bean.Descricao());
        campoPedIProEmb.setText(bean.Embalagem());
        campoPedIProEst.setText(String.valueOf(bean.EstoqueProduto()));
        campoPedIEstFil.setText(String.valueOf(bean.EstoqueFilial()));
        campoPedIProMaster.setText(bean.Master());
        campoVlUnit.setText(Moeda.mascaraDinheiro(bean.ValorUnitario(), Moeda.DINHEIRO_REAL));
        campoVlTab.setText(Moeda.mascaraDinheiro(bean.ValorTabela(), Moeda.DINHEIRO_REAL));
        campoPedIVl.setText(Moeda.mascaraDinheiro(bean.Valor(), Moeda.DINHEIRO_REAL_4Casas));
        campoPedIQt.setText(String.valueOf(bean.Qtde()));
        campoPedIProMarca.setText(bean.Marca());
        campoPedIMult.setText(String.valueOf(bean.Multiplo()));
        // This ST label uses the bean's rate times 100; atualizarValoresNaTela at the end of this
        // method rewrites it from the policy.
        lbPedistProPerc.setText("St(" + Moeda.mascaraDinheiro(bean.PercST() * 100, Moeda.DINHEIRO_REAL) + "%):");

        // ST rows appear only when the customer calculates ST and the product has a positive ST
        // rate; IPI rows only when IPI is positive.
        boolean flgExibirST = (cliente.isCalculaST() && bean.PercST() > 0f);
        findViewById(R.id.layoutST).setVisibility((flgExibirST ? View.VISIBLE : View.GONE));
        findViewById(R.id.layoutST2).setVisibility((flgExibirST ? View.VISIBLE : View.GONE));
        findViewById(R.id.layoutValorIPI).setVisibility((bean.getIPI() > 0f ? View.VISIBLE : View.GONE));
        findViewById(R.id.layoutValorIPIDetalhe).setVisibility((bean.getIPI() > 0f ? View.VISIBLE : View.GONE));

        carregaInfoDescQtde();

        politicaPrecoItem = new PoliticaPrecoItem(
                bean.Qtde(),
                bean.DivisorUnitario(),
                bean.Valor(),
                bean.ValorTabela(),
                bean.ValorUnitario(),
                bean.PercDesconto(),
                bean.PercST(),
                cliente.isCalculaST(),
                confRemota.ConfST().ModoST(),
                listaDescQtde,
                bean.getIPI(),
                bean.getStproiva(),
                bean.getStprpercredbc(),
                bean.getStprpautaicms(),
                bean.getStprpautaiscmsst(),
                bean.getStproaliqicms()
        );

        // Every discount read and write on this screen goes through this wrapper; the flag comes
        // from the remote order configuration.
        descontoItem = new DescontoItemDecorator(politicaPrecoItem, confRemota.ConfPedido().UsaDescontoPositivo());

        atualizarValoresNaTela();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, IMAGEM, 0, "Imagem").setIcon(R.drawable.foto_48);
        menu.add(0, DETALHES, 0, "Detalhes").setIcon(R.drawable.folder_info_32_x_32);

        // The Combo entry is added only when the product record is marked as a combo.
        RepositorioProduto repositorioProduto = new RepositorioProduto(db);

        if (repositorioProduto.buscar(bean.CodigoProdudo()).isCombo()) {
            menu.add(0, COMBO, 0, "Combo").setIcon(R.drawable.kit);
        }

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, final MenuItem item) {

        // Each entry opens another screen with the product code (and order id or description where
        // needed) and a slide transition; unknown ids return false.
        switch (item.getItemId()) {

            case IMAGEM:
                Intent i = new Intent(this, FotoProdutoEstatica.class);
                Bundle params = new Bundle();

                params.putLong("procod", bean.CodigoProdudo());
                i.putExtras(params);
                startActivity(i);
                overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
                return true;
            case DETALHES:
                Intent i2 = new Intent(this, EditPedI_Detalhe.class);
                Bundle params2 = new Bundle();
                params2.putInt("_idped", _idped);
                params2.putLong("procod", bean.CodigoProdudo());
                i2.putExtras(params2);
                startActivity(i2);
                overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);

                return true;
            case COMBO:
                Intent i3 = new Intent(this, ListaKit.class);
                Bundle params3 = new Bundle();
                params3.putString("prodes", campoPedIProDes.getText().toString());
                params3.putLong("procod", bean.CodigoProdudo());
                i3.putExtras(params3);
                startActivity(i3);
                overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
                return true;
        }


        return false;

    }

    /**
     * Locks or unlocks the price, unit price and discount editors and their buttons together, and
     * marks locked editors with a different background. Quantity is never touched here, so it
     * stays editable while a quantity-discount rule is in force.
     */
    private void mudarDeEstado(EstadoTela estadoTela) {
        this.estadoTela = estadoTela;
        View[] views = {campoPedIVl, btMaisVl, btMenosVl, campoPedIVlUn, btMaisVlUn, btMenosVlUn,
                campoPedIDesc, btMaisDesc, btMenosDesc};
        for (View view : views) {
            view.setEnabled(this.estadoTela == EstadoTela.tetHabilitado);
        }

        EditMaisMenos[] edits = {campoPedIVl, campoPedIVlUn, campoPedIDesc};
        for (EditMaisMenos edit : edits) {
            int cor = (this.estadoTela == EstadoTela.tetHabilitado ? R.color.cor_branca : R.color.cor_marcado_item_lista);
            edit.setBackgroundResource(cor);
        }
    }

    /**
     * Rewrites every editable and computed field from the policy after any change. Edit-driven
     * setting on the discount field is suspended meanwhile and restored in finally, which also
     * runs on the early return when the policy is not built yet.
     */
    private void atualizarValoresNaTela() {
        TControleSetagemEdit.desabilitarSetagem(campoPedIDesc);
        try {
            if (politicaPrecoItem == null) return;
            campoPedIQt.setText(String.valueOf(politicaPrecoItem.getQtde()));
            campoPedIVl.setText(Moeda.mascaraDinheiro(politicaPrecoItem.getValor(), Moeda.DINHEIRO_REAL_4Casas));
            campoPedIVlUn.setText(Moeda.mascaraDinheiro(politicaPrecoItem.getValorUnit(), Moeda.DINHEIRO_REAL_4Casas));

            campoPedIDesc.setText(Moeda.mascaraDinheiro(descontoItem.getPercDesc(), Moeda.DINHEIRO_REAL));
            campoVlTotal.setText(Moeda.mascaraDinheiro(politicaPrecoItem.getValorTotal(), Moeda.DINHEIRO_REAL));
            lbPedistProPerc.setText("St(" + Moeda.mascaraDinheiro(politicaPrecoItem.getPercST(), Moeda.DINHEIRO_REAL) + "%):");
            campoPedistProVl.setText(Moeda.mascaraDinheiro(politicaPrecoItem.getValorST(), Moeda.DINHEIRO_REAL));
            campoVlIPI.setText(Moeda.mascaraDinheiro(politicaPrecoItem.getValorIPI(), Moeda.DINHEIRO_REAL));
            campoVlTotalComImpostos.setText(Moeda.mascaraDinheiro(politicaPrecoItem.getValorTotalComImposto(), Moeda.DINHEIRO_REAL));

            // When the policy reports the item falls within a quantity-discount rule, price and
            // discount editing are disabled; otherwise they are re-enabled.
            mudarDeEstado(politicaPrecoItem.isDentroRegraDescontoPorQuantidade() ? EstadoTela.tetDesabilitadoPorDescQtde : EstadoTela.tetHabilitado);
        } finally {
            TControleSetagemEdit.habilitarSetagem(campoPedIDesc);
        }
    }


}
