/*
 * Adds each Componente of a Brinde to an existing order as a priced PedidoItem.
 * lancarBrindeNoPedido loads the Brinde, the order, the order's client and the remote ST
 * configuration, and stops quietly if any of them comes back null. For each component,
 * adicionarComponenteAoPedido reuses the order's item for that product or creates one, prices it
 * through PoliticaPrecoItem with the quantity-discount rules from retornaListaDescQtde, and saves
 * it. The item, price and product repositories share the database given to the constructor, while
 * the discount rules are read from a separate database, "dbl", that is opened and closed for each
 * query.
 */
package br.com.albelix.servicos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.dao.listagem.DAOListaDescontoPorQuantidade;
import br.com.albelix.modelos.brinde.Brinde;
import br.com.albelix.modelos.brinde.Componente;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoST;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.modelos.pedido.PrecoProduto;
import br.com.albelix.modelos.produto.Produto;
import br.com.albelix.pedido.PoliticaPrecoItem;
import br.com.albelix.pedido.RegraDescontoPorQuantidade;
import br.com.albelix.repositorio.RepositorioBrinde;
import br.com.albelix.repositorio.RepositorioCliente;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.repositorio.RepositorioPedidoItem;
import br.com.albelix.repositorio.RepositorioPrecoProduto;
import br.com.albelix.repositorio.RepositorioProduto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoLancamentoBrinde {

    /**
     * Used to read the remote configuration and to open the "dbl" database in
     * retornaListaDescQtde.
     */
    private Context ctx;

    /**
     * Shared by every repository of this service; this class never closes it.
     */
    private SQLiteDatabase db;

    private RepositorioPedidoItem repositorioPedidoItem;

    private RepositorioPrecoProduto repositorioPrecoProduto;

    private RepositorioProduto repositorioProduto;

    public ServicoLancamentoBrinde(Context ctx, SQLiteDatabase db) {
        this.ctx = ctx;
        this.db = db;

        this.repositorioPedidoItem = new RepositorioPedidoItem(db);
        this.repositorioPrecoProduto = new RepositorioPrecoProduto(db);
        this.repositorioProduto = new RepositorioProduto(db);
    }

    /**
     * Returns without error and without writing anything when the Brinde, the order, the client or
     * the ST configuration is missing. Components are processed in list order and each is saved on
     * its own; no transaction is opened here, and an exception from one component ends the loop
     * and propagates.
     */
    public void lancarBrindeNoPedido(int codigoBrinde, long codigoPedido) throws Exception {
        RepositorioBrinde repositorioBrinde = new RepositorioBrinde(db);
        RepositorioPedido repositorioPedido = new RepositorioPedido(db);
        RepositorioCliente repositorioCliente = new RepositorioCliente(db);
        RepositorioConfiguracaoRemota repositorioConfiguracaoRemota = new RepositorioConfiguracaoRemota(ctx);

        Brinde brinde = repositorioBrinde.buscarBrinde(codigoBrinde);
        if (brinde == null)
            return;

        Pedido pedido = repositorioPedido.buscarPedido(codigoPedido);
        if (pedido == null)
            return;

        // The client is reloaded by the order's client code because the full record supplies
        // DadosGerenciais (the ST flag) and Localidade (the discount-rule parameter) used later.
        Cliente cliente = repositorioCliente.buscarCliente(pedido.Cliente().Codigo());
        if (cliente == null)
            return;

        // Only ConfST is checked for null, not the object returned by buscarConf.
        ConfiguracaoST configuracaoST = repositorioConfiguracaoRemota.buscarConf().ConfST();
        if (configuracaoST == null)
            return;

        for (Componente componente : brinde.ListaComponentes()) {
            adicionarComponenteAoPedido(pedido, cliente, configuracaoST, componente);
        }
    }

    private void adicionarComponenteAoPedido(Pedido pedido, Cliente cliente, ConfiguracaoST configuracaoST, Componente componente) throws Exception {
        PoliticaPrecoItem politicaPrecoItem;

        Produto produto = repositorioProduto.buscar(componente.Codigo());
        PrecoProduto precoProduto = repositorioPrecoProduto.buscar(componente.Codigo());

        // An item the order already has for this product code is updated in place rather than
        // duplicated; its quantity is then taken from the component, not from the existing item.
        PedidoItem pedidoItem = repositorioPedidoItem.buscarProcod(componente.Codigo(), pedido.Id());

        if (pedidoItem == null) {
            pedidoItem = new PedidoItem();
            // The long order id passes through its text form to an Integer, e.g. 42 becomes "42"
            // and then 42; an id outside the int range makes Integer.valueOf throw
            // NumberFormatException.
            pedidoItem.setCodigoPedido(Integer.valueOf(String.valueOf(pedido.Id())));

            pedidoItem.preencherInformacoesDeProduto(produto);
        }

        // The rules are looked up with the price before any markup (ValorSemMajoracao), the same
        // value that is passed below as both list prices.
        List<RegraDescontoPorQuantidade> regras = retornaListaDescQtde(pedido, cliente, produto.Codigo(), precoProduto.ValorSemMajoracao());

        // The component quantity is narrowed to int. The unit value is the price divided by
        // DivisorUnitario in double, e.g. 12.0 / 6 = 2.0; because the division is in double, a
        // divisor of 0 gives Infinity or NaN instead of an exception. The discount starts from the
        // item's current PercDesconto.
        politicaPrecoItem = new PoliticaPrecoItem((int) componente.Quantidade(), produto.DivisorUnitario(), (float) precoProduto.ValorSemMajoracao(), (float) precoProduto.ValorSemMajoracao(), (float) (precoProduto.ValorSemMajoracao() / (double) produto.DivisorUnitario()),
                pedidoItem.PercDesconto(), precoProduto.PercST(), cliente.DadosGerenciais().isCalculaST(), configuracaoST.ModoST(), regras, precoProduto.getValorIPI(), 0f, 0f, 0F, 0f, 0f);

        // The allowed discount and increase, the promotion code and the ST percentage come
        // straight from the price record; the values below come from the pricing policy.
        pedidoItem.setDescontoPermitido(precoProduto.Desconto());
        pedidoItem.setAumentoPermitido(precoProduto.Aumento());
        pedidoItem.setCodigoPromocao(precoProduto.CodigoPromocao());
        pedidoItem.setPercST(precoProduto.PercST());

        pedidoItem.setValor(politicaPrecoItem.getValor());
        pedidoItem.setQuantidade(politicaPrecoItem.getQtde());
        pedidoItem.setValorTabela(politicaPrecoItem.getValorTabela());
        pedidoItem.setPercDesconto(politicaPrecoItem.getPercDesc());
        pedidoItem.setCodigoDescQtde(politicaPrecoItem.getCodigoDescQtde());

        repositorioPedidoItem.salvar(pedidoItem);
    }

    /**
     * Opens its own connection to "dbl" with MODE_PRIVATE; the local db shadows the field, so the
     * rules are not read through the service's shared database. The filter keys are client,
     * branch, product, payment plan, client location and price.
     */
    private List<RegraDescontoPorQuantidade> retornaListaDescQtde(Pedido pedido, Cliente cliente, long procod, double preco) {
        DAOListaDescontoPorQuantidade dao = new DAOListaDescontoPorQuantidade();
        List<RegraDescontoPorQuantidade> listaDescQtde = new ArrayList<>();
        SQLiteDatabase db = null;

        try {
            db = ctx.openOrCreateDatabase("dbl", ctx.MODE_PRIVATE, null);
            Map<String, Object> parametros = new HashMap<>();

            // The client code passes through its text form to an int, so a code outside the int
            // range throws NumberFormatException.
            parametros.put("clicod", Integer.parseInt(String.valueOf(pedido.Cliente().Codigo())));
            parametros.put("filcod", pedido.Filial().Codigo());
            parametros.put("procod", procod);
            parametros.put("plpgcod", pedido.PlanoPagamento().Codigo());
            parametros.put("loccod", cliente.Localidade().Codigo());
            // The double price becomes a float through its text form, e.g. 12.5 gives "12.5" and
            // then 12.5f.
            parametros.put("valor", Float.parseFloat(String.valueOf(preco)));

            return dao.getLista(db, parametros);

        } finally {
            // Runs both after a normal return and after an exception from getLista.
            if (db != null)
                db.close();
        }
    }
}
