/*
 * Returns a client's purchase history by building a DAOListaHistComprasCliente on the database
 * given at construction and forwarding the client code and filter map; opening and closing that
 * database is left to whoever created it.
 */
package br.com.albelix.servicos;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaClienteTabHistComprasBean;
import br.com.albelix.dao.listagem.DAOListaHistComprasCliente;

import java.util.List;
import java.util.Map;

public class ServicoListaHistComprasCliente {

    private SQLiteDatabase db;

    public ServicoListaHistComprasCliente(SQLiteDatabase db) {
        this.db = db;
    }

    public List<ListaClienteTabHistComprasBean> getLista(int codigoCliente, Map<String, String> filtro) {
        DAOListaHistComprasCliente dao = new DAOListaHistComprasCliente(db);

        return dao.getLista(codigoCliente, filtro);
    }

}
