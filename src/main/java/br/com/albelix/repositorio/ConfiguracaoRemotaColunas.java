/*
 * Names the columns of the remote configuration table conf in dbr. The 33 string constants are
 * listed in the colunas array in declaration order, for use as a query's projection. BaseColumns
 * adds _ID and _COUNT, which colunas does not include. The class is package-private with a private
 * constructor, so it only holds constants for the repository classes in this package.
 */
package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela conf do banco dbr (configuração remota)
 */
class ConfiguracaoRemotaColunas implements BaseColumns {

    public final static String CONFRCACOD = "confrcacod";
    public final static String CONFRCANOME = "confrcanome";
    public final static String CONFIPPED = "confipped";
    public final static String CONFPORTAPED = "confportaped";
    /**
     * Names with the CONF_ prefix keep the underscore in their value (CONF_URLATUALIZA is
     * conf_urlatualiza), while names such as CONFIPPED have none. Each value must match the
     * table's column name exactly.
     */
    public final static String CONF_URLATUALIZA = "conf_urlatualiza";
    public final static String CONF_USA_PP_PADRAO_CLI = "conf_usa_pp_padrao_cli";
    public final static String CONF_DESCONTO_POSITIVO = "conf_desconto_positivo";
    public final static String CONFPVUSAOBSNF = "confpvusaobsnf";
    public final static String CONFPVUSAPREVENTREGA = "confpvusapreventrega";
    public final static String CONFPVSUGEREPREVENTREGA = "confpvsugerepreventrega";
    public final static String CONFPVUSAINDICE = "confpvusaindice";
    public final static String CONFPVEXIBEVALORUNIT = "confpvexibevalorunit";
    public final static String CONFPVUSAFRETEFOB = "confpvusafretefob";
    public final static String CONF_LIMITEOBS = "conf_limiteobs";
    public final static String CONFNUMPED = "confnumped";
    public final static String CONFQTDIASMAXENTREGA = "confqtdiasmaxentrega";
    public final static String CONFVINCULARBONIFTROCA = "confvincularboniftroca";
    public final static String CONFMAJ_IE_INVALIDA = "confmaj_ie_invalida";
    public final static String CONFEMAILPEDIDO = "confemailpedido";
    public final static String CONFUSACADCLIENTE = "confusacadcliente";
    public final static String CONF_PERMITE_ALTERAR_CLI = "conf_permite_alterar_cli";
    public final static String CONF_TRATA_CLI_LAT_LONG = "conf_trata_cli_lat_long";
    public final static String CONFCLISUGPONTOREFOBS = "confclisugpontorefobs";
    public final static String CONFCLIPLANOPADRAO = "confcliplanopadrao";
    public final static String CONF_MODO_ST = "conf_modo_st";
    public final static String CONF_SENHA_LOGIN = "conf_senha_login";
    public final static String CONF_SENHA = "conf_senha";
    public final static String CONF_VERSAOATUAL = "conf_versaoatual";
    public final static String CONF_QTDE_ITENS = "conf_qtde_itens";
    public final static String CONFQTDIASMAXSEMATUALIZAR = "confqtdiasmaxsematualizar";
    public final static String CONFURLIMAGEM = "confurlimagem";
    public final static String CONFEXIBEESTOQUE = "confexibeestoque";
    /**
     * A new column must be added both here and to colunas; a constant left out of colunas is never
     * read by the query.
     */
    public final static String CONFLAYOUTCATALOGO = "conflayoutcatalogo";

    /**
     * buscarConf in RepositorioConfiguracaoRemota reads each of these by name. A column missing
     * from the table makes the query fail, and every remote setting then keeps its default.
     */
    public static String[] colunas = new String[] {
            CONFRCACOD,
            CONFRCANOME,
            CONFIPPED,
            CONFPORTAPED,
            CONF_URLATUALIZA,
            CONF_USA_PP_PADRAO_CLI,
            CONF_DESCONTO_POSITIVO,
            CONFPVUSAOBSNF,
            CONFPVUSAPREVENTREGA,
            CONFPVSUGEREPREVENTREGA,
            CONFPVUSAINDICE,
            CONFPVEXIBEVALORUNIT,
            CONFPVUSAFRETEFOB,
            CONF_LIMITEOBS,
            CONFNUMPED,
            CONFQTDIASMAXENTREGA,
            CONFVINCULARBONIFTROCA,
            CONFMAJ_IE_INVALIDA,
            CONFEMAILPEDIDO,
            CONFUSACADCLIENTE,
            CONF_PERMITE_ALTERAR_CLI,
            CONF_TRATA_CLI_LAT_LONG,
            CONFCLISUGPONTOREFOBS,
            CONFCLIPLANOPADRAO,
            CONF_MODO_ST,
            CONF_SENHA_LOGIN,
            CONF_SENHA,
            CONF_VERSAOATUAL,
            CONF_QTDE_ITENS,
            CONFQTDIASMAXSEMATUALIZAR,
            CONFURLIMAGEM,
            CONFEXIBEESTOQUE,
            CONFLAYOUTCATALOGO,
    };

    /**
     * With a private constructor the class has no instances, and only its static members are used.
     */
    private ConfiguracaoRemotaColunas() {
    }
}
