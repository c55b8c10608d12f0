/*
 * Lists catalogue products without any price data, using one SQLite query built from the filter,
 * the quick-search fragment, and the preferred ordering and paging. Each row is mapped to a
 * ListagemProdutoBean of preformatted bracketed text. Unlike the priced listing, it reads nothing
 * from parametros, joins no price table and selects no detalhe column, so that bean field is never
 * set here.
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

public class DAOListagemFiltradaProduto3 extends DAOListagemFiltrada<ListagemProdutoBean, IFiltroListagemProduto, PreferenciasLRCatalogoProduto> {
    @Override
    public List<ListagemProdutoBean> getLista(SQLiteDatabase db, IFiltroListagemProduto filtro, PreferenciasLRCatalogoProduto preferencias, Map<String, Object> parametros) {
        String sql = "";

        List<ListagemProdutoBean> retorno = new ArrayList<ListagemProdutoBean>();
        List<String> args = new ArrayList<String>();

        // Column aliases must match the names read back from the cursor below. positivado is 1
        // only when the last sale falls between the start of the current month and now.
        sql = "select " +
                "\tprocod as codigo, " +
                "\tprodes as titulo, " +
                "\t'['||promarca||'] ['||grupo1des||']' as subtitulo, " +
                "\t'[Cód: '||procod||'] [Emb: '||proemb||']' as descricao, " +
                "\t'[Ref: '||proref||']' as descricao2, " +
                "\t'[NCM: '||proncm||'] [CodBar: '||procodbar||']' as detalhe2, " +
                "\tcorrgb," +
                "\tcase when (promix_dtultvenda between datetime('now', 'start of month') and  'now') then 1 else 0 end as positivado " +
                "\t\t,'[Est.Total: '||proest||']' as estoques" +
                " from produto " +
                "\tjoin progrupo1 on progrupo1cod=grupo1cod ";
        // A group code of zero or less means no filter. Conditions go into the join's on clause,
        // where an inner join removes rows just as a where clause would.
        if (filtro.getGrupo1().getCodigo() > 0){
            sql += " and progrupo1cod = "+filtro.getGrupo1().getCodigo();
        }
        sql += "\tjoin progrupo2 on progrupo2cod=grupo2cod ";

        if (filtro.getGrupo2().getCodigo() > 0){
            sql += " and progrupo2cod ="+filtro.getGrupo2().getCodigo();
        }

        //filtra por descricao
        if (filtro.getDescricao().length() > 0){
            // Quotes are doubled so the text stays inside one SQL literal. Description is a prefix
            // match, NCM and barcode match anywhere, and reference must be equal.
            sql += " and prodes like '"+filtro.getDescricao().replace("'", "''")+"%'  ";
        }

        //filtra por codigo
        if (filtro.getCodigo().length() > 0){
            // The product code is the only bound value, so args has at most one entry for this one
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

        // Every product that passes the group joins is listed even without colour or sales rows,
        // because these are left joins.
        sql += "" +

                "\tleft join procor on proprocorcod = procorcod " +
                "\t\tleft join cores on procorcorcod = corcod " +
                "\t\t\tleft join RPROMIX on procod " +
                "\t= promix_cod where 1 = 1 ";

        if (filtro.getBusca().length() > 0) {
            sql += this.getSQLBuscaRapida(preferencias, filtro.getBusca());
        }

        // Ordering comes from the preferences with prodes passed as the column. Limit and offset
        // page the result; for example, limit 20 offset 40 gives rows 41 to 60.
        sql += "order by "+preferencias.getOrdenacao().getOrdem("prodes")+" ";
        sql += "limit  "+filtro.getLimite()+"  ";
        sql += "offset "+filtro.getOffset()+" ";

        Log.i("albelix", sql);
        // Each row becomes a new bean, and the cursor is closed after the last row is read.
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
                    lb.setDetalhe2(reg.getString(reg.getColumnIndex("detalhe2")));
                    lb.setPositivado(reg.getInt(reg.getColumnIndex("positivado"))>0);
                    lb.setCorrgb(reg.getString(reg.getColumnIndex("corrgb")));
                    lb.setEstoque(reg.getString(reg.getColumnIndex("estoques")));
                    retorno.add(lb);
                } while (reg.moveToNext());
            }

            reg.close();
        }
        return retorno;
    }


    /**
     * Uses the same slot-to-column mapping as the priced listing, minus the detalhe slot, since
     * this query selects no price. An empty busca gives an empty string.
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
                    .addCampo("detalhe2", "proncm")
                    .addCampo("detalhe2", "procodbar")
                    .addCampo("estoque", "proest")
                    .toSQL();
        }

        return sql;
    }
}
