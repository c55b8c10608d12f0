/*
 * Lists the combos for one order, paged and optionally narrowed by a quick search, as
 * ListaPedComboBean objects. The query left-joins pedcombo only for the given order, so each combo
 * carries the quantity already set in that order, or 0 when there is none. getSQLBuscaRapida adds
 * the search clause, then ordering, limit and offset are appended before the cursor is read.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListaPedComboBean;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemCombo;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCombo;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemFiltradaCombo {

    public List<ListaPedComboBean> getLista(SQLiteDatabase db, final int pedcod, final IFiltroListagemCombo filtro, final PreferenciasLRCombo preferencias) {
        List<ListaPedComboBean> lista = new ArrayList<>();

        // pedcod sits in the join condition rather than in the where clause, so combos without a
        // pedcombo row for this order still come back, with null pedcombo columns. Dates are
        // formatted as dd/mm/yyyy.
        String SQL = "select " +
                "\tdistinct combocod as codigocombo, " +
                "\tpedcombo._id as codigo, " +
                "\tcombodes as descricao, " +
                "\tstrftime('%d/%m/%Y', combodtini) as inicio, " +
                "\tstrftime('%d/%m/%Y', combodtfim ) as fim, " +
                "\tcoalesce(pedcomboqtde,0) as quantidade " +
                "from combo2 " +
                "\tleft join pedcombo on pedcombocombocod = combocod " +
                "\t\t\t\t\tand pedcombopedcod = " + pedcod + " where 1 = 1 ";


        if (filtro.getBusca().length() > 0) {
            SQL += getSQLBuscaRapida(preferencias, filtro.getBusca());
        }

        SQL += "order by " + preferencias.getOrdenacao().getOrdem("combodes") + " ";

        SQL += "limit  " + filtro.getLimite() + "  ";
        SQL += "offset " + filtro.getOffset() + " ";

        Log.i("albelix", SQL);

        // No bind values are passed because every value is concatenated into the text.
        Cursor cursor = db.rawQuery(SQL, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    lista.add(new ListaPedComboBean(
                            cursor.getLong(cursor.getColumnIndex("codigo")),
                            cursor.getLong(cursor.getColumnIndex("codigocombo")),
                            cursor.getString(cursor.getColumnIndex("descricao")),
                            cursor.getString(cursor.getColumnIndex("inicio")),
                            cursor.getString(cursor.getColumnIndex("fim")),
                            cursor.getInt(cursor.getColumnIndex("quantidade"))));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return lista;
    }

    /**
     * An empty search gives an empty string. Otherwise codigo, descricao, inicio and fim map to
     * the same expressions the select shows, so the search runs against the formatted date text
     * the user sees.
     */
    private String getSQLBuscaRapida(PreferenciasLRCombo preferencias, String busca) {
        String SQL = "";

        if (busca.length() > 0) {
            SQL += DAOListaFiltradaUtil.getSQLPreferencia(preferencias, busca)
                    .addCampo("codigo","cast(combocod as varchar)")
                    .addCampo("descricao","combodes")
                    .addCampo("inicio","strftime('%d/%m/%Y', combodtini)")
                    .addCampo("fim","strftime('%d/%m/%Y', combodtfim)")
                    .toSQL();
        }

        return SQL;
    }
}
