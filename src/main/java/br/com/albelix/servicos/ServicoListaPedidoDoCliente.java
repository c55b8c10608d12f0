/*
 * Returns a client's orders by building a DAOListaPedidoDoCliente on the database given at
 * construction and forwarding the client code; this class never opens or closes that database.
 */
package br.com.albelix.servicos;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaClienteTabPedidoBeanPai;
import br.com.albelix.dao.listagem.DAOListaPedidoDoCliente;

import java.util.List;

public class ServicoListaPedidoDoCliente {

    private SQLiteDatabase db;

    public ServicoListaPedidoDoCliente(SQLiteDatabase db) {
        this.db = db;
    }

    public List<ListaClienteTabPedidoBeanPai> getLista(int codigoCliente) {
        DAOListaPedidoDoCliente dao = new DAOListaPedidoDoCliente(db);

        return dao.getLista(codigoCliente);
    }

}
