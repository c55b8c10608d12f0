/*
 * Lists an order's combos. getListaPedCombo opens a database through DBUtil.getDB, queries
 * DAOListagemFiltradaCombo with the order code, the filter and the preferences set through
 * setPreferencias, and closes the connection in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaPedComboBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemFiltradaCombo;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemCombo;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCombo;

import java.util.List;

public class ServicoListagemCombo {
    private Activity ctx;

    /**
     * Stays null until setPreferencias is called and is passed to the DAO as it is.
     */
    private PreferenciasLRCombo preferencias;

    public ServicoListagemCombo(Activity ctx) {
        this.ctx = ctx;
    }

    public void setPreferencias(PreferenciasLRCombo preferencias) {
        this.preferencias = preferencias;
    }

    public List<ListaPedComboBean> getListaPedCombo(int codigoPedido, IFiltroListagemCombo filtro) {
        DAOListagemFiltradaCombo dao = new DAOListagemFiltradaCombo();

        SQLiteDatabase db = null;

        try {
            db = DBUtil.getDB(ctx);

            return dao.getLista(db, codigoPedido, filtro, preferencias);
        } finally {
            // The isOpen check skips close when the connection is already closed at this point.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }
}
