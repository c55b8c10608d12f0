/*
 * Lists products for an order, limited to products this customer has bought before, together with
 * their last purchase details, price, color, promotion and order state. getLista reads idped,
 * filcod and clicod from parametros and picks one of two select texts. It then appends join
 * conditions and filters in the order the joins need, adds the quick-search clause from
 * getSQLBuscaRapida, orders and pages, and maps each row into a ListaPedMixBean. Bind values in
 * argumentos are collected in the same order as the ? placeholders occur in the text.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListaPedMixBean;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProduto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemFiltradaMix extends DAOListagemFiltrada<ListaPedMixBean, IFiltroListagemProdutoPedido, PreferenciasLRProduto> {

    @Override
    public List<ListaPedMixBean> getLista(SQLiteDatabase db, IFiltroListagemProdutoPedido filtro, PreferenciasLRProduto preferenciasLRProduto, Map<String, Object> parametros) {
        List<ListaPedMixBean> lista = new ArrayList<>();

        //Valores informados no filtro são passados como parâmetros da consulta
        List<String> argumentos = new ArrayList<>();

        // The casts unbox, so idped must be stored as a Long and filcod and clicod as Integer; a
        // missing key makes the cast throw. idped picks the order whose items are flagged, filcod
        // the branch whose stock row is joined, and clicod the customer whose purchase history is
        // read.
        long idPedido = (long)parametros.get("idped");
        int filcod = (int)parametros.get("filcod");
        int clicod = (int)parametros.get("clicod");

        String SQL = "";

        // A missing exibevalorunit counts as true. A present value is true only when it equals S,
        // ignoring case.
        boolean exibeValorUnit = parametros.get("exibevalorunit") != null ?
                ((String)parametros.get("exibevalorunit")).equalsIgnoreCase("S") : true;

        // Both variants differ only in detalhe. For a product not yet in the order, this one adds
        // a unit value: pmprovl divided by prodivunit, with null or 0 treated as 1, rounded to 2
        // places. For example, pmprovl 12 and prodivunit 6 show Vl.Unit 2.0. The derived table
        // keeps, for each product bought by clicod, only the row from the latest order containing
        // it, latest by clipeddtlan and then by clipedcod. The inner join drops products the
        // customer never bought.
        SQL += exibeValorUnit ? "select " +
                "\tprocod as codigo, " +
                "\tprodes as titulo, " +
                "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                "\t'[Cód: '||procod||'] [Emb: '||proemb||']'  as descricao, " +
                "\t'[Ref: '||proref||']'  as descricao2, " +
                "\tcase when pediprocod > 0 " +
                "\tthen " +
                "\t\t'[Vl: '||round(pedivl,2)||'] [Qt:'||pediqt||']' " +
                "\telse " +
                "\t\t'[Vl: '||" +
                "\t\tcast(pmprovl as varchar(20))" +
                "\t\t||'] [Vl.Unit:'||" +
                "\t\tcast(round(pmprovl/(case when prodivunit is null or prodivunit = 0 then 1 else prodivunit end) ,2) as varchar(20))" +
                "\t\t||']' \t" +
                "end as detalhe, " +
                "\t'[NCM: '||proncm||'] " +
                "[CódBarras: '||procodbar\t||'] " +
                "[St:'||\tcast(pmstproperc as varchar(20))\t||'%]' " +
                "as detalhe2, " +
                "\t '[Pedido: '||clipedcod||'] " +
                "[Data: '||strftime('%d/%m/%Y',clipeddtlan)||'] " +
                "[PlPg:'||clipedplpgcod||' - '||clipedplpgdes||'] " +
                "[Cob.:'||clipedcobtipo||'] " +
                "[Filial:'||clipedfilcod||']' as ultima_compra ,  " +
                "  '[Vl.Tab.: '||round(clipedivltab,2)||'] " +
                "[Vl.Ven:'||round(clipedivl,2)||'] " +
                "[Qtde.:'||clipediqt||']" +
                " [%Desc:'||round(clipedipercdesc,2)||']'" +
                " as ultima_compra2 ,\t" +

                //Controle interno
                "case when pediprocod>0 then 1 else 0 end as noPedido,\t" +

                "corrgb," +

                //Promoção presente
                "pmpromcod,\t" +

                "case when (promix_dtultvenda between datetime('now', 'start of month') and  'now') then 1 else 0 end as positivado " +

                "\tfrom produto " +
                "\tjoin ( " +
                "\t\tselect " +
                "\tclipediprocod," +
                "clipedivl," +
                "clipediqt," +
                "clipedcobtipo," +

                "\t\t\t\tclipeddtlan," +
                "clipedcod," +
                "clipedplpgcod," +
                "clipedplpgdes, " +
                "\t\t\t\tclipedipercdesc," +
                "clipedivltab," +
                "clipedfilcod "+
                "\t\tfrom clipedi c1 " +
                "\t\t\tjoin cliped c2 on clipedipedcod =  clipedcod " +
                "\t\twhere \tclipedclicod = " + clicod +

                //Garante que o item da última compra esteja contido no último pedido
                "\t\t\t\tand clipedcod in ( " +
                "\t\t\t\t\t\tselect clipedcod " +
                "\t\t\t\t\t\tfrom clipedi " +
                "\t\t\t\t\t\t\tjoin cliped on clipedipedcod =  clipedcod " +
                "\t\t\t\t\t\twhere \tclipedclicod = " + clicod +

                "\t\t\t\t\t\t\t\tand c1.clipediprocod = clipediprocod " +
                "\t\t\t\t\t\t\t\tand c2.clipedclicod = clipedclicod " +
                "\t\t\t\t\t\torder by clipeddtlan desc, clipedcod desc " +
                "\t\t\t\t\t\tlimit 1 " +
                "\t\t\t\t) " +
                "\t) on procod =  clipediprocod " +
                "\tjoin progrupo1 on progrupo1cod=grupo1cod " :

                "select " +
                "\tprocod as codigo, " +
                "\tprodes as titulo, " +
                "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                "\t'[Cód: '||procod||'] [Emb: '||proemb||']'  as descricao, " +
                "\t'[Ref: '||proref||']'  as descricao2, " +
                "\tcase when pediprocod > 0 " +
                "\tthen " +
                "\t\t'[Vl: '||round(pedivl,2)||'] [Qt:'||pediqt||']' \t" +
                "else " +
                "\t\t'[Vl: '||\t\tcast(pmprovl as varchar(20))" +
                "\t\t||']' \tend as detalhe, " +
                "\t'[NCM: '||proncm||'] " +
                "[CódBarras: '||procodbar\t" +
                "||'] [St:'||\tcast(pmstproperc as varchar(20))" +
                "\t||'%]' as detalhe2, " +
                "\t '[Pedido: '||clipedcod||'] " +
                "[Data: '||strftime('%d/%m/%Y',clipeddtlan)||'] " +
                "[PlPg:'||clipedplpgcod||' - '||clipedplpgdes||'] " +
                "[Cob.:'||clipedcobtipo||'] " +
                "[Filial:'||clipedfilcod||']' as ultima_compra ,  " +
                "  '[Vl.Tab.: '||round(clipedivltab,2)||'] " +
                "[Vl.Ven:'||round(clipedivl,2)||'] " +
                "[Qtde.:'||clipediqt||']" +
                " [%Desc:'||round(clipedipercdesc,2)||']'" +
                " as ultima_compra2 ,\t" +

                //Controle interno
                "case when pediprocod>0 then 1 else 0 end as noPedido,\t" +

                "corrgb," +

                //Promoção presente
                "pmpromcod,\t" +

                "case when (promix_dtultvenda between datetime('now', 'start of month') and  'now') then 1 else 0 end as positivado " +

                "\tfrom produto " +

                "\tjoin ( " +
                "\t\tselect \tclipediprocod," +
                "clipedivl," +
                "clipediqt," +
                "clipedcobtipo," +

                "\t\t\t\tclipeddtlan," +
                "clipedcod," +
                "clipedplpgcod," +
                "clipedplpgdes, " +
                "\t\t\t\tclipedipercdesc," +
                "clipedivltab," +
                "clipedfilcod "+

                "\t\tfrom clipedi c1 " +
                "\t\t\tjoin cliped c2 on clipedipedcod =  clipedcod " +
                "\t\twhere \tclipedclicod = " + clicod +

                //Garante que o item da última compra esteja contido no último pedido
                "\t\t\t\tand clipedcod in ( " +
                "\t\t\t\t\t\tselect clipedcod " +
                "\t\t\t\t\t\tfrom clipedi " +
                "\t\t\t\t\t\t\tjoin cliped on clipedipedcod =  clipedcod " +
                "\t\t\t\t\t\twhere \tclipedclicod = " + clicod +

                "\t\t\t\t\t\t\t\tand c1.clipediprocod = clipediprocod " +
                "\t\t\t\t\t\t\t\tand c2.clipedclicod = clipedclicod " +
                "\t\t\t\t\t\torder by clipeddtlan desc, clipedcod desc " +
                "\t\t\t\t\t\tlimit 1 " +
                "\t\t\t\t) " +
                "\t) on procod =  clipediprocod " +
                "\tjoin progrupo1 on progrupo1cod=grupo1cod ";

        // Group filters are added to the ON clause of the inner join just before them, so they
        // discard rows as a where condition would. They must therefore be appended before the next
        // join keyword.
        if (filtro.getGrupo1().getCodigo() > 0) {
            SQL += " and progrupo1cod =" + filtro.getGrupo1().getCodigo();
        }

        // The progrupo2 join is always present; its ON clause also receives the group 2 code and
        // the text filters below.
        SQL += "\tjoin progrupo2 on progrupo2cod=grupo2cod ";

        if (filtro.getGrupo2().getCodigo() > 0) {
            SQL += " and progrupo2cod =" + filtro.getGrupo2().getCodigo();
        }

        // Description matches by prefix, NCM and barcode match anywhere in the text, and code and
        // reference match exactly. For example, an NCM of 8471 binds %8471%.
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

        // Only products with a pm row are listed, and the promotion filter is attached to this
        // join.
        SQL += "\tjoin pm on pmprocod " +
                "\t\t\t= procod  ";

        // Code 1 keeps products with pmpromcod > 0, code 2 keeps those with none or <= 0, and any
        // other code adds no restriction.
        switch (filtro.getPromocao().getCodigo()) {
            case 1:
                //Somente itens em promoção
                SQL += " and pmpromcod > 0  ";
                break;
            case 2:
                //Somente itens fora promoção
                SQL += " and (pmpromcod is null or pmpromcod <= 0  )  ";
                break;
        }

        // These left joins keep the product when the row is missing. estoque is limited to branch
        // filcod. pedi is limited to order idPedido and drives noPedido and the detalhe value. The
        // color comes from the stock row when it has one, else from the product.
        SQL += "\tleft join estoque on estprocod = procod " +
                "\t\t\t\t\t\t and estfilcod = " + filcod +  //filiais
                "\tleft join pedi on \tpediprocod = procod " +
                "\t\t\t\t\t\tand pedipedcod = " + idPedido +
                "\tleft join procor on coalesce(estprocorcod,proprocorcod) = procorcod " +
                "\t\tleft join cores on " +
                "procorcorcod = corcod " +
                "\t\t\tleft join RPROMIX on procod \t= promix_cod " +
                "where 1 = 1 ";

        //Considera o código do brinde quando informado
        switch (filtro.getBrinde().getCodigo()) {
            case 1:
                //Somente itens brindes
                SQL += " and brindecod > 0  ";
                break;
            case 2:
                //Somente itens não brindes
                SQL += " and (brindecod is null or brindecod <= 0  )  ";
                break;
        }

        // The quick-search clause follows the where, so it combines with the brinde filter.
        if (filtro.getBusca().length() > 0) {
            SQL += getSQLBuscaRapida(preferenciasLRProduto, filtro.getBusca());
        }

        SQL += "order by " + preferenciasLRProduto.getOrdenacao().getOrdem("prodes") + " ";

        // Paging is concatenated into the text: limite 50 with offset 100 returns rows 101 to 150.
        SQL += "limit  " + filtro.getLimite() + "  ";
        SQL += "offset " + filtro.getOffset() + " ";

        Log.i("albelix", SQL);

        // argumentos holds only the description, code, NCM, reference and barcode values. The
        // group, promotion, brinde, order, branch and customer values are already in the text.
        Cursor cursor = db.rawQuery(SQL, argumentos.toArray(new String[0]));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ListaPedMixBean lpb = new ListaPedMixBean();

                    lpb.setCodigo(cursor.getLong(cursor.getColumnIndex("codigo")));
                    lpb.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
                    lpb.setSubTitulo(cursor.getString(cursor.getColumnIndex("subtitulo")));
                    lpb.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
                    lpb.setDescricao2(cursor.getString(cursor.getColumnIndex("descricao2")));
                    lpb.setDetalhe(cursor.getString(cursor.getColumnIndex("detalhe")));
                    lpb.setDetalhe2(cursor.getString(cursor.getColumnIndex("detalhe2")));
                    // noPedido, the promotion code and positivado each become a boolean by testing
                    // > 0.
                    int np = cursor.getInt(cursor.getColumnIndex("noPedido"));
                    lpb.setNoPedido(np > 0 ? true : false);

                    lpb.setPromocao(cursor.getInt(cursor.getColumnIndex("pmpromcod")) > 0 ? true : false);

                    // positivado is 1 when the product's last sale falls between the start of the
                    // current month and now.
                    int positivado = cursor.getInt(cursor.getColumnIndex("positivado"));
                    lpb.setPositivado(positivado > 0 ? true : false);

                    //rgb de cores
                    lpb.setCorrgb(cursor.getString(cursor.getColumnIndex("corrgb")));

                    lpb.setUltimaCompra(cursor.getString(cursor.getColumnIndex("ultima_compra")));
                    lpb.setUltimaCompra2(cursor.getString(cursor.getColumnIndex("ultima_compra2")));

                    lista.add(lpb);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return lista;
    }

    /**
     * Mirrors the visible fields. detalhe is searched through the same CASE as the select, so it
     * matches the order value when the product is in the order and the pm value otherwise. Several
     * fields map to more than one column.
     */
    private String getSQLBuscaRapida(PreferenciasLRProduto preferencias, String busca) {
        String SQL = "";

        if (busca.length() > 0) {
            SQL += DAOListaFiltradaUtil.getSQLPreferencia(preferencias, busca)
                    .addCampo("titulo", "prodes")
                    .addCampo("subtitulo", "promarca")
                    .addCampo("subtitulo", "grupo1des")
                    .addCampo("descricao","cast(procod as varchar)")
                    .addCampo("descricao", "cast(proemb as varchar)")
                    .addCampo("descricao2", "proref")
                    .addCampo("detalhe", "\tcase when pediprocod > 0 " +
                            "\t\tthen " +
                            "cast(round(pedivl,2) as varchar)\t\t" +
                            "else " +
                            "cast(pmprovl as varchar(20))" +
                            "\tend")
                    .addCampo("detalhe2", "proncm")
                    .addCampo("detalhe2", "procodbar")
                    .addCampo("detalhe2", "cast(pmstproperc as varchar(20))")

                    .toSQL();
        }

        return SQL;
    }

}
