/*
 * Abstract ordering form for mix listings, with the same nine product sort columns, in the same
 * order, as the combo and product-price forms. A saved position of 5 selects promcod, and the
 * concrete subclass supplies the OK hook onClickFiltroPositive.
 */
package br.com.albelix.visual.preferencias;

import android.content.Context;

import br.com.albelix.dao.listagem.preferencias.PreferenciasLRMix;

import java.util.ArrayList;
import java.util.List;

public abstract class FormPreferenciasListagemMix extends FormPreferencias<PreferenciasLRMix> {

    public FormPreferenciasListagemMix(Context context, PreferenciasLRMix preferencia) {
        super(context, preferencia);
    }

    @Override
    public List<ParOrdenacao> getListaCamposOrdenacao() {
        // Order is part of the contract with stored preferences; inserting a pair mid-list shifts
        // every later saved position.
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
