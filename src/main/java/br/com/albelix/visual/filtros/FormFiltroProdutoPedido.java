/*
 * Adds promotion and gift spinners to the product filter dialog for order item listings.
 * carregarComponentesVisuais has to run first because it builds both spinners and restores their
 * positions from the filter. carregarFiltro later reads the selected items back into the same
 * filter, after the parent has written its own fields.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import br.com.albelix.R;
import br.com.albelix.dao.listagem.filtros.FiltroItemSpinner;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProdutoPedido;

public abstract class FormFiltroProdutoPedido extends FormFiltroProduto {
    protected Spinner spinnerPromocao;
    protected Spinner spinnerBrinde;

    public FormFiltroProdutoPedido(Context context, IFiltroListagemProdutoPedido filtro) {
        super(context, filtro);
    }

    @Override
    public void carregarComponentesVisuais(View promptsView) {
        super.carregarComponentesVisuais(promptsView);
        // Each query row pairs a code with a display text and a shared label column, and the
        // inherited carregarSpinner turns those rows into the spinner entries.
        spinnerPromocao = carregarSpinner(
                promptsView,
                R.id.spinPromocao,
                R.id.textViewPromoDes,
                "select  1,'Com Promoção','Promoção' union " +
                        "select  2,'Sem Promoção','Promoção' "
        );


        spinnerBrinde = carregarSpinner(
                promptsView,
                R.id.spinBrinde,
                R.id.textViewBrindeDes,
                "select  1,'Com Brinde','Brinde' union " +
                        "select  2,'Sem brinde','Brinde' "
        );

        // The stored choice's getPosicao is used directly as the spinner index, so reopening the
        // dialog shows the last applied option.
        spinnerPromocao.setSelection(((IFiltroListagemProdutoPedido) filtro).getPromocao().getPosicao());
        spinnerBrinde.setSelection(((IFiltroListagemProdutoPedido) filtro).getBrinde().getPosicao());
    }

    @Override
    public void carregarFiltro() {
        super.carregarFiltro();

        ((IFiltroListagemProdutoPedido) filtro).setPromocao((FiltroItemSpinner) spinnerPromocao.getSelectedItem());
        ((IFiltroListagemProdutoPedido) filtro).setBrinde((FiltroItemSpinner) spinnerBrinde.getSelectedItem());
    }

    @Override
    protected int getViewResource() {
        return R.layout.form_filtro_produto_pedido;
    }

}
