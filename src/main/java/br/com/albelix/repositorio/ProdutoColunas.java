package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contem as colunas de Produto
 */
class ProdutoColunas implements BaseColumns {

    /**
     * Contem o nome (descrição) do produto
     */
    public static final String PRODES = "prodes";

    /**
     * Contém a descrição da embalagem do produto
     */
    public static final String PROEMB = "proemb";

    /**
     * Codigo da embalagem de venda do produto
     */
    public static final String PROEMBCOD = "proembcod";

    /**
     * Nome da unidade da embalagem de venda do produto
     */
    public static final String PROEMBUNID = "proembunid";
    public static final String PROMARCA = "promarca";

    /**
     * Coluna do master
     */
    public static final String PROMASTER = "promaster";

    /**
     * Coluna de descricao da embalagem do master
     */
    public static final String PROEMBMAST = "proembmast";

    /**
     * Coluna de unidade da embalagem do master
     */
    public static final String PROEMBMASTUNID = "proembmastunid";
    public static final String PRODIVUNIT = "prodivunit";
    public static final String PROEST = "proest";

    /**
     * Código do produto
     */
    public static final String PROCOD = "procod";

    /**
     * PROUNICO is listed second, right after PROCOD.
     */
    public static final String PROUNICO = "prounico";

    /**
     * Codigo de barras
     */
    public static final String PROCODBAR = "procodbar";
    public static final String PROSTA = "prosta";
    public static final String PROREF = "proref";
    public static final String PRONCM = "proncm";

    /**
     * Three group code columns exist: PROGRUPOCOD, PROGRUPO1COD and PROGRUPO2COD.
     */
    public static final String PROGRUPOCOD = "progrupocod";
    public static final String PROGRUPO1COD = "progrupo1cod";
    public static final String PROGRUPO2COD = "progrupo2cod";
    public static final String PROPROCORCOD = "proprocorcod";
    public static final String PRODEPPCOD = "prodeppcod";
    public static final String PROSECPCOD = "prosecpcod";
    public static final String PROCATCOD = "procatcod";
    public static final String PROSCATCOD = "proscatcod";
    /**
     * Unlike its neighbours, this column name has an underscore after "pro".
     */
    public static final String PRODTULTVENDA = "pro_dtultvenda";

    public static final String PROCOMBO = "procombo";
    public static final String PROARQFOTO = "proarqfoto";

    /**
     * No _ID column is listed. The order here, not the declaration order, sets cursor column
     * positions.
     */
    public static String[] colunas = new String[] {
            PROCOD,
            PROUNICO,
            PRODES,
            PROMARCA,
            PROEMB,
            PROEMBUNID,
            PROEMBCOD,
            PROEMBMAST,
            PROEMBMASTUNID,
            PROMASTER,
            PRODIVUNIT,
            PRONCM,
            PROCODBAR,
            PROSTA,
            PROEST,
            PROREF,
            PROGRUPOCOD,
            PROGRUPO1COD,
            PROGRUPO2COD,
            PROPROCORCOD,
            PRODEPPCOD,
            PROSECPCOD,
            PROCATCOD,
            PROSCATCOD,
            PRODTULTVENDA,
            PROCOMBO,
            PROARQFOTO,
    };

    private ProdutoColunas() {
    }
}
