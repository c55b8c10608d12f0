/*
 * Lists the filial rows linked to the filter's client through cliloc, as code and description
 * ordered by filcod. With no distinct, a filial linked more than once to the same client appears
 * once per link.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.Filial;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemFilial extends DAOListagem<Filial, IFiltroFilial> {

    @Override
    public List<Filial> getLista(SQLiteDatabase db, IFiltroFilial filtro) {

        List<Filial> lista = new ArrayList<Filial>();

        String sql = "select " +
                "	filcod as codigo, " +
                "	fildes as descricao from filial " +
                "	join cliloc on clilocfilcod = filcod where clilocclicod = "+filtro.cliente()+" order by filcod ";

        Cursor c = db.rawQuery(sql,null);

        // A null cursor or a client with no links yields an empty list.
        if(c!=null) {

            if(c.moveToFirst()) {

                do {

                    Filial filial = new Filial();

                    filial.setCodigo(c.getInt(c.getColumnIndex("codigo")));
                    filial.setDescricao(c.getString(c.getColumnIndex("descricao")));

                    lista.add(filial);

                }
                while (c.moveToNext());


            }
            c.close();
        }

        return lista;

    }


}
