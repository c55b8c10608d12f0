/*
 * Client quick-listing settings: four search items and the client preferences file name for the
 * base class to load and save.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

import java.util.ArrayList;
import java.util.List;

public class PreferenciasLRCliente extends PreferenciasDeListagemRapida {

    /**
     * These ids are prefixes of the saved keys; renaming one makes its earlier saved values
     * ignored, and the item falls back to enabled and partial.
     */
    public static final String titulo = "titulo";
    public static final String descricao = "descricao";
    public static final String descricao2 = "descricao2";
    public static final String detalhe = "detalhe";

    public PreferenciasLRCliente(Context context) {
        super(context);
    }

    /**
     * Declared public, widening the protected base method; it returns a new list on each call.
     */
    @Override
    public List<ItemPreferencia> getListaPreferencias() {
        List<ItemPreferencia> itensPreferencia = new ArrayList<>();

        // Items keep this order in the list the base class exposes, so any screen that walks the
        // list sees them as added here.
        itensPreferencia.add(new ItemPreferencia(titulo, "Razão"));
        itensPreferencia.add(new ItemPreferencia(descricao, "Fantasia"));
        itensPreferencia.add(new ItemPreferencia(descricao2, "CNPJ/CPF"));
        itensPreferencia.add(new ItemPreferencia(detalhe, "Outros"));
        return itensPreferencia;
    }

    @Override
    public int getNomeArquivoPreferencias() {
        return R.string.preferencia_listagem_cliente;
    }
}
