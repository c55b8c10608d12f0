/*
 * Lists one client's delivery addresses from cliend, ordered by code. A non-empty search text adds
 * a match on street, code, district or city, using bound parameters. A positive offset turns on
 * paging in pages of 30.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.EnderecoEntrega;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemEnderecoEntrega extends DAOListagem<EnderecoEntrega, IFiltroEnderecoEntrega> {

    @Override
    public List<EnderecoEntrega> getLista(SQLiteDatabase db, IFiltroEnderecoEntrega filtro) {

        List<EnderecoEntrega> lista = new ArrayList<EnderecoEntrega>();

        List<String> argumentos = new ArrayList<String>();

        String sql =
                "select " +
                        "	cliendcod  as codigo " +
                        "	,cliendrua  as descricao " +
                        "	,cliendbai " +
                        "	,cliendmun from cliend where cliendclicod  = "+filtro.cliente()+" ";

        // The search clause is added only for non-empty text. The same pattern is bound four
        // times, once per ?, so argumentos must stay in the same order as the placeholders.
        if(filtro.busca().length() > 0) {

            sql = sql + " and ( ";

            // The trailing % lets any text follow the condition returned by retornaCondicao.
            String condicaoBusca = DAOListaFiltradaUtil.retornaCondicao(filtro.busca(),filtro.usaBuscaAvancada()) + "%";

            sql = sql + " cliendrua like ? ";
            // The code is cast to text so it can be matched with like. If the condition is "12",
            // the pattern "12%" matches codes 12, 120 and 1234.
            sql = sql + " or cast(cliendcod as varchar) like ? ";
            sql = sql + " or cliendbai like ? ";
            sql = sql + " or cliendmun like ? ";

            argumentos.add(condicaoBusca);
            argumentos.add(condicaoBusca);
            argumentos.add(condicaoBusca);
            argumentos.add(condicaoBusca);

            sql = sql + ") ";

        }

        sql = sql + " order by cliendcod ";

        // Paging applies only when offSet > 0. offSet 60 returns rows 61 to 90 in code order,
        // while offSet 0 returns all rows with no limit.
        if(filtro.offSet() > 0)
        {
            sql = sql + " limit 30 ";
            sql = sql + " offset " + filtro.offSet();
        }

        // Without a search, argumentos is empty and rawQuery receives an empty array, which
        // matches a query with no placeholders.
        Cursor c = db.rawQuery(sql,argumentos.toArray(new String[argumentos.size()]));

        if(c!=null) {

            if(c.moveToFirst()) {

                do {

                    EnderecoEntrega endereco= new EnderecoEntrega();

                    endereco.setCodigo(c.getInt(c.getColumnIndex("codigo")));
                    endereco.setDescricao(c.getString(c.getColumnIndex("descricao")));
                    endereco.setBairro(c.getString(c.getColumnIndex("cliendbai")));
                    endereco.setDescricaoMunicipio(c.getString(c.getColumnIndex("cliendmun")));

                    lista.add(endereco);

                }
                while (c.moveToNext());


            }
            c.close();
        }

        return lista;

    }


}
