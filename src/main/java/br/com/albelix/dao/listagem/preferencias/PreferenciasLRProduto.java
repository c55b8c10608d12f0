/*
 * Product quick-listing settings: six search items and the product preferences file; catalog, mix
 * and price screens reuse the items and swap the file or add items.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

import java.util.ArrayList;
import java.util.List;

public class PreferenciasLRProduto extends PreferenciasDeListagemRapida {

    /**
     * Key prefixes for the saved flags; subclasses inherit them, so each screen stores the same
     * key names in its own file.
     */
    public static final String titulo = "titulo";
    public static final String subtitulo = "subtitulo";
    public static final String descricao = "descricao";
    public static final String descricao2 = "descricao2";
    public static final String detalhe = "detalhe";
    public static final String detalhe2 = "detalhe2";

    /**
     * Package-private: outside code gets product settings only through the public subclasses.
     */
    PreferenciasLRProduto(Context context) {
        super(context);
    }

    @Override
    protected List<ItemPreferencia> getListaPreferencias() {
        List<ItemPreferencia> itensPreferencia;

        // A new list each time, so PreferenciasLRCatalogoProduto can append to it without changing
        // other instances.
        itensPreferencia = new ArrayList<>();
        itensPreferencia.add(new ItemPreferencia(titulo, "Descrição"));
        itensPreferencia.add(new ItemPreferencia(subtitulo, "Marca/Grupo"));
        itensPreferencia.add(new ItemPreferencia(descricao, "Código"));
        itensPreferencia.add(new ItemPreferencia(descricao2, "Referência"));
        itensPreferencia.add(new ItemPreferencia(detalhe, "Preço"));
        itensPreferencia.add(new ItemPreferencia(detalhe2, "NCM/Cód Barras"));
        return itensPreferencia;
    }

    @Override
    protected int getNomeArquivoPreferencias() {
        return R.string.preferencia_listagem_produto;
    }
}
