/*
 * Product quick-listing settings for the catalog screen: the six product search items plus an
 * estoque item, kept in the catalog's own preferences file.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

import java.util.List;

public class PreferenciasLRCatalogoProduto extends PreferenciasLRProduto{

    public static final String estoque = "estoque";

    public PreferenciasLRCatalogoProduto(Context context) {
        super(context);
    }

    @Override
    protected List<ItemPreferencia> getListaPreferencias() {
        List<ItemPreferencia> itensPreferencia;

        itensPreferencia = super.getListaPreferencias();
        // The parent builds a new list on each call, so appending here does not touch other
        // screens; estoque becomes the seventh item, saved under "estoque_habilitado" and
        // "estoque_parcial".
        itensPreferencia.add(new ItemPreferencia(estoque, "Estoques"));

        return itensPreferencia;
    }

    @Override
    protected int getNomeArquivoPreferencias() {
        return R.string.preferencia_listagem_catalogo_produto;
    }
}
