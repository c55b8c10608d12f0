package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela Brinde
 */
class BrindeColunas implements BaseColumns {

    public final static String BRINDECOD = "brindecod";
    public final static String BRINDEDES = "brindedes";
    public final static String BRINDEDTINI = "brindedtini";
    public final static String BRINDEDTFIM = "brindedtfim";

    /**
     * buscarBrinde in RepositorioBrinde reads each of these by name.
     */
    public static String[] colunas = new String[] {
            BRINDECOD,
            BRINDEDES,
            BRINDEDTINI,
            BRINDEDTFIM,
    };

    private BrindeColunas() {
    }
}
