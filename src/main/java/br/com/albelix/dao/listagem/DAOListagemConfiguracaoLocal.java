/*
 * Produces the rows of the local settings list: title, hint, current value and an icon resource.
 * One union query yields nine rows. Eight come from the conf table, each built from (select 1)
 * left-joined to conf. The ninth reports the SQLite library version. The loop then maps each row's
 * tipolinha to a drawable and fills a ListaConfLocalBean.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.beans.ListaConfLocalBean;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemConfiguracaoLocal {

    public List<ListaConfLocalBean> getLista(SQLiteDatabase db) {

        List<ListaConfLocalBean> lista = new ArrayList<ListaConfLocalBean>();

        // The left join from (select 1) yields one row even when conf is empty. The conf columns
        // are then null, and coalesce supplies 0 or 'Não informado'. If conf held several rows,
        // each branch would yield one row per conf row. union also merges rows that are entirely
        // identical.
        String sql =
                "select 1 as ordem, 'Código do RCA' as titulo, 'Informe o Código do RCA' as detalhe, coalesce(confrcacod,0) as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confrcacod "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 2 as ordem, 'Nome do RCA' as titulo, 'Informe o Nome do RCA' as detalhe, coalesce(confrcanome,'Não informado') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confrcanome "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 3 as ordem, 'Conexão Externa' as titulo, 'Informe o IP de Conexão Externa' as detalhe, "+
                " coalesce(confipped||' - '||confportaped||' - '||confportaatualiz,'Não informado') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confipped,confportaped,confportaatualiz "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 4 as ordem, 'Conexão Interna' as titulo, 'Informe o IP de Conexão Interna' as detalhe, "+
                " coalesce(confipped2||' - '||confportaped2||' - '||confportaatualiz2,'Não informado') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confipped2,confportaped2,confportaatualiz2 "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 5 as ordem, 'Url' as titulo, 'Informe a URL de Conexão' as detalhe, coalesce(confurlatualiz,'Não informado') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confurlatualiz "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 6 as ordem, 'Número Pedido' as titulo, '' as detalhe, coalesce(confnumped,'Não informado') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confnumped "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 7 as ordem, 'Senha de Atualização' as titulo, '' as detalhe, coalesce(confsenhaatualiz,'') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confsenhaatualiz "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 8 as ordem, 'Porta HTTP' as titulo, '' as detalhe, coalesce(confportahttp,'') as descricao, 1 as tipolinha "+
                "from (select 1) "+
                "left join ( "+
                "select confportahttp "+
                "from conf "+
                ") as conf on 1=1 "+
                "union "+
                "select 9 as ordem, 'Versão SQLite' as titulo, 'Informe a Versão do SQLite' as detalhe, sqlite_version() as descricao, 1 as tipolinha "+
                "from (select 1) " ;

        Log.i("albelix",sql);

        Cursor c = db.rawQuery(sql,null);

        if(c!=null) {

            if(c.moveToFirst()) {

                do {

                    // Every branch of the query sets tipolinha to 1, so each row gets ic_edit. The
                    // switch would map 3 to ic_editlongo and any value outside 1..3 to ic_bloq.
                    int tipolinha = c.getInt(c.getColumnIndex("tipolinha"));
                    // This initial value is always overwritten, since every case, default
                    // included, assigns image.
                    int image = R.drawable.ic_edit;

                    switch (tipolinha){
                        case 1:
                            image = R.drawable.ic_edit;
                            break;
                        case 2:
                            image = R.drawable.ic_edit;
                            break;
                        case 3:
                            image = R.drawable.ic_editlongo;
                            break;
                        default:
                            image = R.drawable.ic_bloq;
                            break;
                    }

                    ListaConfLocalBean bean = new ListaConfLocalBean();

                    bean.setImage(image);
                    bean.setTitulo(c.getString(c.getColumnIndex("titulo")));
                    bean.setDetalhe(c.getString(c.getColumnIndex("detalhe")));
                    // descricao is read with getString even for numeric columns such as
                    // confrcacod. An SQLite cursor returns the number as text, so 0 becomes "0".
                    bean.setDescricao(c.getString(c.getColumnIndex("descricao")));

                    lista.add(bean);

                }
                while (c.moveToNext());


            }
            c.close();
        }

        return lista;

    }

}
