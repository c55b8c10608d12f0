/*
 * Lists, for one product, each filial holding an estoque row, with its stock quantity. The map
 * must hold "procod" as a Long. The rows are ordered by filial code and become beans with code,
 * filial name and "[Estoque: n]".
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListagemEstoqueFilialBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemEstoqueFilial {

    public List<ListagemEstoqueFilialBean> getLista(SQLiteDatabase db, Map<String, Object> mapa) {

        List<ListagemEstoqueFilialBean> lista = new ArrayList<ListagemEstoqueFilialBean>();

        long procod = ((Long)mapa.get("procod")).longValue();

        // A zero or negative product code skips the query, and an empty list is returned.
        if(procod > 0) {

            // The product filter sits in the join condition rather than a where clause. estqtde 25
            // yields "[Estoque: 25]". distinct drops rows that are identical in all three columns.
            String sql = "select " +
                "	distinct estfilcod as codigo" +
                "	,fildes as titulo" +
                "	,'[Estoque: '||cast(estqtde as varchar(10))||']' as descricao from estoque " +
                "	join filial on " +
                "	estprocod = "+procod +
                "					and filcod = estfilcod order by estprocod, estfilcod ";

            Log.i("albelix",sql);

            Cursor c = db.rawQuery(sql,null);

            if(c!=null) {

                if(c.moveToFirst()) {

                    do {

                        ListagemEstoqueFilialBean bean = new ListagemEstoqueFilialBean();

                        bean.setCodigo(c.getLong(c.getColumnIndex("codigo")));
                        bean.setTitulo(c.getString(c.getColumnIndex("titulo")));
                        bean.setDescricao(c.getString(c.getColumnIndex("descricao")));

                        lista.add(bean);

                    }
                    while (c.moveToNext());


                }
                c.close();
            }

        }

        return lista;

    }

}
