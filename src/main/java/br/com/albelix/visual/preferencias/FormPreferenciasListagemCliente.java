/*
 * Abstract ordering form for client listings: it offers three sort columns, and spinner positions
 * 0, 1 and 2 map to clirazao, clifantasia and clicod. The concrete subclass still has to supply
 * onClickFiltroPositive.
 */
package br.com.albelix.visual.preferencias;

import android.content.Context;

import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCliente;

import java.util.ArrayList;
import java.util.List;

public abstract class FormPreferenciasListagemCliente extends FormPreferencias<PreferenciasLRCliente> {
    public FormPreferenciasListagemCliente(Context context, PreferenciasLRCliente preferencia) {
        super(context, preferencia);
    }

    @Override
    public List<ParOrdenacao> getListaCamposOrdenacao() {
            // Appending a pair keeps existing saved positions valid; inserting or reordering pairs
            // shifts them.
            final List<ParOrdenacao> lstCampos = new ArrayList<ParOrdenacao>();
            lstCampos.add(new ParOrdenacao("clirazao", "Razao"));
            lstCampos.add(new ParOrdenacao("clifantasia", "Fantasia"));
            lstCampos.add(new ParOrdenacao("clicod", "Código do Cliente"));
            return lstCampos;
    }
}
