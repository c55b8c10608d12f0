/*
 * Reads and saves one order item, opening a connection through DBUtil.getDB for each call and
 * closing it in finally only if it is still open. getPedidoItem looks the item up by code through
 * buscarPedI, and salvar passes the item to RepositorioPedidoItem.salvar.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.dao.DBUtil;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.repositorio.RepositorioPedidoItem;

public class ServicoPedidoItem {
    private Activity ctx;

    public ServicoPedidoItem(Activity ctx) {
        this.ctx = ctx;
    }

    public PedidoItem getPedidoItem(Long codigo) {
        SQLiteDatabase db = null;

        try{
            db = DBUtil.getDB(ctx);

            RepositorioPedidoItem repositorioPedidoItem = new RepositorioPedidoItem(db);

            return repositorioPedidoItem.buscarPedI(codigo);
        } finally {
            if(db != null && db.isOpen()){
                db.close();
            }
        }
    }

    /**
     * No transaction is opened here; an exception from the repository propagates after the
     * connection is closed.
     */
    public void salvar(PedidoItem pedidoItem) throws Exception {
        SQLiteDatabase db = null;

        try {
            db = DBUtil.getDB(ctx);

            RepositorioPedidoItem repositorioPedidoItem = new RepositorioPedidoItem(db);

            repositorioPedidoItem.salvar(pedidoItem);
        } finally {
            if(db != null && db.isOpen()){
                db.close();
            }
        }
    }
}
