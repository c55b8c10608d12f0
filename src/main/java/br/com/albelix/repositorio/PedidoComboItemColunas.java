/*
 * Lists the columns of the pedcomboitem table. colunas projects _ID and all fourteen declared
 * constants, with PEDCOD and COMBOCOD placed right after _ID rather than in declaration order. _ID
 * repeats the value inherited from BaseColumns.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contem a definição das colunas da tabela pedcomboitem
 */
class PedidoComboItemColunas implements BaseColumns {

    public static final String _ID = "_id";

    public static final String COMBOCOD = "pedcomboitemcombocod";
    public static final String COMBOITEMCOD = "pedcomboitemcomboitemcod";
    public static final String COMBOITEMDES = "pedcomboitemcomboitemdes";
    public static final String COMBOITEMMARCA = "pedcomboitemcomboitemmarca";
    public static final String COMBOITEMEMBALAGEM = "pedcomboitemcomboitemembalagem";
    public static final String COMBOITEMUNIDADE = "pedcomboitemcomboitemunidade";
    /**
     * There are two quantity columns: this one with the comboitem infix and QTDE below. Their
     * values differ only by that infix, so the wrong one is easy to pick.
     */
    public static final String COMBOITEMQTDE = "pedcomboitemcomboitemqtde";
    public static final String PEDCOD = "pedcomboitempedcod";
    public static final String QTDE = "pedcomboitemqtde";
    public static final String VALOR = "pedcomboitemvalor";
    /**
     * The constant name TIPO lacks the pro suffix that its value ends with.
     */
    public static final String TIPO = "pedcomboitemtipopro";
    public static final String VALOR_BONIFICACAO = "pedcomboitemvalorbon";

    public static final String PERCST = "pedcomboitempercst";
    public static final String VALORST = "pedcomboitemvalorst";

    public static String[] colunas = new String[] {
            _ID,
            PEDCOD,
            COMBOCOD,
            COMBOITEMCOD,
            COMBOITEMDES,
            COMBOITEMMARCA,
            COMBOITEMEMBALAGEM,
            COMBOITEMUNIDADE,
            COMBOITEMQTDE,
            VALOR,
            QTDE,
            PERCST,
            VALORST,
            TIPO,
            VALOR_BONIFICACAO,
    };

    private PedidoComboItemColunas() {
    }

}
