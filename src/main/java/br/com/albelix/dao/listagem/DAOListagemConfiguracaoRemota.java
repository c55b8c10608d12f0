/*
 * Builds a title/value list of settings read from the conf table: RCA code, RCA name and the
 * maximum days for delivery. Each of the three union branches left-joins conf to (select 1), so a
 * row exists even when conf is empty. When conf is empty the values fall back to 0, 'Não
 * informado' and 0. The rows are copied into ListaConfRemotaBean objects in cursor order.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListaConfRemotaBean;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemConfiguracaoRemota {

    public List<ListaConfRemotaBean> getLista(SQLiteDatabase db) {

        List<ListaConfRemotaBean> lista = new ArrayList<ListaConfRemotaBean>();

        // union merges identical rows, and no order by is given. Numeric values come back as text
        // through getString, so confqtdiasmaxentrega 15 becomes "15".
        String sql =
                        "select " +
                        "	'Código do RCA' as titulo, " +
                        "	coalesce(confrcacod,0) as descricao  " +
                        "from (select 1) " +
                        "	left join ( " +
                        "		select confrcacod " +
                        "		from conf " +
                        "	) as conf on 1=1 " +
                        "union " +
                        "select " +
                        "	'Nome do RCA' as titulo, " +
                        "	coalesce(confrcanome,'Não informado') as descricao " +
                        "from (select 1) " +
                        "	left join ( " +
                        "		select confrcanome " +
                        "		from conf " +
                        "	) as conf on 1=1 " +
                        "union " +
                        "select " +
                        "	'Qtde Máxima de Dias p/ Entrega' as titulo " +
                        "	,coalesce(confqtdiasmaxentrega,0) as descricao " +
                        "from (select 1) " +
                        "	left join ( " +
                        "		select confqtdiasmaxentrega " +
                        "		from conf " +
                        "	) as conf on 1=1 " ;

        Log.i("albelix",sql);

        Cursor c = db.rawQuery(sql,null);

        if(c!=null) {

            if(c.moveToFirst()) {

                do {

                    // The constructor receives the title first and then the value.
                    ListaConfRemotaBean bean = new ListaConfRemotaBean(
                            c.getString(c.getColumnIndex("titulo")),
                            c.getString(c.getColumnIndex("descricao")));

                    lista.add(bean);

                }
                while (c.moveToNext());


            }
            c.close();
        }

        return lista;

    }

}
