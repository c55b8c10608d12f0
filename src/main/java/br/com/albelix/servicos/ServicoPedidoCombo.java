/*
 * Reads, saves and removes an order's combo: a PedidoCombo header plus PedidoItemCombo rows found
 * by order code and combo code. Each public method opens its own connection through DBUtil.getDB
 * and closes it in finally. salvar replaces the stored combo inside one transaction:
 * removerPedidoCombo first deletes the existing header and its items, then salvarPedidoCombo saves
 * the header and creates one item per ItemCombo of the combo definition. remover deletes the
 * header and then the items without a transaction.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.dao.DBUtil;
import br.com.albelix.modelos.combo.ItemCombo;
import br.com.albelix.modelos.pedido.PedidoCombo;
import br.com.albelix.modelos.pedido.PedidoItemCombo;
import br.com.albelix.repositorio.RepositorioCombo;
import br.com.albelix.repositorio.RepositorioPedidoCombo;
import br.com.albelix.repositorio.RepositorioPedidoItemCombo;

import java.util.List;

public class ServicoPedidoCombo {
    private Activity ctx;

    public ServicoPedidoCombo(Activity ctx) {
        this.ctx = ctx;
    }

    /**
     * The header is found by idPedidoCombo, but its items are found by order code and combo code.
     */
    public PedidoCombo getPedidoCombo(int codigoPedido, Long codigoCombo, Long idPedidoCombo) {
        SQLiteDatabase db = null;

        try{
            db = DBUtil.getDB(ctx);

            RepositorioPedidoCombo repositorioPedidoCombo = new RepositorioPedidoCombo(db);
            RepositorioPedidoItemCombo repositorioPedidoItemCombo = new RepositorioPedidoItemCombo(db);

            PedidoCombo pedidoCombo = repositorioPedidoCombo.buscarPedCombo(idPedidoCombo);

            pedidoCombo.setItems(repositorioPedidoItemCombo.buscarItemsDoCombo(codigoPedido, codigoCombo));

            return pedidoCombo;
        } finally {
            if(db != null && db.isOpen()){
                db.close();
            }
        }
    }

    /**
     * The combo definition is read again on every save, so the items follow the current ItemCombo
     * list rather than items held by the caller.
     */
    public void salvar(PedidoCombo pedidoCombo) throws Exception {
        SQLiteDatabase db = null;

        try {
            db = DBUtil.getDB(ctx);

            RepositorioPedidoCombo repositorioPedidoCombo = new RepositorioPedidoCombo(db);
            RepositorioPedidoItemCombo repositorioPedidoItemCombo = new RepositorioPedidoItemCombo(db);
            RepositorioCombo repositorioCombo = new RepositorioCombo(db);

            // One transaction: an item refused by validar undoes the removal and the header too.
            db.beginTransaction();

            removerPedidoCombo(pedidoCombo, repositorioPedidoCombo, repositorioPedidoItemCombo);

            salvarPedidoCombo(pedidoCombo, repositorioPedidoCombo, repositorioPedidoItemCombo, repositorioCombo);

            // Reached only when both steps finish; otherwise endTransaction in finally runs
            // without this mark, so the removal and the new rows are rolled back together.
            db.setTransactionSuccessful();
        } finally {
            if(db != null && db.isOpen()){
                // endTransaction is called only when a transaction is open, since an exception
                // before beginTransaction leaves none to end.
                if (db.inTransaction())
                    db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * The header is deleted first and the items after it, each deletion on its own; an exception
     * while deleting items leaves the header already gone.
     */
    public void remover(int codigoPedido, Long codigoCombo, Long idPedidoCombo) throws Exception {
        SQLiteDatabase db = null;

        try{
            db = DBUtil.getDB(ctx);

            RepositorioPedidoCombo repositorioPedidoCombo = new RepositorioPedidoCombo(db);
            RepositorioPedidoItemCombo repositorioPedidoItemCombo = new RepositorioPedidoItemCombo(db);

            repositorioPedidoCombo.deletar(idPedidoCombo);

            List<PedidoItemCombo> pedidoItemCombos = repositorioPedidoItemCombo.buscarItemsDoCombo(codigoPedido, codigoCombo);
            for(PedidoItemCombo pedidoItemCombo : pedidoItemCombos) {
                repositorioPedidoItemCombo.deletar(pedidoItemCombo.Id());
            }
        } finally {
            if(db != null && db.isOpen()){
                db.close();
            }
        }
    }

    /**
     * Only a combo with Id > 0 is taken as already stored; a new one (Id 0) skips deletion. Items
     * are matched by order and combo code, so every item of that combo in the order is deleted.
     * Setting the id to 0 means the following save gets the header as if it were new, not with the
     * deleted id.
     */
    private void removerPedidoCombo(PedidoCombo pedidoCombo, RepositorioPedidoCombo repositorioPedidoCombo, RepositorioPedidoItemCombo repositorioPedidoItemCombo) {
        if(pedidoCombo.Id() > 0) {
            repositorioPedidoCombo.deletar(pedidoCombo.Id());
            pedidoCombo.setId(0l);

            List<PedidoItemCombo> pedidoItemCombos = repositorioPedidoItemCombo.buscarItemsDoCombo(pedidoCombo.CodigoPedido(), pedidoCombo.CodigoCombo());
            for (PedidoItemCombo pedidoItemCombo : pedidoItemCombos) {
                repositorioPedidoItemCombo.deletar(pedidoItemCombo.Id());
            }
        }
    }

    private void salvarPedidoCombo(PedidoCombo pedidoCombo, RepositorioPedidoCombo repositorioPedidoCombo, RepositorioPedidoItemCombo repositorioPedidoItemCombo, RepositorioCombo repositorioCombo) throws Exception {
        repositorioPedidoCombo.salvar(pedidoCombo);

        // Each item receives the header's quantity; setCodigoPedido and setQuantidade run after
        // preencherInformacoesItemCombo, so they override what it fills. For example, a combo with
        // 3 items and a header quantity of 2 yields 3 rows with quantity 2 each.
        for (ItemCombo itemCombo : repositorioCombo.buscar(pedidoCombo.CodigoCombo()).Items()) {
            PedidoItemCombo pedidoItemCombo = new PedidoItemCombo();
            pedidoItemCombo.setCodigoCombo(pedidoCombo.CodigoCombo());
            pedidoItemCombo.preencherInformacoesItemCombo(itemCombo);
            pedidoItemCombo.setCodigoPedido(pedidoCombo.CodigoPedido());
            pedidoItemCombo.setQuantidade(pedidoCombo.Quantidade());

            repositorioPedidoItemCombo.salvar(pedidoItemCombo);
        }
    }
}
