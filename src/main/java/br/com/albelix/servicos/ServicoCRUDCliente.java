/*
 * Fetches a Cliente by code through RepositorioCliente using the SQLiteDatabase supplied by the
 * caller, who keeps the job of opening and closing it.
 */
package br.com.albelix.servicos;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.repositorio.RepositorioCliente;

public class ServicoCRUDCliente {

    private SQLiteDatabase db;

    public ServicoCRUDCliente(SQLiteDatabase db)
    {
        this.db = db;
    }

    public Cliente getCliente(long codigo)
    {
        return new RepositorioCliente(db).buscarCliente(codigo);
    }

    public Cliente getCliente(int codigo)
    {
        // Widens the int through its decimal string, so getCliente(5) ends up as getCliente(5L).
        return getCliente(Long.parseLong(String.valueOf(codigo)));
    }

}
