/*
 * Price screen settings: same six product search items, kept in a separate preferences file.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

public class PreferenciasLRProdutoPreco extends PreferenciasLRProduto {
    public PreferenciasLRProdutoPreco(Context context) {
        super(context);
    }

    @Override
    protected int getNomeArquivoPreferencias() {
        return R.string.preferencia_listagem_produto_preco;
    }
}
