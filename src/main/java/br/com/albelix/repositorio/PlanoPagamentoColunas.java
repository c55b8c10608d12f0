/*
 * Column names for the Plano de Pagamento table and a default sort by CODIGO ascending. colunas
 * lists all seven constants and no _ID.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Define as colunas da tabela Plano de Pagamento
 */
class PlanoPagamentoColunas implements BaseColumns {

    public final static String DEFAULT_SORT_ORDER = "plpgcod ASC";

    /**
     * This value uses the cliplpg prefix and ESPECIAL's value has no prefix, unlike the plpg
     * prefix of the rest. Column names therefore cannot be built from one shared prefix.
     */
    public final static String CLICOD = "cliplpgclicod";
    public final static String CODIGO = "plpgcod";
    public final static String DESCRICAO = "plpgdes";
    public final static String PRAZOMEDIO = "plpgpzmed";
    public final static String COLUNAPRECO = "plpgcolpr";
    public final static String ESPECIAL = "especial";
    public final static String NEGOCIADO = "plpgnegociado";

    public static String[] colunas = new String[] {
            CLICOD,
            CODIGO,
            DESCRICAO,
            PRAZOMEDIO,
            COLUNAPRECO,
            ESPECIAL,
            NEGOCIADO,
    };

    private PlanoPagamentoColunas() {}
}
