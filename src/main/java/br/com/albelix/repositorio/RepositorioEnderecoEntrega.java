/*
 * Reads delivery addresses from table cliend over a connection supplied by the caller, who also
 * owns closing it. get looks up a single address by its own code, cliendcod. getAll and getCount
 * share query to select all addresses of one customer by cliendclicod. Both paths map rows through
 * preencheEnderecoEntrega.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.EnderecoEntrega;

import java.util.ArrayList;
import java.util.List;

public class RepositorioEnderecoEntrega {
    public static final String NOME_TABELA = "cliend";

    protected SQLiteDatabase db;

    public RepositorioEnderecoEntrega(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns null when no row has that code. The cursor is closed in finally even if mapping
     * throws.
     */
    public EnderecoEntrega get(long codigo) {
        Cursor c = db.query(true, NOME_TABELA,
                EnderecoEntregaColunas.colunas,
                "cliendcod = " + codigo,
                null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                return preencheEnderecoEntrega(c);
            }
            return null;
        } finally {
            c.close();
        }
    }

    public List<EnderecoEntrega> getAll(long codigoCliente) {
        List<EnderecoEntrega> lista = new ArrayList<EnderecoEntrega>();
        Cursor c = query(codigoCliente);
        try {
            if (c.moveToFirst()) {
                do {
                    EnderecoEntrega endent = preencheEnderecoEntrega(c);
                    lista.add(endent);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return lista;
    }

    /**
     * Runs the same full query as getAll and reports its row count, so a customer without
     * addresses gives 0.
     */
    public int getCount(long codigoCliente) {
        Cursor c = query(codigoCliente);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private Cursor query(long codigoCliente) {
        Cursor c = db.query(true, NOME_TABELA,
                EnderecoEntregaColunas.colunas,
                "cliendclicod = " + codigoCliente, null,
                null, null, null, null);
        return c;
    }

    /**
     * Reads by column name, so every column used here must be listed in
     * EnderecoEntregaColunas.colunas.
     */
    private EnderecoEntrega preencheEnderecoEntrega(Cursor c) {
        return new EnderecoEntrega(
                c.getLong(c.getColumnIndex("cliendcod")),
                c.getString(c.getColumnIndex("cliendrua")),
                c.getString(c.getColumnIndex("cliendbai")),
                c.getString(c.getColumnIndex("cliendmun")),
                c.getString(c.getColumnIndex("cliendcep"))
        );
    }
}
