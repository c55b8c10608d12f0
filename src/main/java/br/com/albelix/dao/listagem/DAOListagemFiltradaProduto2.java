/*
 * Builds and runs one SQLite query that lists catalogue products with a price from a given price
 * list, then maps each row to a ListagemProdutoBean holding preformatted bracketed text for each
 * display slot. getLista takes the price-list code and the freight type from parametros and builds
 * the SQL from the filter object. It then appends the quick-search fragment from
 * getSQLBuscaRapida, adds ordering and paging from the preferences and the filter, and reads the
 * cursor. Without a positive price-list code no query runs and an empty list is returned.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;
import br.com.albelix.modelos.pedido.TipoFrete;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemFiltradaProduto2 extends DAOListagemFiltrada<ListagemProdutoBean, IFiltroListagemProduto, PreferenciasLRCatalogoProduto> {
    @Override
    public List<ListagemProdutoBean> getLista(SQLiteDatabase db, IFiltroListagemProduto filtro, PreferenciasLRCatalogoProduto preferencias, Map<String, Object> parametros) {
        String sql = "";

        List<ListagemProdutoBean> retorno = new ArrayList<ListagemProdutoBean>();
        List<String> args = new ArrayList<String>();

        // parametros must map lpcod to an Integer and tipofrete to a String. A missing lpcod
        // throws on unboxing here, before any SQL is built.
        int lpcod = (int)parametros.get("lpcod");
        TipoFrete tipofrete = TipoFrete.fromValor((String) parametros.get("tipofrete"));

        // The price join below needs a list code, so zero or a negative code skips everything and
        // the empty list created above is returned.
        if (lpcod > 0){
            // For FOB freight the first price is shown net of the FOB discount percentage. For
            // example, precoc1 100 and precodescfob 5 give 100 - round(5,2) = 95.
            if (tipofrete == TipoFrete.FOB){
                sql += "select " +
                        "\tprocod as codigo, " +
                        "\tprodes as titulo, " +
                        "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                        "\t'[Cód: '||procod||'] [Emb: '||proemb||']' as descricao, " +
                        "\t'[Ref: '||proref||']' as descricao2, ";
                // The cast is opened here and closed after the if/else, so the FOB branch can
                // insert its discount term inside it and both branches share one closing tail.
                sql += "\t'[Preco 1:'||cast( precoc1 ";
                sql += " - round(precoc1*precodescfob/100,2) ";

            } else {
                sql += "select " +
                        "\tprocod as codigo, " +
                        "\tprodes as titulo, " +
                        "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                        "\t'[Cód: '||procod||'] [Emb: '||proemb||']' as descricao, " +
                        "\t'[Ref: '||proref||']' as descricao2, ";
                sql += "\t'[Preco 1:'||cast( precoc1 ";

            }
            // positivado is 1 when the product's last sale date falls between the start of the
            // current month and now. Products with no RPROMIX row get a null date, which fails the
            // between test and yields 0.
            sql += " as varchar(20))||']' as detalhe, " +
                    "\t'[NCM: '||proncm||'] [CodBar: '||procodbar||']' as detalhe2, " +
                    "\tcorrgb," +
                    "\tcase when (promix_dtultvenda between datetime('now', 'start of month') and  'now') then 1 else 0 end as positivado " +
                    "\t\t,'[Est.Total: '||proest||']' as estoques" +
                    " from produto " +
                    "\tjoin progrupo1 on progrupo1cod=grupo1cod ";
            // Group conditions are appended to the inner join's on clause, so they drop
            // non-matching products just as a where condition would. A code of zero or less means
            // no filter.
            if (filtro.getGrupo1().getCodigo() > 0){
                sql += " and progrupo1cod = "+filtro.getGrupo1().getCodigo();
            }
            sql += "\tjoin progrupo2 on progrupo2cod=grupo2cod ";

            if (filtro.getGrupo2().getCodigo() > 0){
                sql += " and progrupo2cod ="+filtro.getGrupo2().getCodigo();
            }

            //filtra por descricao
            if (filtro.getDescricao().length() > 0){
                // Text filters are inlined with single quotes doubled, so the value stays inside
                // one SQL string literal. Description matches by prefix, NCM and barcode match
                // anywhere, and reference must be equal.
                sql += " and prodes like '"+filtro.getDescricao().replace("'", "''")+"%'  ";
            }

            //filtra por codigo
            if (filtro.getCodigo().length() > 0){
                // The product code is the only bound parameter, so args holds at most one value
                // and its position matches this single placeholder.
                sql += " and procod = ?  ";
                args.add(filtro.getCodigo());
            }

            //filtra por ncm
            if (filtro.getNcm().length() > 0){
                sql += " and proncm like '%"+filtro.getNcm().replace("'", "''")+"%'  ";
            }

            //filtra por referencia
            if (filtro.getReferencia().length() > 0){
                sql += " and proref='"+filtro.getReferencia().replace("'", "''")+"'  ";
            }
            //filtra por codigo de barras
            if (filtro.getCodBarras().length() > 0){
                sql += " and procodbar like '%"+filtro.getCodBarras().replace("'", "''")+"%' ";
            }

            // Only products with a price row for the chosen list survive this inner join. Colour
            // and sales data come from left joins, so a missing row there keeps the product with
            // null values.
            sql += "" +
                    "\tjoin preco " +
                    "\ton " +
                    "\tprecoprocod = procod " +
                    "\t\t\tand precolpcod = "+lpcod+
                    "\tleft join procor on proprocorcod = procorcod " +
                    "\t\tleft join cores on procorcorcod = corcod " +
                    "\t\t\tleft join RPROMIX on procod " +
                    "\t= promix_cod where 1 = 1 ";

            if (filtro.getBusca().length() > 0) {
                // The quick-search SQL goes after the where clause built above and before the
                // ordering.
                sql += this.getSQLBuscaRapida(preferencias, filtro.getBusca());
            }

            // Sorting follows the ordering preference, with prodes passed as the column. Limit and
            // offset page the result by the filter's values; for example, limit 50 offset 100
            // returns rows 101 to 150.
            sql += "order by "+preferencias.getOrdenacao().getOrdem("prodes")+" ";
            sql += "limit  "+filtro.getLimite()+"  ";
            sql += "offset "+filtro.getOffset()+" ";

            Log.i("albelix", sql);
            // rawQuery binds args to the ? placeholder. Each row is then copied into a new bean,
            // and the cursor is closed once every row has been read.
            Cursor reg = db.rawQuery(sql, args.toArray(new String[0]));

            if (reg != null){
                if (reg.moveToFirst()){
                    do{
                        ListagemProdutoBean lb = new ListagemProdutoBean();
                        lb.setCodigo(reg.getLong(reg.getColumnIndex("codigo")));
                        lb.setTitulo(reg.getString(reg.getColumnIndex("titulo")));
                        lb.setSubTitulo(reg.getString(reg.getColumnIndex("subtitulo")));
                        lb.setDescricao(reg.getString(reg.getColumnIndex("descricao")));
                        lb.setDescricao2(reg.getString(reg.getColumnIndex("descricao2")));
                        lb.setDetalhe(reg.getString(reg.getColumnIndex("detalhe")));
                        lb.setDetalhe2(reg.getString(reg.getColumnIndex("detalhe2")));
                        lb.setPositivado(reg.getInt(reg.getColumnIndex("positivado"))>0);
                        lb.setCorrgb(reg.getString(reg.getColumnIndex("corrgb")));
                        lb.setEstoque(reg.getString(reg.getColumnIndex("estoques")));
                        retorno.add(lb);
                    } while (reg.moveToNext());
                }

                reg.close();
            }
        }

        return retorno;
    }


    /**
     * Registers, for each display slot, the source columns its text is built from, then has
     * DAOListaFiltradaUtil turn the preferences and search text into SQL. An empty busca yields an
     * empty string.
     */
    private String getSQLBuscaRapida(PreferenciasLRCatalogoProduto preferencias, String busca){
        String sql = "";

        if (busca.length() > 0) {

            sql += DAOListaFiltradaUtil.getSQLPreferencia(preferencias, busca)
                    .addCampo("titulo", "prodes")
                    .addCampo("subtitulo", "promarca")
                    .addCampo("subtitulo", "grupo1des")
                    .addCampo("descricao", "cast(procod as varchar)")
                    .addCampo("descricao", "cast(proemb as varchar)")
                    .addCampo("descricao2", "proref")
                    .addCampo("detalhe", "precoc1")
                    .addCampo("detalhe2", "proncm")
                    .addCampo("detalhe2", "procodbar")
                    .addCampo("estoque", "proest")
                    .toSQL();
        }


        return sql;
    }
}
