/*
 * Names the columns of the Pedidoitem table and a default sort by _ID ascending. colunas projects
 * _ID plus all 23 declared constants.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém a definição das colunas da tabela Pedidoitem
 */
class PedidoItemColunas implements BaseColumns {

    /**
     * A plain ORDER BY clause. Passed as the orderBy argument of a query, it sorts rows by _ID
     * ascending.
     */
    public static final String DEFAULT_SORT_ORDER = "_id ASC";

    public static final String PEDIPEDCOD = "pedipedcod";
    public static final String PEDIPROCOD = "pediprocod";
    public static final String PEDIPRODES = "pediprodes";
    public static final String PEDIPROEMB = "pediproemb";
    /**
     * PEDIPRODESC differs from PEDIPRODES by one letter in both name and value, so the two are
     * easy to swap by mistake.
     */
    public static final String PEDIPRODESC = "pediprodesc";
    public static final String PEDIPROAUM = "pediproaum";
    public static final String PEDIPRODIVUNIT = "pediprodivunit";
    public static final String PEDIVL = "pedivl";
    public static final String PEDIQT = "pediqt";
    public static final String PEDIPROMARCA = "pedipromarca";
    public static final String PEDIPROGRUPO1COD = "pediprogrupo1cod";
    public static final String PEDIPROGRUPO2COD = "pediprogrupo2cod";
    public static final String PEDIPROPROCORCOD = "pediproprocorcod";
    public static final String PEDIPROREF = "pediproref";
    public static final String PEDIPERCDESC = "pedipercdesc";
    public static final String PEDIPROMCOD = "pedipromcod";
    public static final String PEDIDESCQTDECOD = "pedidescqtdecod";
    public static final String PEDIPRONCM = "pediproncm";
    public static final String PEDIPROCODBAR = "pediprocodbar";
    public static final String PEDISTPROPERC = "pedistproperc";
    public static final String PEDISTPROVL = "pedistprovl";
    public static final String PEDIVLIPI = "pedivlipi";
    public static final String PEDIVLTAB = "pedivltab";

    /**
     * PEDIVLTAB comes before PEDIVLIPI here, the reverse of their declaration. Cursor positions
     * therefore do not follow the field list above, so read columns by name.
     */
    public static String[] colunas = new String[] {
            _ID,
            PEDIPEDCOD,
            PEDIPROCOD,
            PEDIPRODES,
            PEDIPROEMB,
            PEDIPRODESC,
            PEDIPROAUM,
            PEDIPRODIVUNIT,
            PEDIVL,
            PEDIQT,
            PEDIPROMARCA,
            PEDIPROGRUPO1COD,
            PEDIPROGRUPO2COD,
            PEDIPROPROCORCOD,
            PEDIPROREF,
            PEDIPERCDESC,
            PEDIPROMCOD,
            PEDIDESCQTDECOD,
            PEDIPRONCM,
            PEDIPROCODBAR,
            PEDISTPROPERC,
            PEDISTPROVL,
            PEDIVLTAB,
            PEDIVLIPI,
            
    };

    /**
     * Private so no instance is ever created.
     */
    private PedidoItemColunas() {
    }

}
