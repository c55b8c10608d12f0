/*
 * Names the columns for MotivoNaoVenda rows and a default sort by MOTNVNOME ascending. colunas
 * holds only the two named columns and leaves out the inherited _ID.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas de MotivoNaoVenda
 */
class MotivoNaoVendaColunas implements BaseColumns {

    public static final String DEFAULT_SORT_ORDER = "motnvnome ASC";
    public static final String MOTNVCOD = "motnvcod";
    public static final String MOTNVNOME = "motnvnome";

    public static String[] colunas = new String[] {
            MOTNVCOD,
            MOTNVNOME,
    };

    private MotivoNaoVendaColunas() {
    }
}
