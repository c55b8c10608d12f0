/*
 * Reads the single row of table conf from the database file "dbr" and builds one
 * ConfiguracaoRemota from it. The result is made of nested groups (RCA, connection, order rules,
 * customer rules, ST mode) plus assorted scalar settings. The constructor opens a connection that
 * this instance owns, so callers use buscarConf and then fechar to release it. Text flag columns
 * become booleans through getValorBoolean, and each flag has its own default for when its column
 * is null.
 */
package br.com.albelix.repositorio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.configuracao.ConfiguracaoRCA;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoCliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoConexaoRemota;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoST;
import br.com.albelix.modelos.configuracao.remota.LayoutCatalogoProduto;

public class RepositorioConfiguracaoRemota {
    /**
     * Every query in this class uses this table. Its column list comes from
     * ConfiguracaoRemotaColunas.colunas, so each column read below must appear there, or
     * getColumnIndex returns -1 and the read fails.
     */
    private final String NOME_TABELA = "conf";
    private SQLiteDatabase db;

    public RepositorioConfiguracaoRemota(Context c) {
        // Opens the database file "dbr" read-write, creating it if absent. The connection stays
        // open until fechar is called.
        db = c.openOrCreateDatabase("dbr", SQLiteDatabase.OPEN_READWRITE, null);
    }

    /**
     * Null yields valorPadrao, "S" or "s" yields true, and any other text, such as "N" or an empty
     * string, yields false. A default of true therefore holds only while the column is null.
     */
    private boolean getValorBoolean(Cursor c, String coluna, boolean valorPadrao) {
        if (c.getString(c.getColumnIndex(coluna)) == null) {
            return valorPadrao;
        }

        return c.getString(c.getColumnIndex(coluna)).equalsIgnoreCase("S");
    }

    /**
     * Never returns null. An empty table or a failed read gives a default-constructed
     * ConfiguracaoRemota, because conf is replaced only at the very end, after every column has
     * been read.
     */
    public ConfiguracaoRemota buscarConf() {
        ConfiguracaoRemota conf = new ConfiguracaoRemota();
        Cursor c = null;
        try {
            // Distinct query with no filter or ordering, and only the first row is used. If the
            // table holds several rows, which one is used depends on SQLite's return order.
            c = db.query(true, NOME_TABELA,
                    ConfiguracaoRemotaColunas.colunas, null, null, null, null,
                    null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                ConfiguracaoRCA rca = new ConfiguracaoRCA(
                        c.getInt(c.getColumnIndex("confrcacod")),
                        c.getString(c.getColumnIndex("confrcanome"))

                );

                ConfiguracaoConexaoRemota configuracaoConexaoRemota = new ConfiguracaoConexaoRemota(
                        c.getString(c.getColumnIndex("confipped")),
                        c.getInt(c.getColumnIndex("confportaped")),
                        c.getString(c.getColumnIndex("conf_urlatualiza"))
                );

                // Arguments must follow the ConfiguracaoPedido constructor's order exactly. Flags
                // given true here, such as conf_desconto_positivo, stay true when their column is
                // null; the rest fall back to false.
                ConfiguracaoPedido configuracaoPedido = new ConfiguracaoPedido(
                        getValorBoolean(c, "conf_usa_pp_padrao_cli", false),
                        getValorBoolean(c, "conf_desconto_positivo", true),
                        getValorBoolean(c, "confpvusaobsnf", true),
                        getValorBoolean(c, "confpvusapreventrega", true),
                        getValorBoolean(c, "confpvsugerepreventrega", true),
                        getValorBoolean(c, "confpvusaindice", true),
                        getValorBoolean(c, "confpvexibevalorunit", true),
                        getValorBoolean(c, "confpvusafretefob", false),
                        c.getInt(c.getColumnIndex("conf_limiteobs")),
                        c.getString(c.getColumnIndex("confnumped")),
                        c.getInt(c.getColumnIndex("confqtdiasmaxentrega")),
                        getValorBoolean(c, "confvincularboniftroca", false),
                        getValorBoolean(c, "confmaj_ie_invalida", false),
                        getValorBoolean(c, "confemailpedido", false)
                );

                // confusacadcliente is the only customer flag that defaults to true; the plan
                // column is read as a plain int.
                ConfiguracaoCliente configuracaoCliente = new ConfiguracaoCliente(
                        getValorBoolean(c, "confusacadcliente", true),
                        getValorBoolean(c, "conf_permite_alterar_cli", false),
                        getValorBoolean(c, "conf_trata_cli_lat_long", false),
                        getValorBoolean(c, "confclisugpontorefobs", false),
                        c.getInt(c.getColumnIndex("confcliplanopadrao"))
                );

                ConfiguracaoST configuracaoST = new ConfiguracaoST(
                        c.getInt(c.getColumnIndex("conf_modo_st"))
                );

                String senhaLoginUsuario;
                String senhaServidor;
                String versaoAtualizador;
                int itensPorTransacao;
                int qtdDiasMaximoSemAtualizar;
                String urlImagem;
                boolean exibeEstoque;
                LayoutCatalogoProduto layoutCatalogoProduto;

                senhaLoginUsuario = c.getString(
                        c.getColumnIndex("conf_senha_login")
                );
                senhaServidor = c.getString(
                        c.getColumnIndex("conf_senha")
                );
                versaoAtualizador = c.getString(
                        c.getColumnIndex("conf_versaoatual")
                );
                itensPorTransacao = c.getInt(
                        c.getColumnIndex("conf_qtde_itens")
                );
                qtdDiasMaximoSemAtualizar = c.getInt(
                        c.getColumnIndex("confqtdiasmaxsematualizar")
                );
                urlImagem = c.getString(
                        c.getColumnIndex("confurlimagem")
                );
                exibeEstoque = getValorBoolean(c, "confexibeestoque", true);
                // The stored integer is turned into an enum value by
                // LayoutCatalogoProduto.fromValor.
                layoutCatalogoProduto = LayoutCatalogoProduto.fromValor(
                        c.getInt(c.getColumnIndex("conflayoutcatalogo"))
                );

                conf = new ConfiguracaoRemota(
                        rca,
                        configuracaoConexaoRemota,
                        configuracaoPedido,
                        configuracaoCliente,
                        configuracaoST,
                        senhaLoginUsuario,
                        senhaServidor,
                        versaoAtualizador,
                        itensPorTransacao,
                        qtdDiasMaximoSemAtualizar,
                        urlImagem,
                        exibeEstoque,
                        layoutCatalogoProduto
                );
            }
        } catch (Exception e) {
            // Any failure, including a missing column, is logged and swallowed, so the caller
            // still gets the default object.
            Log.i("Rep Configuração Remota", e.getMessage());
        } finally {
            // The cursor is still null if the query itself threw, hence the check before closing.
            if (c != null) {
                c.close();
            }
        }

        return conf;
    }

    /**
     * Releases the connection opened by the constructor; after this, buscarConf can no longer
     * query.
     */
    public void fechar() {
        if (db != null) {
            db.close();
        }
    }
}
