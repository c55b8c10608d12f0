/*
 * Holds the column names of the delivery-address table cliend as constants, plus the colunas
 * array, which lists all six in declaration order for use as a query projection; the _ID inherited
 * from BaseColumns is not in that array.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela de Endereços de Entrega (cliend)
 */
class EnderecoEntregaColunas implements BaseColumns {

    public final static String CLIENDCOD = "cliendcod";
    public final static String CLIENDCLICOD = "cliendclicod";
    public final static String CLIENDRUA = "cliendrua";
    public final static String CLIENDBAI = "cliendbai";
    public final static String CLIENDMUN = "cliendmun";
    public final static String CLIENDCEP = "cliendcep";

    public static String[] colunas = new String[] {
            CLIENDCOD,
            CLIENDCLICOD,
            CLIENDRUA,
            CLIENDBAI,
            CLIENDMUN,
            CLIENDCEP,
    };

    /**
     * The private constructor keeps this a holder of constants that is never instantiated.
     */
    private EnderecoEntregaColunas() {
    }
}
