/*
 * Builds the summary of one order from the local SQLite database. A single aggregate query joins
 * the order header with its item and combo-item rows. The first result row is copied into a
 * ResumoDTO, together with the ST mode from the remote configuration and the client's ST flag.
 * When the query returns no row or throws, the empty ResumoDTO created up front is returned
 * instead. The cursor and the database opened here are closed before returning.
 */
package br.com.albelix.queries.pedido;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.dto.pedido.ResumoDTO;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

public class ResumoQuery {
    public ResumoDTO getResumo(Activity act, int pedcod) {
        // The database is opened on each call and closed in the finally block, whether the query
        // succeeds or fails.
        SQLiteDatabase db = act.openOrCreateDatabase("dbl", 0, null);

        RepositorioConfiguracaoRemota repositorioConfiguracaoRemota = new RepositorioConfiguracaoRemota(act);

        ConfiguracaoRemota configuracaoRemota = repositorioConfiguracaoRemota.buscarConf();

        // This default result is returned unchanged when there is no row or an exception is
        // caught.
        ResumoDTO resumoDTO = new ResumoDTO();
        Cursor dados = null;

        try {
            // Each product is rounded to 2 places per line before summing, and the sum is rounded
            // again: pedivl 10.00, pedivltab 9.50 and pediqt 3 give vltped 30.00 and flexivel
            // 1.50. Combo rows use pedcomboitemvalor as both price and table price, so they add 0
            // to flexivel. Their quantity is the per-combo quantity times the combo quantity, for
            // example 2 × 3 = 6. The inner join means an order with no item or combo rows yields
            // no result, and grouping within one order yields at most one row.
            String sql = "select pedcod,pedclicod, pedclides,  pedclifan, " +
                    "\t\t\t\t\t\t\t\t\tpedfildes, pedtvdes, pedplpgdes, pedcobtipo, " +
                    "\t\t\t\t\t\t\t\tround(sum(round(pedivl*pediqt,2)),2) as vltped, " +
                    "\t\t\t\t\t\t\tround(sum(round((pedivl - pedivltab)*pediqt,2)),2) as flexivel," +
                    "\t\t\t\tcount(pedipedcod) as qtiped, " +
                    "\t\t\t\t\t\t\t\t\t\t\t\tround(sum(round((coalesce(pedistprovl,0)),2)),2) as vlimposto, " +
                    "\t\t\tround(sum(round(case when tipo = 'item' then pedivl*pediqt else 0 end,2)),2) as vlTotalItem," +
                    "\t\tround(sum(round(case when tipo = 'combo' then pedivl*pediqt else 0 end,2)),2) as vlTotalCombo, " +
                    "     round(sum(round((coalesce(pedivlipi,0)),2)),2) as vlIPI from ped p " +
                    "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
                    "join (" +
                    "\t\tselect " +
                    "\t\t\tpediprocod, " +
                    "\t\t\tpediqt, " +
                    "\t\t\tround(pedivl,2) as pedivl, " +
                    "\t\t\tround(pedivltab,2) as pedivltab, " +
                    "\t\t\tpedipromcod, " +
                    "\t\t\tpedidescqtdecod, " +
                    "\t\t\tpedipedcod, " +
                    "\t\t\tpedistprovl,     " +
                    " 'item' as tipo,         " +
                    " pedivlipi \t\tfrom pedi \t\tunion all \t\tselect \t\t\tpedcomboitemcomboitemcod, " +
                    "\t\t\tpedcomboitemcomboitemqtde * pedcomboitemqtde  as qtde, " +
                    "\t\t\tpedcomboitemvalor, \t\t\tpedcomboitemvalor, " +
                    "\t\t\t0 as promcod, " +
                    "\t\t\t0 as descqtdecod, " +
                    "\t\t\tpedcomboitempedcod, " +
                    "\t\t\tpedcomboitemvalorst,     " +
                    " 'combo' as tipo,         " +
                    " 0 pedivlipi \t\tfrom pedcomboitem ) i on p._id=pedipedcod " +
                    "\t\t\t\t\t\t\t\t\t\twhere p._id=" + pedcod + " " +
                    "\t\t\t\t\t\t\t\t\t\t\t\t\tgroup by pedclicod,pedclides,pedclifan " +
                    "\t\t\t\t\t\t\t\t\t";

            Log.i("albelix", sql);

            dados = db.rawQuery(sql, null);
            if (dados != null) {
                // moveToFirst is false when the join found nothing, which leaves the default DTO
                // in place.
                if (dados.moveToFirst()) {
                    int iModoST = configuracaoRemota.ConfST().ModoST();
                    int pedcod2 = dados.getInt(dados.getColumnIndex("pedcod"));
                    int pedclicod = dados.getInt(dados.getColumnIndex("pedclicod"));
                    String nomeCliente = dados.getString(dados.getColumnIndex("pedclides"));
                    String filial = dados.getString(dados.getColumnIndex("pedfildes"));
                    String tabelaVenda = dados.getString(dados.getColumnIndex("pedtvdes"));
                    String planoPagamento = dados.getString(dados.getColumnIndex("pedplpgdes"));
                    String tipo = dados.getString(dados.getColumnIndex("pedcobtipo"));
                    int qtiped = dados.getInt(dados.getColumnIndex("qtiped"));
                    float vltped = dados.getFloat(dados.getColumnIndex("vltped"));
                    float vlTotalItem = dados.getFloat(dados.getColumnIndex("vlTotalItem"));
                    float vlTotalCombo = dados.getFloat(dados.getColumnIndex("vlTotalCombo"));

                    float flexivel = dados.getFloat(dados.getColumnIndex("flexivel"));
                    float vlImposto = dados.getFloat(dados.getColumnIndex("vlimposto"));

                    // The client is loaded separately by its code to get the calculaST flag passed
                    // to the DTO.
                    ModeloCliente modeloCliente = ModeloCliente.buscar(act, pedclicod);
                    boolean calculaST = modeloCliente.isCalculaST();
                    float vlipi = dados.getFloat(dados.getColumnIndex("vlIPI"));

                    resumoDTO = new ResumoDTO(iModoST, pedcod2, pedclicod, nomeCliente, filial, tabelaVenda, planoPagamento, tipo, qtiped, vltped, vlTotalItem, vlTotalCombo, flexivel, vlImposto, calculaST, vlipi);
                }
                dados.close();
            }
        } catch (Exception e) {

            // Exceptions are logged and swallowed, so the caller receives the default DTO on
            // failure as well as when no row is found.
            Log.e("albelix", "Erro ao buscar: " + e.toString());

        } finally {
            // The cursor is closed early on the normal path; the isClosed check avoids closing it
            // twice and still closes it when an exception skipped that step.
            if (dados != null && !dados.isClosed())
                dados.close();
            if (db != null)
                db.close();
        }

        return resumoDTO;
    }
}
