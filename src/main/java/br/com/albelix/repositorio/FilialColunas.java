/*
 * Names the fourteen columns of the branch table filial as constants and collects them, in
 * declaration order, into colunas for use as a query projection. The _ID constant inherited from
 * BaseColumns is not in that array, so a query projected with colunas returns no _id column. Since
 * colunas is a public non-final array, every caller shares the same array object.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela Filial
 */
class FilialColunas implements BaseColumns {

    public final static String FILCOD = "filcod";
    public final static String FILDES = "fildes";
    public final static String FILCODPRECO = "filcodpreco";
    public final static String FILPADRAO = "filpadrao";
    public final static String FILCNPJ = "filcnpj";
    public final static String FILIE = "filie";
    public final static String FILRAZAOSOCIAL = "filrazaosocial";
    public final static String FILFANTASIA = "filfantasia";
    public final static String FILENDERECO = "filendereco";
    public final static String FILBAIRRO = "filbairro";
    public final static String FILCIDADE = "filcidade";
    public final static String FILCEP = "filcep";
    public final static String FILFONE = "filfone";
    public final static String FILUF = "filuf";

    /**
     * RepositorioFilial reads each of these by name.
     */
    public static String[] colunas = new String[] {
            FILCOD,
            FILDES,
            FILCODPRECO,
            FILPADRAO,
            FILCNPJ,
            FILIE,
            FILRAZAOSOCIAL,
            FILFANTASIA,
            FILENDERECO,
            FILBAIRRO,
            FILCIDADE,
            FILCEP,
            FILFONE,
            FILUF,
    };

    /**
     * The private constructor keeps this a holder of constants that is never instantiated.
     */
    private FilialColunas() {
    }
}
