/*
 * Abstract ordering form for product listings with eight sort columns. Unlike the combo, mix and
 * product-price lists, it sorts price by precoc1 rather than pmprovl and has no promcod entry.
 * Positions from 5 onward therefore differ: position 5 is corrgb here but promcod there. The
 * concrete subclass supplies onClickFiltroPositive.
 */
package br.com.albelix.visual.preferencias;

import android.content.Context;

import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProduto;

import java.util.ArrayList;
import java.util.List;

public abstract class FormPreferenciasListagemProduto extends FormPreferencias<PreferenciasLRProduto> {

    public FormPreferenciasListagemProduto(Context context, PreferenciasLRProduto preferencia) {
        super(context, preferencia);
    }

    @Override
    public List<ParOrdenacao> getListaCamposOrdenacao() {
            // Index 3 holds the price column; later indexes are one lower than in the nine-entry
            // product lists.
            final List<ParOrdenacao> lstCampos = new ArrayList<ParOrdenacao>();
            lstCampos.add(new ParOrdenacao("prodes", "Descrição"));
            lstCampos.add(new ParOrdenacao("procod", "Código do Produto"));
            lstCampos.add(new ParOrdenacao("proref", "Referência"));
            lstCampos.add(new ParOrdenacao("precoc1", "Preço"));
            lstCampos.add(new ParOrdenacao("promarca", "Marca"));
            lstCampos.add(new ParOrdenacao("corrgb", "Legenda de Cores"));
            lstCampos.add(new ParOrdenacao("proncm", "NCM"));
            lstCampos.add(new ParOrdenacao("procodbar", "Cód.Barras"));
            return lstCampos;
    }
}
