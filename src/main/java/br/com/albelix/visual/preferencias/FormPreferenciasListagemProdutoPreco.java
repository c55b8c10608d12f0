/*
 * Abstract ordering form for product-price listings, offering the same nine sort columns in the
 * same order as the combo and mix forms. The spinner position stored in the preferences indexes
 * this list, so position 8 saves campo procodbar. The concrete subclass supplies
 * onClickFiltroPositive, which runs after the chosen ordering is saved.
 */
package br.com.albelix.visual.preferencias;

import android.content.Context;

import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProdutoPreco;

import java.util.ArrayList;
import java.util.List;

public abstract class FormPreferenciasListagemProdutoPreco extends FormPreferencias<PreferenciasLRProdutoPreco> {

    public FormPreferenciasListagemProdutoPreco(Context context, PreferenciasLRProdutoPreco preferencias) {
        super(context, preferencias);
    }

    @Override
    public List<ParOrdenacao> getListaCamposOrdenacao() {
        // New pairs should be appended so that positions already saved keep naming the same
        // columns.
        final List<ParOrdenacao> lstCampos = new ArrayList<ParOrdenacao>();
        lstCampos.add(new ParOrdenacao("prodes", "Descrição"));
        lstCampos.add(new ParOrdenacao("procod", "Código do Produto"));
        lstCampos.add(new ParOrdenacao("proref", "Referência"));
        lstCampos.add(new ParOrdenacao("pmprovl", "Valor"));
        lstCampos.add(new ParOrdenacao("promarca", "Marca"));
        lstCampos.add(new ParOrdenacao("promcod", "Promoção"));
        lstCampos.add(new ParOrdenacao("corrgb", "Legenda de Cores"));
        lstCampos.add(new ParOrdenacao("proncm", "NCM"));
        lstCampos.add(new ParOrdenacao("procodbar", "Cód.Barras"));
        return lstCampos;
    }
}
