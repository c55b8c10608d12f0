/*
 * Column names for PrecoProduto rows. colunas lists all fifteen constants in declaration order and
 * no _ID, so cursors from this projection carry no row id. No default sort order is defined, so
 * callers must supply their own.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém a definição das colunas de PrecoProdutoColunas
 */
class PrecoProdutoColunas implements BaseColumns {

    public static final String PMPROCOD = "pmprocod";
    public static final String PMCLICONTRICMS = "pmclicontricms";
    public static final String PMPERCMAJCPF = "pmpercmajcpf";
    public static final String PMDESC = "pmdesc";
    public static final String PMAUM = "pmaum";
    public static final String PMPROVL = "pmprovl";
    public static final String PMPROVLSEMMAJ = "pmprovlsemmaj";
    public static final String PMPROMCOD = "pmpromcod";
    public static final String PMPROMVALOR = "pmpromvalor";
    public static final String PMPROMTIPOVALOR = "pmpromtipovalor";
    public static final String PMSTPROPERC = "pmstproperc";
    public static final String PMLPCOD = "pmlpcod";
    public static final String PMPZMED = "pmpzmed";
    public static final String PMDESCFOB = "pmdescfob";
	/**
	 * The name PMVLIPI does not match its value pmprovlipi, so search for the value as well as the
	 * name when tracing this column.
	 */
	public static final String PMVLIPI = "pmprovlipi";

    public static String[] colunas = new String[] {
            PMPROCOD,
            PMCLICONTRICMS,
            PMPERCMAJCPF,
            PMDESC,
            PMAUM,
            PMPROVL,
            PMPROVLSEMMAJ,
            PMPROMCOD,
            PMPROMVALOR,
            PMPROMTIPOVALOR,
            PMSTPROPERC,
            PMLPCOD,
            PMPZMED,
            PMDESCFOB,
            PMVLIPI,
    };

    private PrecoProdutoColunas() {}
}
