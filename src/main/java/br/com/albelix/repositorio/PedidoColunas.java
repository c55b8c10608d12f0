/*
 * Holds the column names of the Pedido table as string constants. colunas is the projection: _ID
 * from BaseColumns, then every constant declared here, 37 names in all. The class carries only
 * strings and its private constructor blocks instances. Other code in the package reads the static
 * members directly.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contem as colunas da tabela Pedido
 */
class PedidoColunas implements BaseColumns {

    public static final String PEDCOD = "pedcod";
    public static final String PEDCLICOD = "pedclicod";
    public static final String PEDCLIDES = "pedclides";
    public static final String PEDCLIFAN = "pedclifan";
    public static final String PEDCLICNPJ = "pedclicnpj";
    public static final String PEDFILCOD = "pedfilcod";
    public static final String PEDFILDES = "pedfildes";
    public static final String PEDTVCOD = "pedtvcod";
    public static final String PEDTVDES = "pedtvdes";
    public static final String PEDPLPGCOD = "pedplpgcod";
    public static final String PEDPLPGDES = "pedplpgdes";
    public static final String PEDCOBCOD = "pedcobcod";
    public static final String PEDCOBDES = "pedcobdes";
    public static final String PEDCOBTIPO = "pedcobtipo";
    public static final String PEDPEDCLI = "pedpedcli";
    public static final String PEDOBS = "pedobs";
    public static final String PEDDTLAN = "peddtlan";
    /**
     * A constant's name does not always match its value, as here and in PEDNEGOCIADO. Queries must
     * use the constants rather than derive a column from the constant's name.
     */
    public static final String RESPOSTAVISUALIZADA = "ped_resposta_visualizada";

    public static final String PEDSTA = "pedsta";
    public static final String PEDVALIDO = "pedvalido";
    public static final String PEDINDICE = "pedindice";
    public static final String PEDPERCMARJ = "pedpercmarj";
    public static final String PEDOBSNOTA = "pedobsnota";
    public static final String PEDDTPREVENTREGA = "peddtpreventrega";
    /**
     * The constants from here to END_ENTREGA_CEP use two naming styles, but all their values share
     * the pedendentrega prefix.
     */
    public static final String ENDERECOENTREGACOD = "pedendentregacod";
    public static final String ENDERECOENTREGADES = "pedendentregades";
    public static final String END_ENTREGA_BAIRRO = "pedendentregabairro";
    public static final String END_ENTREGA_MUNICIPIO = "pedendentregamunicipio";
    public static final String END_ENTREGA_CEP = "pedendentregacep";

    public static final String PEDTIPOFRETE = "pedtipofrete";
    public static final String PEDREFERENCIAERP = "pedreferenciaerp";
    public static final String PEDSTAERP = "pedstaerp";
    public static final String PEDPOSSUICORTE = "pedpossuicorte";
    public static final String PEDNEGOCIADO = "pedplpgnegociado";

    /**
     * Coluna intermediária para enviar o pedido aos emails
     */
    public static final String ENVIAR_PEDIDO_POR_EMAIL = "pedemailpedido";
    public static final String LISTA_EMAILS = "ped_lista_email";

    /**
     * The order here differs from declaration order, with PEDVALIDO and PEDSTA right after PEDCOD.
     * Read cursors built from this projection by getColumnIndex, not by fixed position. A new
     * column must be added both as a constant and to this array, or projections will not return
     * it.
     */
    public static String[] colunas = new String[] {
            _ID,
            PEDCOD,
            PEDVALIDO,
            PEDSTA,
            PEDCLICOD,
            PEDCLIDES,
            PEDCLIFAN,
            PEDCLICNPJ,
            PEDFILCOD,
            PEDFILDES,
            PEDTVCOD,
            PEDTVDES,
            PEDPLPGCOD,
            PEDPLPGDES,
            PEDCOBCOD,
            PEDCOBDES,
            PEDCOBTIPO,
            PEDPEDCLI,
            PEDOBS,
            PEDDTLAN,
            PEDPERCMARJ,
            PEDINDICE,
            PEDOBSNOTA,
            PEDDTPREVENTREGA,
            ENDERECOENTREGACOD,
            ENDERECOENTREGADES,
            END_ENTREGA_BAIRRO,
            END_ENTREGA_MUNICIPIO,
            END_ENTREGA_CEP,
            RESPOSTAVISUALIZADA,
            PEDTIPOFRETE,
            PEDREFERENCIAERP,
            PEDSTAERP,
            PEDPOSSUICORTE,
            PEDNEGOCIADO,
            ENVIAR_PEDIDO_POR_EMAIL,
            LISTA_EMAILS,
    };

    /**
     * Private so the class serves only as a holder of constants.
     */
    private PedidoColunas() {
    }

}
