/*
 * Lists price columns for one product and price list, like the plain column listing. It also reads
 * "tipofrete" from the map through TipoFrete.fromValor, and for FOB it subtracts the precodescfob
 * percentage from the price shown. The SQL is built in three pieces so the discount term can sit
 * inside the parentheses around valor. The map must hold "procod" as a Long and "lpcod" as an
 * Integer, or the casts or unboxing throw.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListagemColunasBean;
import br.com.albelix.modelos.pedido.TipoFrete;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemColunasPreco2 {

    public List<ListagemColunasBean> getLista(SQLiteDatabase db, Map<String, Object> mapa) {

        List<ListagemColunasBean> lista = new ArrayList<ListagemColunasBean>();

        long procod = ((Long)mapa.get("procod")).longValue();
        int lpcod = ((Integer)mapa.get("lpcod")).intValue();
        // The freight type is read even when the codes are non-positive and no query runs.
        TipoFrete tipoFrete = TipoFrete.fromValor((String)mapa.get("tipofrete"));

        if(procod > 0 && lpcod > 0) {

            // QUANDO O TIPO FRETE FOR FOB, O PRECO EXIBIDO
            // JA VEM COM O DESCONTO FOB (precodescfob) APLICADO

            String sql = "select " +
                    "	plpgcod as codigo," +
                    "	cast(plpgcod as varchar(10))||' - '||plpgdes as titulo, " +
                    "	'[Coluna: '||cast(plpgcolpr as varchar(10))||'][Preço:'||(valor ";

            // valor 100.00 with precodescfob 5 shows 100 - round(5.00, 2) = 95.0. Only the
            // discount is rounded, not the resulting price. For any other freight type the
            // expression is just (valor).
            if(tipoFrete == TipoFrete.FOB) {
                sql = sql + " - round(valor*precodescfob/100,2) ";
            }

            // precodescfob must be in the inner select for the FOB term to resolve. Being in the
            // distinct list, it also keeps apart rows that differ only in that column.
            sql = sql + ")||']' as descricao from ( " +
                    "	select distinct plpgcod,plpgdes,plpgpzmed,plpgcolpr,precolpcod,precodescfob, " +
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

            // A null cursor or an empty result leaves the returned list empty.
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
