/*
 * Returns a client's statement list by building a DAOListaExtratoCliente on the database given at
 * construction and passing it the client code and the filter map; the database is never opened or
 * closed here.
 */
package br.com.albelix.servicos;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaExtratoBean;
import br.com.albelix.dao.listagem.DAOListaExtratoCliente;

import java.util.List;
import java.util.Map;

public class ServicoListaExtratoCliente {

    private SQLiteDatabase db;

    public ServicoListaExtratoCliente(SQLiteDatabase db) {
        this.db = db;
    }

    public List<ListaExtratoBean> getLista(int codigoCliente, Map<String, String> filtro) {
        DAOListaExtratoCliente dao = new DAOListaExtratoCliente(db);

        return dao.getLista(codigoCliente, filtro);
    }

}
