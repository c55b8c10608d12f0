/*
 * Lists the products of one price list, paged and filtered, as ListagemProdutoBean objects.
 * getLista reads lpcod from parametros and builds the query only when it is positive; otherwise it
 * returns an empty list. The select text depends on whether a group 1 code is set. Other filters
 * and the price-list join follow, then the quick-search clause from getSQLBuscaRapida, ordering
 * and paging, and each row is mapped into a bean.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemFiltradaProduto extends DAOListagemFiltrada<ListagemProdutoBean, IFiltroListagemProduto, PreferenciasLRCatalogoProduto> {

    @Override
    public List<ListagemProdutoBean> getLista(SQLiteDatabase db, IFiltroListagemProduto filtro, PreferenciasLRCatalogoProduto preferencias, Map<String, Object> parametros) {
        List<ListagemProdutoBean> lista = new ArrayList<>();

        // lpcod must be stored as an Integer; a missing key makes the unboxing cast throw.
        int lpcod = (int)parametros.get("lpcod");

        // A code of 0 or less skips the query entirely, and the method returns the empty list.
        if (lpcod > 0) {
            //Valores informados no filtro são passados como parâmetros da consulta
            List<String> argumentos = new ArrayList<>();

            String SQL = "";

            // The two selects differ only in the group 1 restriction added to the progrupo1 join
            // condition. Both return the same columns: positivado is 1 when the last sale falls
            // between the start of the current month and now, and estoques shows the total stock.
            SQL += filtro.getGrupo1().getCodigo() > 0 ?
                    "select "  +
                            "\tprocod as codigo, " +
                            "\tprodes as titulo, " +
                            "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                            "\t'[Cód: '||procod||'] [Emb: '||proemb||']' as descricao, " +
                            "\t'[Ref: '||proref||']' as descricao2, " +
                            "\t'[Preco 1:'||cast(precoc1 as varchar(20))||']' as detalhe, " +
                            "\t'[NCM: '||proncm||'] [CodBar: '||procodbar||']' as detalhe2, " +
                            "\tcorrgb," +
                            //Vendido no mês corrente
                            "\tcase when (promix_dtultvenda between datetime('now', 'start of month') " +
                            "and  'now') " +
                            "then 1 else 0 end as positivado " +
                            "\t\t,'[Est.Total: '||proest||']' as estoques " +

                            "from produto " +
                            "\tjoin progrupo1 on progrupo1cod=grupo1cod  and progrupo1cod = " + filtro.getGrupo1().getCodigo()
                    :
                    "select " +
                            "\tprocod as codigo, " +
                            "\tprodes as titulo, " +
                            "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                            "\t'[Cód: '||procod||'] [Emb: '||proemb||']' as descricao, " +
                            "\t'[Ref: '||proref||']' as descricao2, " +
                            "\t'[Preco 1:'||cast(precoc1 as varchar(20))||']' as detalhe, " +
                            "\t'[NCM: '||proncm||'] [CodBar: '||procodbar||']' as detalhe2, " +
                            "\tcorrgb," +
                            //Vendido no mês corrente
                            "\tcase when (promix_dtultvenda between datetime('now', 'start of month') " +
                            "and  'now') " +
                            "then 1 else 0 end as positivado " +
                            "\t\t,'[Est.Total: '||proest||']' as estoques " +
                            "from produto " +
                            "\tjoin progrupo1 on progrupo1cod=grupo1cod ";

            SQL += "\tjoin progrupo2 on progrupo2cod=grupo2cod ";

            // This filter and the ones below are added to the progrupo2 ON clause, so they
            // restrict the inner join. Their placeholders are bound in the order they are added.
            if (filtro.getGrupo2().getCodigo() > 0) {
                SQL += " and progrupo2cod =" + filtro.getGrupo2().getCodigo();
            }

            // Description matches by prefix, NCM and barcode match anywhere, and code and
            // reference match exactly.
            if (filtro.getDescricao().length() > 0) {
                SQL += " and prodes like ?  ";
                argumentos.add(filtro.getDescricao() + "%");
            }

            if (filtro.getCodigo().length() > 0) {
                SQL += " and procod = ?  ";
                argumentos.add(filtro.getCodigo());
            }

            if (filtro.getNcm().length() > 0) {
                SQL += " and proncm like ?  ";
                argumentos.add("%" + filtro.getNcm() + "%");
            }

            if (filtro.getReferencia().length() > 0) {
                SQL += " and proref=?  ";
                argumentos.add(filtro.getReferencia());
            }

            if (filtro.getCodBarras().length() > 0) {
                SQL += " and procodbar like ? ";
                argumentos.add("%" + filtro.getCodBarras() + "%");
            }

            // The inner join with preco keeps only products that have a price in list lpcod.
            // Colors here come from the product row alone.
            SQL += "\tjoin preco " +
                    "\ton \tprecoprocod = procod " +
                    "\t\t\tand precolpcod = " + lpcod +
                    "\tleft join procor on proprocorcod = procorcod " +   // Cores na tabela de produto
                    "\t\tleft join cores on procorcorcod = corcod " +
                    "\t\t\tleft join RPROMIX on procod \t= promix_cod " +
                    "where 1 = 1 " ;

            // The quick-search clause comes after the where, joined to the fixed 1 = 1 condition.
            if (filtro.getBusca().length() > 0) {
                SQL += getSQLBuscaRapida(preferencias, filtro.getBusca());
            }

            SQL += "order by " + preferencias.getOrdenacao().getOrdem("prodes") + " ";

            // Paging is concatenated into the text: limite 30 with offset 0 returns the first 30
            // rows.
            SQL += "limit  " + filtro.getLimite() + "  ";
            SQL += "offset " + filtro.getOffset() + " ";

            Log.i("albelix", SQL);

            Cursor cursor = db.rawQuery(SQL, argumentos.toArray(new String[0]));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ListagemProdutoBean lpb = new ListagemProdutoBean();

                        lpb.setCodigo(cursor.getLong(cursor.getColumnIndex("codigo")));
                        lpb.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
                        lpb.setSubTitulo(cursor.getString(cursor.getColumnIndex("subtitulo")));
                        lpb.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
                        lpb.setDescricao2(cursor.getString(cursor.getColumnIndex("descricao2")));
                        lpb.setDetalhe(cursor.getString(cursor.getColumnIndex("detalhe")));
                        lpb.setDetalhe2(cursor.getString(cursor.getColumnIndex("detalhe2")));

                        int positivado = cursor.getInt(cursor.getColumnIndex("positivado"));
                        lpb.setPositivado(positivado > 0 ? true : false);

                        //rgb de cores
                        lpb.setCorrgb(cursor.getString(cursor.getColumnIndex("corrgb")));

                        //Info estoque
                        lpb.setEstoque(cursor.getString(cursor.getColumnIndex("estoques")));

                        lista.add(lpb);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return lista;
    }

    /**
     * Maps the same fields as the order product list, except that detalhe searches precoc1 and
     * estoque searches proest. Returns an empty string for empty input.
     */
    private String getSQLBuscaRapida(PreferenciasLRCatalogoProduto preferencias, String busca) {
        String SQL = "";

        if (busca.length() > 0) {
            SQL += DAOListaFiltradaUtil.getSQLPreferencia(preferencias, busca)
                    .addCampo("titulo", "prodes")
                    .addCampo("subtitulo", "promarca")
                    .addCampo("subtitulo", "grupo1des")
                    .addCampo("descricao","cast(procod as varchar)")
                    .addCampo("descricao", "cast(proemb as varchar)")
                    .addCampo("descricao2", "proref")
                    .addCampo("detalhe", "precoc1")
                    .addCampo("detalhe2", "proncm")
                    .addCampo("detalhe2", "procodbar")
                    .addCampo("estoque", "proest")
                    .toSQL();
        }

        return SQL;
    }

}
