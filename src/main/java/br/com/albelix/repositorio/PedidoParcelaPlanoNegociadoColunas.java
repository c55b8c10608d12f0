/*
 * Column names for PedidoParcelaPlanoNegociado rows. colunas projects _ID and all three constants,
 * and the default sort is on PVPLPGDTVENC.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

class PedidoParcelaPlanoNegociadoColunas implements BaseColumns {
    public static final String PVPLPGPVCOD = "pedplpgpvcod";
    public static final String PVPLPGPARC = "pedplpgparc";
    public static final String PVPLPGDTVENC = "pedplpgdtvenc";

    /**
     * The trailing space adds nothing. With no direction given, SQLite sorts ascending.
     */
    public static final String DEFAULT_SORT_ORDER = PVPLPGDTVENC+" ";

    public static String[] colunas = new String[] {
	    _ID,
	    PVPLPGPVCOD, 
	    PVPLPGPARC, 
	    PVPLPGDTVENC,
    };

    private PedidoParcelaPlanoNegociadoColunas() {
    }
}
