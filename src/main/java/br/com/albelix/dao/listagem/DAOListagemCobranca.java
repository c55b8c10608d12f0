/*
 * Lists the cob rows of one client from the local SQLite database, and can pick the default one
 * among them. getLista builds a query with two computed columns, selecionavel and corfonte. Both
 * test whether the filter's pzmedio value lies within the row's cobpzmediomin..cobpzmediomax
 * range, so the two columns always agree. getCobrancaPadrao runs getLista and scans its result.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.Cob;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemCobranca extends DAOListagem<Cob, IFiltroCob> {

    @Override
    public List<Cob> getLista(SQLiteDatabase db, IFiltroCob filtro) {

        List<Cob> lista = new ArrayList<Cob>();

        String condicao = "";

        // SQL between is inclusive. With pzmedio 30 and a row ranging 28 to 45, the row gets 'S'
        // and '#000000'. With pzmedio 60 the same row gets 'N' and '#FF0000'.
        condicao = condicao + "case when "+filtro.pzmedio()+" between cobpzmediomin and cobpzmediomax then 'S' else 'N' end as selecionavel ";
        condicao = condicao + "	,";
        condicao = condicao + "case when "+filtro.pzmedio()+" between cobpzmediomin and cobpzmediomax then '#000000' else '#FF0000' end as corfonte ";

        // The where clause fixes cobclicod, so the rows come back in effect ordered by cobdes.
        String sql = "select " +
                "	cobcod as codigo " +
                "	,cobdes as descricao " +
                "	,cobtipo " +
                "	,cobpadrao " +
                "	,"+condicao+ "" +
                "from cob " +
                "where cobclicod= "+filtro.cliente()+ " order by cobclicod,cobdes ";

        Log.i("DAOListagemCobranca",sql);

        Cursor c = db.rawQuery(sql,null);

        if(c!=null) {

            if(c.moveToFirst()) {

                do {

                    Cob cob = new Cob();

                    cob.setCodigo(c.getInt(c.getColumnIndex("codigo")));
                    cob.setDescricao(c.getString(c.getColumnIndex("descricao")));
                    cob.setCorFonte(c.getString(c.getColumnIndex("corfonte")));
                    // selecionavel is always 'S' or 'N' from the case expression. For cobpadrao,
                    // any value other than "S" gives false.
                    cob.setSelecionavel(c.getString(c.getColumnIndex("selecionavel")).equals("S"));
                    cob.setPadrao(c.getString(c.getColumnIndex("cobpadrao")).equals("S"));

                    lista.add(cob);

                }
                while (c.moveToNext());


            }
            // With no rows the loop never runs and the list stays empty.
            c.close();
        }

        return lista;

    }


    /**
     * Returns the first row, in description order, that is both marked default and within the
     * pzmedio range, or null when none is. Each call runs the full query again.
     */
    public Cob getCobrancaPadrao(SQLiteDatabase db, IFiltroCob filtro) {

        List<Cob> cobranca = getLista(db, filtro);

        for(Cob c : cobranca)
        {
            if(c.isPadrao() && c.isSelecionavel()) {
                return c;
            }
        }

        return null;
    }
}
