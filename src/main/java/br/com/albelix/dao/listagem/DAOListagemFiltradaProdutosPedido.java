/*
 * Lists the products available to one order from columns of the pm table and marks those already
 * in that order. getLista reads the order id, the branch code and the show-unit-value flag from
 * parametros. It builds one SQLite query from the filter, the promotion and gift choices, the
 * quick search, the ordering and the paging. For each row it then composes the value text in Java:
 * stored order-item values when the product is in the order, otherwise ST and IPI computed by
 * PoliticaPrecoItem from pm columns. Each row becomes a ListaProdutoBean.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.beans.ListaProdutoBean;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProduto;
import br.com.albelix.pedido.PoliticaPrecoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemFiltradaProdutosPedido extends DAOListagemFiltrada<ListaProdutoBean, IFiltroListagemProdutoPedido, PreferenciasLRProduto> {
    @Override
    public List<ListaProdutoBean> getLista(SQLiteDatabase db, IFiltroListagemProdutoPedido filtro, PreferenciasLRProduto preferencias, Map<String, Object> parametros) {
        String sql = "";

        List<ListaProdutoBean> retorno = new ArrayList<ListaProdutoBean>();
        List<String> args = new ArrayList<String>();

        // parametros must hold idped as a Long and filcod as an Integer. Unboxing a missing value
        // throws before the query is built.
        long idped = (long)parametros.get("idped");
        int filcod = (int) parametros.get("filcod");
        // The unit value is shown unless exibevalorunit is present and differs from S ignoring
        // case. For example, "n" hides it and an absent key keeps it.
        boolean exibeVl = true;
        if (parametros.get("exibevalorunit") != null){
            exibeVl = ((String)parametros.get("exibevalorunit")).equalsIgnoreCase("S");
        }

        // distinct collapses identical rows that one-to-many left joins such as brindecomp can
        // produce for one product. A null or zero prodivunit is turned into 1, so every later
        // division by it has a non-zero divisor.
        sql = "" +
                "select " +
                "\tdistinct procod as codigo, " +
                "\tprodes as titulo, " +
                "\tround(coalesce(pedivl,0),2) as pedivl, " +
                "\tround(coalesce(pedistprovl,0),2) as pedistprovl, " +
                "\tround(coalesce(pedivlipi,0),2) as pedivlipi, " +
                "\tcoalesce(pmprovl,0) as pmprovl," +
                "\tcoalesce(pediqt,0) as pediqt, " +
                "\t((pmstproperc)) as pmprovlst, " +
                "\tcoalesce(pmprovlipi,0) as pmprovlipi, "+
                " pmstiva" +
                "        ,pmstpercredbc " +
                "   \t\t,pmstpautaicms " +
                "   \t\t,pmstpautaiscmsst " +
                "\t\t,pmstaliqicms,     " +

                "\tcase when prodivunit is null or prodivunit = 0 then 1 else prodivunit end as prodivunit, " +
                "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                "\t'[Cód: '||procod||'] [Emb: '||proemb||']' as descricao, " +
                "\t'[Ref: '||proref||']' as descricao2, " +
                "\tcase when pediprocod > 0 " +
                "\tthen " +
                "\t\t'[Valor: '||round(coalesce(pedivl,0),2)||'] [Qtde:'||coalesce(pediqt,0)||']' " +
                "\telse " +
                "\t\t'[Valor: '||" +
                "\t\tcast(coalesce(pmprovl,0) as varchar(20))";

        // When enabled, the SQL detalhe also carries the unit value, pmprovl divided by
        // prodivunit; for example, 12.00 / 6 gives 2.00.
        if (exibeVl) {
            sql +=
                    "\t\t||'] [Valor Unit:'||" +
                            "\t\tcast(round(pmprovl/(case when prodivunit is null or prodivunit = 0 then 1 else prodivunit end) ,2) as varchar(20))";
        }

        // noPedido is 1 when a pedi row for this order matched, and tembrinde is S when a
        // currently active gift includes the product. Both drive the Java code below.
        sql +=
                "\t\t||']' " +
                "\tend as detalhe, " +
                "\t'[NCM: '||proncm||'] [CódBarras: '||procodbar" +
                "\t||'] ' as detalhe2, " +
                "\tcase when pediprocod > 0 then 1 else 0 end as noPedido,"+
                "\tcorrgb,pmpromcod," +
                "\tcase when (promix_dtultvenda between datetime('now', 'start of month') and " +
                " 'now') then 1 else 0 end as positivado, " +
                "\tpmlpcod,pmpzmed "+
                "\t,case when brindecod > 0 then 'S' else 'N' end as tembrinde "+
                "\t,proarqfoto from produto " +
                "\tjoin progrupo1 on progrupo1cod=grupo1cod ";

        // Group and text filters attach to the inner joins' on clauses and remove products as a
        // where clause would. A group code of zero or less means no filter.
        if (filtro.getGrupo1().getCodigo() > 0){
            sql += " and progrupo1cod = "+filtro.getGrupo1().getCodigo();
        }
        sql += "\tjoin progrupo2 on progrupo2cod=grupo2cod ";

        if (filtro.getGrupo2().getCodigo() > 0){
            sql += " and progrupo2cod = "+filtro.getGrupo2().getCodigo();
        }

        //filtra por descricao
        if (filtro.getDescricao().length() > 0){
            // Quotes are doubled to keep the text inside one literal. Description uses a prefix
            // match, NCM and barcode a substring match, and reference an exact match.
            sql += " and prodes like '"+filtro.getDescricao().replace("'", "''")+"%'  ";
        }

        //filtra por codigo
        if (filtro.getCodigo().length() > 0){
            // Only the product code is bound, so args has at most one value for this single
            // placeholder.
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

        // Products with no pm row are dropped by this inner join, and the promotion choice below
        // adds to its on clause.
        sql +=" join pm on pmprocod = procod  ";

        // 1 = somente em promocao, 2 = somente fora de promocao
        switch (filtro.getPromocao().getCodigo()){
            // Any other promotion code, such as 0, adds no condition.
            case 1:
                sql += " and pmpromcod > 0  ";
                break;
            case 2:
                sql += " and (pmpromcod is null or pmpromcod <= 0  )  ";
                break;
        }

        // Stock is matched for this branch and order items for this order only. Colour takes the
        // stock row's colour first and falls back to the product's. The gift join matches only
        // gifts whose date range contains today in local time, and products listed in prorestricao
        // are excluded.
        sql += "" +
                "\tleft join estoque on estprocod = procod " +
                "\t\t\t\t\t\t and estfilcod = "+filcod +
                "\tleft join pedi on " +
                "\tpediprocod = procod " +
                "\t\t\t\t\t\tand pedipedcod = "+idped +
                "\tleft join procor on coalesce(estprocorcod,proprocorcod) = procorcod " +
                "\t\tleft join cores on procorcorcod = corcod " +
                "\t\t\tleft join RPROMIX on procod " +
                "\t= promix_cod " +
                "\tleft join brindecomp on brindecompprocod = procod " +
                "\tleft join brinde on date('now', 'localtime') between brindedtini  and brindedtfim " +
                "\t\t\t\t\t\tand brindecompbrindecod = brindecod "+
                "where 1 = 1 " +
                "\tand procod not in (select prprocod from prorestricao)";

        // 1 = somente com brinde, 2 = somente sem brinde
        switch (filtro.getBrinde().getCodigo()){
            // Any other gift code adds nothing, so gift status is shown but not filtered.
            case 1:
                sql += " and brindecod > 0  ";
                break;
            case 2:
                sql += " and (brindecod is null or brindecod <= 0  )  ";
                break;
        }


        if (filtro.getBusca().length() > 0) {
            sql += this.getSQLBuscaRapida(preferencias, filtro.getBusca());
        }

        // Ordering comes from the preferences with prodes passed as the column, and limit and
        // offset page the list.
        sql += "order by "+preferencias.getOrdenacao().getOrdem("prodes")+" ";
        sql += "limit  "+filtro.getLimite()+"  ";
        sql += "offset "+filtro.getOffset()+" ";

        Log.i("albelix", sql);
        Cursor reg = db.rawQuery(sql, args.toArray(new String[0]));

        if (reg != null){
            if (reg.moveToFirst()){
                do{
                    String detalhe = "";
                    double valorST = 0.0;
                    double valorIPI = 0.0;
                    // Products already in the order show the item's value and quantity, and take
                    // ST and IPI straight from the stored item.
                    if (reg.getInt(reg.getColumnIndex("noPedido")) > 0){
                        detalhe = "[Valor: "+reg.getFloat(reg.getColumnIndex("pedivl"));
                        detalhe +="] [Qtde:"+reg.getFloat(reg.getColumnIndex("pediqt"));
                        valorST = reg.getDouble(reg.getColumnIndex("pedistprovl"));
                        valorIPI = reg.getFloat(reg.getColumnIndex("pedivlipi"));
                    } else {
                        // Otherwise ST and IPI come from PoliticaPrecoItem. It receives the pm
                        // price, the unit price pmprovl / prodivunit, the ST percentage, the IPI
                        // value and the ST columns; the remaining arguments are fixed constants.
                        PoliticaPrecoItem pp = new PoliticaPrecoItem( 1,
                                1, reg.getFloat(reg.getColumnIndex("pmprovl")),
                                reg.getFloat(reg.getColumnIndex("pmprovl")),
                                reg.getFloat(reg.getColumnIndex("pmprovl"))/reg.getFloat(reg.getColumnIndex("prodivunit")),
                                0, reg.getFloat(reg.getColumnIndex("pmprovlst")),
                                true,1,
                                null,reg.getFloat(reg.getColumnIndex("pmprovlipi")),
                                reg.getFloat(reg.getColumnIndex("pmstiva"))
                                ,reg.getFloat(reg.getColumnIndex("pmstpercredbc"))
                                ,reg.getFloat(reg.getColumnIndex("pmstpautaicms"))
                                ,reg.getFloat(reg.getColumnIndex("pmstpautaiscmsst"))
                                ,reg.getFloat(reg.getColumnIndex("pmstaliqicms")));

                        detalhe = "[Valor: "+reg.getFloat(reg.getColumnIndex("pmprovl"));
                        valorST = pp.getValorST();
                        valorIPI = pp.getValorIPI();
                    }
                    // The unit value always uses pmprovl, even for products already in the order.
                    // It is divided by prodivunit and passed to Moeda.arredonda with 4; for
                    // example, 10 / 4 gives 2.5.
                    if (exibeVl) {
                        detalhe += "] [Valor Unit:" +
                                Moeda.arredonda(reg.getFloat(reg.getColumnIndex("pmprovl")) /
                                        reg.getFloat(reg.getColumnIndex("prodivunit")), 4);
                    }
                    detalhe +="]";
                    // ST starts a new line. IPI starts a new line only when no ST was written, so
                    // when both exist they share the second line.
                    if (valorST > 0){
                        detalhe += "\n[Valor ST: "+
                                Moeda.mascaraDinheiro(valorST, Moeda.DINHEIRO_REAL)+"] ";
                    }
                    if (valorIPI > 0){
                        if (valorST == 0) detalhe+= "\n";
                        detalhe += "[Valor IPI: "+
                                Moeda.mascaraDinheiro(valorIPI, Moeda.DINHEIRO_REAL)+"]";
                    }

                    ListaProdutoBean lb = new ListaProdutoBean();
                    lb.setCodigo(reg.getLong(reg.getColumnIndex("codigo")));
                    lb.setTitulo(reg.getString(reg.getColumnIndex("titulo")));
                    lb.setSubTitulo(reg.getString(reg.getColumnIndex("subtitulo")));
                    lb.setDescricao(reg.getString(reg.getColumnIndex("descricao")));
                    lb.setDescricao2(reg.getString(reg.getColumnIndex("descricao2")));
                    // detalhe is the text composed above, not the query's detalhe column.
                    lb.setDetalhe(detalhe);
                    lb.setDetalhe2(reg.getString(reg.getColumnIndex("detalhe2")));
                    lb.setNoPedido(reg.getInt(reg.getColumnIndex("noPedido"))>0);
                    lb.setPromocao(reg.getInt(reg.getColumnIndex("pmpromcod"))>0);
                    lb.setPositivado(reg.getInt(reg.getColumnIndex("positivado"))>0);
                    lb.setCorrgb(reg.getString(reg.getColumnIndex("corrgb")));
                    lb.setLpcod(reg.getInt(reg.getColumnIndex("pmlpcod")));
                    lb.setPzmed(reg.getInt(reg.getColumnIndex("pmpzmed")));
                    // The case expression always yields S or N, so tembrinde is never null here.
                    lb.setTemBrinde(reg.getString(reg.getColumnIndex("tembrinde")).equalsIgnoreCase("S"));
                    lb.setArquivoFoto(reg.getString(reg.getColumnIndex("proarqfoto")));
                    retorno.add(lb);
                } while (reg.moveToNext());
            }

            reg.close();
        }

        return retorno;
    }


    /**
     * Maps display slots to the columns their text comes from. detalhe searches the order item's
     * value when the product is in the order and the pm price otherwise, and detalhe2 also covers
     * the ST percentage. An empty busca gives an empty string.
     */
    private String getSQLBuscaRapida(PreferenciasLRProduto preferencias, String busca){
        String sql = "";

        if (busca.length() > 0) {

            sql += DAOListaFiltradaUtil.getSQLPreferencia(preferencias, busca)
                    .addCampo("titulo", "prodes")
                    .addCampo("subtitulo", "promarca")
                    .addCampo("subtitulo", "grupo1des")
                    .addCampo("descricao", "cast(procod as varchar)")
                    .addCampo("descricao", "cast(proemb as varchar)")
                    .addCampo("descricao2", "proref")
                    .addCampo("detalhe", "\tcase when pediprocod > 0 \t\tthen cast(round(pedivl,2) as varchar)"+
                                "\t\telse cast(pmprovl as varchar(20))" +
                                "\tend")
                    .addCampo("detalhe2", "proncm")
                    .addCampo("detalhe2", "procodbar")
                    .addCampo("detalhe2", "cast(pmstproperc as varchar(20))")
                    .toSQL();
        }

        return sql;
    }
}
