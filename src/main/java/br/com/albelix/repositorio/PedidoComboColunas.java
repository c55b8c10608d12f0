/*
 * Lists the columns of the order combo table, with colunas projecting _ID and all seven constants.
 * _ID is redeclared with the same value BaseColumns supplies, which hides the inherited constant.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contem as colunas da tabela de combos do pedido
 */
class PedidoComboColunas implements BaseColumns {

    public static final String _ID = "_id";

    /**
     * PEDCOD and COMBOCOD share names with constants in PedidoComboItemColunas but hold different
     * values, so they must be qualified by class.
     */
    public static final String COMBOCOD = "pedcombocombocod";
    public static final String PEDCOD = "pedcombopedcod";
    public static final String COMBODES = "pedcombocombodes";
    public static final String QTDE = "pedcomboqtde";
    public static final String VALOR_TABELA = "pedcombovalortab";
    public static final String VALOR_COMPONENTES = "pedcombovalorcomp";
    public static final String SISTEMATICA = "pedcombosistematica";

    public static String[] colunas = new String[] {
            _ID,
            PEDCOD,
            COMBOCOD,
            COMBODES,
            QTDE,
            VALOR_TABELA,
            VALOR_COMPONENTES,
            SISTEMATICA,
    };

    private PedidoComboColunas() {
    }

}
