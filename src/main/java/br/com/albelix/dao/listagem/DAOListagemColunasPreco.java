/*
 * Lists, for one product and one price list, each plpg row with the price taken from the column
 * that row points to. The map must hold "procod" as a Long and "lpcod" as an Integer. Another type
 * throws ClassCastException, and a missing key throws NullPointerException on unboxing. Each
 * result row becomes a bean with a code, a "code - name" title and a "[Coluna: n][Preço: v]"
 * description.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListagemColunasBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemColunasPreco {

    public List<ListagemColunasBean> getLista(SQLiteDatabase db, Map<String, Object> mapa) {

        List<ListagemColunasBean> lista = new ArrayList<ListagemColunasBean>();

        long procod = ((Long)mapa.get("procod")).longValue();
        int lpcod = ((Integer)mapa.get("lpcod")).intValue();

        // A zero or negative code skips the query, and an empty list is returned.
        if(procod > 0 && lpcod > 0) {

            // The join on 1 = 1 pairs every plpg row with each preco row of the chosen product and
            // list. plpgcolpr then picks which of precoc1..precoc9 becomes valor, so plpgcolpr 3
            // gives precoc3. A value outside 1..9 leaves valor null, and in SQLite concatenating
            // null makes the whole descricao null. plpgcod 12 with plpgdes "A" yields the title
            // "12 - A".
            String sql = "select " +
            "	plpgcod as codigo," +
            "	cast(plpgcod as varchar(10))||' - '||plpgdes as titulo, " +
            "	'[Coluna: '||cast(plpgcolpr as varchar(10))||'][Preço:'||valor||']' as descricao from ( " +
            "	select distinct plpgcod,plpgdes,plpgpzmed,plpgcolpr,precolpcod, " +
            "		case " +
            "			when plpgcolpr = 1 then precoc1 " +
            "			when plpgcolpr = 2 then precoc2 " +
            "			when plpgcolpr = 3 then precoc3 " +
            "			when plpgcolpr = 4 then precoc4 " +
            "			when plpgcolpr = 5 then precoc5 " +
            "			when plpgcolpr = 6 then precoc6 " +
            "			when plpgcolpr = 7 then precoc7 " +
            "			when plpgcolpr = 8 then precoc8 " +
            "			when plpgcolpr = 9 then precoc9 " +
            "		end as valor " +
            "	from plpg " +
            "		join preco on 1 = 1 " +
            "	where " +
            "	precoprocod = "+ procod +
            "			and precolpcod = "+ lpcod +
            "	order by plpgpzmed,plpgdes ) " +
            "	order by plpgpzmed,plpgdes ";

            Log.i("albelix",sql);

            Cursor c = db.rawQuery(sql,null);

            if(c!=null) {

                if(c.moveToFirst()) {

                    do {

                        ListagemColunasBean bean = new ListagemColunasBean();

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
