/*
 * Combo quick-listing settings: codigo, descricao, inicio and fim search items stored in the combo
 * preferences file.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

import java.util.ArrayList;
import java.util.List;

public class PreferenciasLRCombo extends PreferenciasDeListagemRapida {

    /**
     * Used as saved-key prefixes such as "codigo_parcial"; the same texts in other subclasses do
     * not clash because each subclass uses its own file.
     */
    public static final String codigo = "codigo";
    public static final String descricao = "descricao";
    public static final String inicio = "inicio";
    public static final String fim = "fim";

    public PreferenciasLRCombo(Context context) {
        super(context);
    }

    @Override
    protected List<ItemPreferencia> getListaPreferencias() {
        List<ItemPreferencia> itensPreferencia;

        // A new list is built on each call, so changes to one instance's items do not reach
        // another's.
        itensPreferencia = new ArrayList<>();
        itensPreferencia.add(new ItemPreferencia(codigo, "Código"));
        itensPreferencia.add(new ItemPreferencia(descricao, "Descrição"));
        itensPreferencia.add(new ItemPreferencia(inicio, "Início"));
        itensPreferencia.add(new ItemPreferencia(fim, "Fim"));

        return itensPreferencia;
    }

    @Override
    protected int getNomeArquivoPreferencias() {
        return R.string.preferencia_listagem_combo;
    }
}
