/*
 * Renders an order as an HTML string by filling a Chunk template with values from the branch,
 * local configuration, order, customer and item list, with money masked as reais. generate sets
 * each template tag and picks the delivery address from either the order or the customer's
 * registered address. It converts the items into PedidoItemData rows through getItems and returns
 * the rendered text, which PedidoPDFGenerator.generatePDF accepts as its HTML input.
 */
package br.com.albelix.Infra.pdf;

import android.util.Log;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.modelos.Filial;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoST;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoItem;

import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;

import java.text.ParseException;
import java.util.List;

public class PedidoHtmlGenerator {
    public static String generate(AndroidTemplates provider, Filial filial, ConfiguracaoLocal cfgLocal, Pedido pedido, Cliente cliente, List<PedidoItem> pedidoItems, ConfiguracaoST cfgST) throws ParseException {
        Theme theme = new Theme(provider);
        // The name selects the example_1 snippet inside the pedido-template file served by the
        // provider, and each key set below fills the matching tag in that snippet.
        Chunk chunk = theme.makeChunk("pedido-template#example_1");
        chunk.set("rca_codigo", cfgLocal.getCodRca());
        chunk.set("rca_nome", cfgLocal.Nome());

        chunk.set("data_digitacao", pedido.formattedDataLancamento());
        chunk.set("hora_digitacao", pedido.formattedHoraLancamento());
        // This is a local file path rather than a data URI, so if the template puts it in an image
        // tag, Base64ImageProvider loads it through Image.getInstance by location.
        chunk.set("logo", "/data/data/br.com.albelix/databases/imagemAbertura.jpeg");

        chunk.set("filial", filial.Descricao());
        chunk.set("filial_fone", filial.Fone());
        chunk.set("codigo", pedido.Codigo());
        chunk.set("numero", pedido.PedidoCliente());

        chunk.set("cliente_codigo", pedido.Cliente().Codigo());
        chunk.set("cliente_razao", pedido.Cliente().Razao());
        chunk.set("cliente_cnpj", pedido.Cliente().Cnpjcpf());
        chunk.set("cliente_ie", "");
        chunk.set("cliente_fantasia", pedido.Cliente().Fantasia());

        chunk.set("tipo_venda", pedido.TipoVenda().Descricao());
        chunk.set("cobranca", pedido.Cobranca().Sigla() + " - " + pedido.Cobranca().Descricao());
        chunk.set("plano", pedido.PlanoPagamento().Descricao());
        chunk.set("prev_entrega", pedido.DataPrevisaoEntrega());
        chunk.set("tipo_frete", pedido.TipoFrete().toString());

        // The order's own delivery address is used only when it exists with a positive code.
        // Otherwise the customer's registered address is used, and its municipality object also
        // supplies the state abbreviation, which this branch leaves blank.
        if(pedido.EnderecoDeEntrega() != null && pedido.EnderecoDeEntrega().Codigo() > 0) {
            chunk.set("endereco_rua", pedido.EnderecoDeEntrega().Rua());
            chunk.set("endereco_bairro", pedido.EnderecoDeEntrega().Bairro());
            chunk.set("endereco_municipio", pedido.EnderecoDeEntrega().Municipio());
            chunk.set("endereco_uf", "");
            chunk.set("endereco_cep", pedido.EnderecoDeEntrega().Cep());
        }
        else {
            chunk.set("endereco_rua", cliente.Endereco().Rua());
            chunk.set("endereco_bairro", cliente.Endereco().Bairro());
            chunk.set("endereco_municipio", cliente.Endereco().Municipio().Descricao());
            chunk.set("endereco_uf", cliente.Endereco().Municipio().Uf());
            chunk.set("endereco_cep", cliente.Endereco().Cep());
        }

        chunk.set("qtde_itens", pedido.QtdeItens());
        chunk.set("valor_total", Moeda.mascaraDinheiro(pedido.ValorTotal(), Moeda.DINHEIRO_REAL));
        chunk.set("valor_itens", Moeda.mascaraDinheiro(pedido.ValorTotalItems(), Moeda.DINHEIRO_REAL));
        chunk.set("valor_combos", Moeda.mascaraDinheiro(pedido.ValorTotalCombo(), Moeda.DINHEIRO_REAL));
        chunk.set("valor_impostos", Moeda.mascaraDinheiro(pedido.ValorImposto(), Moeda.DINHEIRO_REAL));
        // Both tax-inclusive values depend on the remote ST configuration, and they are set as
        // returned, without the currency mask applied to the totals above.
        chunk.set("descricao_total_com_impostos", pedido.DescricaoValorImposto(cfgST));
        chunk.set("vl_total_com_impostos", pedido.ValorTotalComImposto(cfgST));

        chunk.set("obs", pedido.Observacao());
        chunk.set("obs_nota", pedido.ObservacaoNota());

        // Items go to the template as an array of PedidoItemData rows, one per order item.
        chunk.set("items", getItems(pedidoItems));
        // Renders the full HTML once for the info log and again for the return value.
        Log.i("PedidoHtmlGenerator", "generate: " + chunk.toString());
        return chunk.toString();
    }

    /**
     * Builds one row per order item in list order, and an empty list yields an empty array.
     * Example: quantity 3, unit value 10.50 and ST 1.50 give 9,00 without ST, 1,50 ST, 10,50 with
     * ST and a total of 31,50, each masked as reais.
     */
    private static PedidoItemData[] getItems(List<PedidoItem> pedidoItems) {
        PedidoItemData[] itens = new PedidoItemData[pedidoItems.size()];

        int index = 0;
        for (PedidoItem pedidoItem : pedidoItems) {
            PedidoItemData item = new PedidoItemData();
            item.codigo = String.valueOf(pedidoItem.CodigoProduto());
            item.descricao = pedidoItem.Descricao();
            item.embalagem = pedidoItem.Embalagem();
            item.un = "";
            item.qtde = pedidoItem.Quantidade();
            // The item's unit value is treated as already including ST, so the price without ST is
            // the difference.
            item.punitsemst = Moeda.mascaraDinheiro(pedidoItem.Valor() - pedidoItem.ValorST(), Moeda.DINHEIRO_REAL);
            item.vlst = Moeda.mascaraDinheiro(pedidoItem.ValorST(), Moeda.DINHEIRO_REAL);
            item.punitcomst = Moeda.mascaraDinheiro(pedidoItem.Valor(), Moeda.DINHEIRO_REAL);
            item.valortotal = Moeda.mascaraDinheiro(pedidoItem.Quantidade() * pedidoItem.Valor(), Moeda.DINHEIRO_REAL);
            itens[index] = item;
            index++;
        }
        return itens;
    }
}
