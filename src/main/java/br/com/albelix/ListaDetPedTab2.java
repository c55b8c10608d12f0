/*
 * Lists the items of one order in a ListView. The rows come from a SQLite query whose filter
 * values and sort columns are fields inherited from ListaBaseProduto. onCreate reads the order id,
 * sets a default three-column sort and a sort dialog, then calls filtrar. filtrar rebuilds
 * itemList through prepareArrayLits and installs a fresh adapter over it. Confirming the sort
 * dialog stores the chosen columns and calls filtrar again, so the list is requeried from the
 * database rather than re-sorted in memory.
 */
package br.com.albelix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.adapters.ListaPedIAdapter;
import br.com.albelix.beans.ListaPedIBean;
import br.com.albelix.pedido.ListaBaseProduto;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaDetPedTab2 extends ListaBaseProduto<ListaPedIBean> {

    /**
     * Recreated on each prepareArrayLits call; filtrar hands the new list to a new adapter each
     * time.
     */
    private List<ListaPedIBean> itemList;
    private ListView lv;
    private ListaPedIAdapter adapter;
    private ListaPedIBean bean;
    /**
     * Order id from the "_idped" extra, 0 when absent; it is concatenated into the item query's
     * where clause.
     */
    private int _idped = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_detped_tab2_main);

        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                _idped = bundle.getInt("_idped");
                Log.i("albelix", "Código Pedido em ListaPedI: " + _idped);
            }
        }

        lv = (ListView) findViewById(R.id.listView1);

        // Default sort is description, then product code, then unit value; these strings are
        // pasted into the order by clause as column names.
        ordem_1 = "pediprodes";
        ordem_2 = "pediprocod";
        ordem_3 = "pedivl";

        // The column list and the label list pair by position, so index 4 shows pedipromcod as
        // Promoção. Adding a sortable column means adding its label in the same slot.
        ordemProduto = new JBaseOrdenador(ListaDetPedTab2.this, new ArrayList<String>(Arrays.asList("pediprodes", "pediprocod", "pedivl", "pedipromarca",
                "pedipromcod", "pediproncm", "pediprocodbar")), new ArrayList<String>(Arrays.asList("Descrição",
                "Código do Produto", "Valor", "Marca", "Promoção", "NCM",
                "Cód.Barras"))) {

            @Override
            public void onClickOrdemPositive(DialogInterface dialog, int which, String ordem_1, String ordem_2, String ordem_3) {
                ListaDetPedTab2.this.ordem_1 = ordem_1;
                Log.i("albelix", "Ordem 1: " + ordem_1);

                ListaDetPedTab2.this.ordem_2 = ordem_2;
                Log.i("albelix", "Ordem 2: " + ordem_2);

                ListaDetPedTab2.this.ordem_3 = ordem_3;
                Log.i("albelix", "Ordem 3: " + ordem_3);

                // Requery so the new order by takes effect on the list.
                ListaDetPedTab2.this.filtrar();
            }
        };

        filtrar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Menus de opção
        MenuItem pesquisar = menu.add(0, 0, 0, "Filtro");
        pesquisar.setIcon(R.drawable.ic_search);

        MenuItem limpar = menu.add(0, 1, 0, "Limpar Filtro");
        limpar.setIcon(R.drawable.ic_search_inactive);

        MenuItem alterarOrdem = menu.add(0, 99, 0, "Ordenação");
        alterarOrdem.setIcon(R.drawable.ic_order);

        return true;
    }

    @Override
    public List<ListaPedIBean> prepareArrayLits() {

        itemList = new ArrayList<>();

        try {

            db = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
            // Subquery t groups every order's items to get the item count qti_ped and the sum of
            // unit values vlt_ped. It is joined back on the order id, so each item row carries its
            // order's totals. Group, color and RPROMIX joins are left joins, so an item with no
            // match is still listed. positivado is 1 when the product's last sale date falls
            // between the start of the current month and now. detalhe2 coalesces the St value to
            // 0, because a NULL inside || would make the whole text NULL.
            String sql = "select \t" +
                    "pedcod,pedclicod,pedclides,qti_ped,vlt_ped, \t" +
                    "pediprocod as codigo, \t" +
                    "pediprodes as titulo, \t" +
                    "pedipromarca as subtitulo, \t" +
                    "'[Cód: '||pediprocod||'] [Emb: '||pediproemb||']' as descricao, \t" +
                    "'[Vl: '||round(pedivl,2)||'] [Qt:'||pediqt||']' as detalhe, \t" +
                    "'[NCM: '||pediproncm||'] [CodBarras:'||pediprocodbar||'][Vl St:'||cast(coalesce(round(pedistprovl,2),0) as varchar)||']' as detalhe2, \t" +
                    "case when pediprocod is null then 0 else 1 end as sta,\t" +
                    "pedipromcod,\t" +
                    "case when (promix_dtultvenda between datetime('now', 'start of month') and  'now') then 1 else 0 end as positivado \t" +
                    "from pedi \t" +
                    "join ( \t\t\t" +
                    "select \t\t\t\t" +
                    "p._id, \t\t\t\t" +
                    "pedcod, \t\t\t\t" +
                    "pedclicod, \t\t\t\t" +
                    "pedclides, \t\t\t\t" +
                    "count(pediprocod) as qti_ped, \t\t\t\t" +
                    "sum(pedivl) as vlt_ped \t\t\t" +
                    "from ped p \t\t\t\t" +
                    "join pedi i on p._id=pedipedcod \t\t\t" +
                    "group by p._id,pedcod,pedclicod,pedclides \t\t" +
                    ") as t on t._id = pedipedcod \t" +
                    "left join progrupo1 on pediprogrupo1cod\t=\tgrupo1cod \t\t" +
                    "left join progrupo2 on pediprogrupo2cod\t=\tgrupo2cod \t\t" +
                    "left join procor \ton pediproprocorcod =\tprocorcod \t \t\t" +
                    "left join cores\t\ton procorcorcod \t= \tcorcod \t\t\t" +
                    "left join RPROMIX \ton pediprocod \t\t= \tpromix_cod where pedipedcod = " +
                    _idped + "  ";

            // Valores dos filtros vão como parâmetros da consulta
            List<String> args = new ArrayList<>();

            // Each clause is appended together with its arguments, in the order of its ? marks,
            // which keeps args aligned with the placeholders. Every fragment ends with a space, so
            // the next clause and the final order by join cleanly. Example: a description filter
            // CAFE adds the argument %CAFE%.
            if (filtro_descricao.length() > 0) {
                sql += " and pediprodes like ? ";
                args.add("%" + filtro_descricao + "%");
            }

            if (!filtro_grupo1.equalsIgnoreCase("TODOS")) {
                sql += " and grupo1des like case when ? = 'TODOS' then '%' else ? end  ";
                args.add(filtro_grupo1);
                args.add(filtro_grupo1);
            }

            if (!filtro_grupo2.equalsIgnoreCase("TODOS")) {
                sql += " and grupo2des like case when ? = 'TODOS' then '%' else ? end ";
                args.add(filtro_grupo2);
                args.add(filtro_grupo2);
            }

            // This block runs only for a non-empty code, so the empty-string branch of the case is
            // never taken and the clause reduces to pediprocod equal to the filter; the reference
            // filter below works the same way.
            if (filtro_codigo.length() > 0) {
                sql += " and case when ?='' then '1'='1' else pediprocod=? end ";
                args.add(filtro_codigo);
                args.add(filtro_codigo);
            }

            if (filtro_ref.length() > 0) {
                sql += " and case when ?='' then '1'='1' else pediproref=? end  ";
                args.add(filtro_ref);
                args.add(filtro_ref);
            }

            // The first argument is the raw value for the emptiness test. The second is wrapped in
            // % so the NCM matches as a substring; for example, 0901 matches any NCM containing
            // 0901.
            if (filtro_ncm.length() > 0) {
                sql += " and case when ?='' then '1'='1' else pediproncm like ? end   ";
                args.add(filtro_ncm);
                args.add("%" + filtro_ncm + "%");
            }

            if (filtro_codbar.length() > 0) {
                sql += " and case when ?='' then '1'='1' else pediprocodbar like ? end  ";
                args.add(filtro_codbar);
                args.add("%" + filtro_codbar + "%");
            }

            // The value goes into the SQL text itself, but only after this check limits it to 1 or
            // 2. With 1, only items with a promotion code above zero are kept. With 2, only items
            // whose code is null or at most zero are kept. Any other value adds no condition.
            if (filtro_promocao.equalsIgnoreCase("1") || filtro_promocao.equalsIgnoreCase("2")) {
                sql += " and case " +
                        "\t\twhen '" + filtro_promocao + "' = '1' then pedipromcod > 0 " +
                        " \t\twhen '" + filtro_promocao + "' = '2' then (pedipromcod is null or pedipromcod <=0) " +
                        "\t\telse 1 = 1  end "
                ;

            }

            // Sort columns are inserted as text rather than ? parameters, because SQL cannot bind
            // column names.
            sql += "order by " + ordem_1 + "," + ordem_2 + "," + ordem_3;

            Log.i("albelix", sql);
            cursor = db.rawQuery(sql, args.toArray(new String[0]));

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // A promotion code above zero marks the item as on promotion, and
                        // positivado above zero marks it as sold this month; codigo is read as an
                        // int.
                        AddObjectToList(
                                (cursor.getInt(cursor.getColumnIndex("pedipromcod")) > 0 ? true : false),
                                (cursor.getInt(cursor.getColumnIndex("positivado")) > 0 ? true : false),
                                cursor.getInt(cursor.getColumnIndex("codigo")),
                                cursor.getString(cursor.getColumnIndex("titulo")),
                                cursor.getString(cursor.getColumnIndex("subtitulo")),
                                cursor.getString(cursor.getColumnIndex("descricao")),
                                cursor.getString(cursor.getColumnIndex("detalhe")),
                                cursor.getString(cursor.getColumnIndex("detalhe2")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

        } catch (SQLException se) {
            Log.e("albelix", "Erro ao buscar: " + se.toString());
        } finally {
            if (db != null) {
                // Runs in finally, so the database is released even when the query throws; in that
                // case the items gathered before the error are still returned.
                db.close();
            }
        }

        return itemList;
    }

    /**
     * Builds one bean from a row's values and appends it to itemList, which must already exist;
     * prepareArrayLits creates the list before reading any row.
     */
    private void AddObjectToList(boolean promocao, boolean positivado, int codigo, String titulo, String subtitulo, String descricao, String detalhe, String detalhe2) {

        bean = new ListaPedIBean();
        bean.setCodigo(codigo);
        bean.setTitulo(titulo);
        bean.setSubTitulo(subtitulo);

        bean.setDescricao(descricao);
        bean.setDetalhe(detalhe);
        bean.setDetalhe2(detalhe2);

		/* adicionar a promoção a lista que será mostrada ao usuario! */
        bean.setPromocao(promocao);

        itemList.add(bean);
    }

    public void filtrar() {

        prepareArrayLits();

        // A new adapter is needed because prepareArrayLits replaced the list object the previous
        // adapter held.
        adapter = new ListaPedIAdapter(this, itemList);
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true);
    }

    @Override
    public void onBackPressed() {
        Log.i("albelix", "Back key pressed");
        // Only closes this activity, returning to whatever activity opened it.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

    }


}
