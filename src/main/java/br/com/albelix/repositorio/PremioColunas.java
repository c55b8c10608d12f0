/*
 * Column names read by RepositorioBrinde.adicionarPremios, which looks up each constant with
 * getColumnIndex. colunas omits _ID and brindepremiobrindecod; the query filters on that column
 * without projecting it.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela Premio
 */
class PremioColunas implements BaseColumns {

    public final static String BRINDEPREMIOPROCOD = "brindepremioprocod";
    public final static String BRINDEPREMIOPRODES = "brindepremioprodes";
    /**
     * The doubled P is in the constant name only; the value is brindepremioproemb.
     */
    public final static String BRINDEPREMIOPPROEMB = "brindepremioproemb";
    public final static String BRINDEPREMIOPROUND = "brindepremiopround";
    public final static String BRINDEPREMIOQT = "brindepremioqt";

    public static String[] colunas = new String[] {
            BRINDEPREMIOPROCOD,
            BRINDEPREMIOPRODES,
            BRINDEPREMIOPPROEMB,
            BRINDEPREMIOPROUND,
            BRINDEPREMIOQT,
    };

    private PremioColunas() {
    }
}
