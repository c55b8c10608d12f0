/*
 * Extends FiltroProduto with two more spinner filters, promocao and brinde, and a callback with
 * more arguments. limparFiltros and carregarComponentes call the parent first and then add the two
 * filters. obterValoresInformados replaces the parent's version outright: it repeats the parent's
 * reads, adds the two extra ones and calls the eleven-argument onClickFiltroPositive. The parent's
 * nine-argument callback gets an empty body, so subclasses implement only the eleven-argument one.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Spinner;

import br.com.albelix.R;

public abstract class FiltroProdutoPedido extends FiltroProduto {

    protected FiltroSpinner filtro_promocao;
    protected FiltroSpinner filtro_brinde;

    protected Spinner spinnerPromocao;
    protected Spinner spinnerBrinde;

    public FiltroProdutoPedido(Context context) {
        super(context);
    }

    public void limparFiltros()
    {
        // Calls the parent first, so the base FiltroSpinner objects and text values are reset
        // along with the two new ones.
        super.limparFiltros();
        filtro_promocao = new FiltroSpinner();
        filtro_brinde = new FiltroSpinner();
    }

    public String getFiltro_promocao() { return filtro_promocao.getDescricao();    }
    public String getFiltro_brinde() { return filtro_brinde.getDescricao();    }

    public void  obterValoresInformados (DialogInterface dialog, int id)
    {
        // Does not call super, so the nine-argument callback is never reached from here. Any
        // change to the parent's reading steps must be copied here too.
        filtro_grupo1.obterValorSelecionado(spinnerGrupo1);
        Log.i("albelix", "GRUPO 1: " + filtro_grupo1.getDescricao());
        filtro_grupo2.obterValorSelecionado(spinnerGrupo2);
        Log.i("albelix", "GRUPO 2: " + filtro_grupo2.getDescricao());
        filtro_destaque.obterValorSelecionado(spinnerDestaque);
        Log.i("albelix", "destaque: " + filtro_destaque.getDescricao());

        filtro_descricao = editTextProDes.getText().toString();
        Log.i("albelix", "Descricao: "+  filtro_descricao);
        filtro_codigo = editTextProCod.getText().toString();
        Log.i("albelix", "Codigo: "+  filtro_codigo);
        filtro_ref = editTextProRef.getText().toString();
        Log.i("albelix", "Referencia: "+  filtro_ref);
        filtro_ncm = editTextProNcm.getText().toString();
        Log.i("albelix", "NCM: "+  filtro_ncm);
        filtro_codbar = editTextProCodBar.getText().toString();
        Log.i("albelix", "Cod Barras: "+  filtro_codbar);

        filtro_promocao.obterValorSelecionado(spinnerPromocao);
        Log.i("albelix", "PROMOCAO: " + filtro_promocao.getDescricao());
        filtro_brinde.obterValorSelecionado(spinnerBrinde);
        Log.i("albelix", "BRINDE: " + filtro_brinde.getDescricao());

        // Argument order differs from the parent call: promocao and brinde come before ncm and
        // cod_barras.
        onClickFiltroPositive(dialog, id, filtro_grupo1.getDescricao(), filtro_grupo2.getDescricao(),
                filtro_descricao, filtro_codigo, filtro_ref, filtro_promocao.getDescricao(),
                filtro_brinde.getDescricao(), filtro_ncm, filtro_codbar);
    }

    /**
     * Empty body, so concrete subclasses need not implement the parent's nine-argument callback;
     * nothing in this class calls it.
     */
    @Override
    public void onClickFiltroPositive(DialogInterface dialog, int id, String grupo1, String grupo2,
                                      String descricao, String codigo, String ref,  String ncm, String cod_barras)
    {}

    public abstract void onClickFiltroPositive(DialogInterface dialog, int id, String grupo1, String grupo2,
                                               String descricao, String codigo, String ref, String promocao, String brinde, String ncm, String cod_barras);

    public void carregarComponentes() {


       // The parent builds the shared widgets and restores their values first; the two spinners
       // below use the same promptsView.
       super.carregarComponentes();

        spinnerPromocao = carregarSpinner(promptsView,R.id.spinPromocao,R.id.textViewPromocao,
                    "select  0,'Todos','Todos os Produtos' union "+
                    "select  1,'Com Promoção','Produtos com Promoção' union "+
                    "select  2,'Sem Promoção','Produtos fora da Promoção' ");

        spinnerBrinde = carregarSpinner(promptsView,R.id.spinBrinde,R.id.textViewBrinde,
                "select  0,'Todos','Todos os Produtos' union "+
                        "select  1,'Com Brinde','Produtos com Brinde' union "+
                        "select  2,'Sem brinde','Produtos fora da Brinde' ");


        // Requires limparFiltros to have created filtro_promocao and filtro_brinde.
        filtro_promocao.carregarValorSelecionado(spinnerPromocao);
        filtro_brinde.carregarValorSelecionado(spinnerBrinde);

    }

    @Override
    public int getViewLayout() {
        return R.layout.filtro_produto_pedido;
    }
}
