/*
 * Abstract ordering form for combo listings, offering nine product sort columns. Each column's
 * list index is the spinner position stored in the preferences, so position 3 saves campo pmprovl.
 * The pairs and their order match the mix and product-price forms exactly, and the concrete
 * subclass supplies onClickFiltroPositive.
 */
package br.com.albelix.visual.preferencias;

import android.content.Context;

import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCombo;

import java.util.ArrayList;
import java.util.List;

public abstract class FormPreferenciasListagemCombo extends FormPreferencias<PreferenciasLRCombo> {
    public FormPreferenciasListagemCombo(Context context, PreferenciasLRCombo preferencia) {
        super(context, preferencia);
    }

    @Override
    public List<ParOrdenacao> getListaCamposOrdenacao() {
        // Saved positions index this list, so new pairs belong at the end.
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
