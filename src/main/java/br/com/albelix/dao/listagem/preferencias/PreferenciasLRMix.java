/*
 * Mix screen settings: same six product search items as PreferenciasLRProduto, stored in the mix's
 * own preferences file.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

public class PreferenciasLRMix extends PreferenciasLRProduto {
    public PreferenciasLRMix(Context context) {
        super(context);
    }

    @Override
    protected int getNomeArquivoPreferencias() {
        return R.string.preferencia_listagem_mix;
    }
}
