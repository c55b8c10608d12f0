/*
 * Loads branches from table filial over a connection owned by the caller. getAll returns every row
 * and get returns one row by filcod, and both map rows through preenche. Query and mapping errors
 * are logged and swallowed rather than thrown, so callers only see empty or null results.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.Filial;

import java.util.ArrayList;
import java.util.List;

public class RepositorioFilial {

    public static final String NOME_TABELA = "filial";

    protected SQLiteDatabase db;

    public RepositorioFilial(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns an empty list for an empty table. If a later row fails, it returns the rows already
     * mapped, because the exception is caught outside the loop.
     */
    public List<Filial> getAll() {
        List<Filial> filial = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(true, NOME_TABELA, FilialColunas.colunas, null, null,
                    null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    filial.add(preenche(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.i("Repositorio Filial", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return filial;
    }

    /**
     * Returns null both when no branch has that code and when the query or mapping fails, so
     * callers cannot tell the two apart.
     */
    public Filial get(int codigo) {

        Cursor c = null;
        try {
            c = db.query(true, NOME_TABELA, FilialColunas.colunas, "filcod = " + codigo, null,
                    null, null, null, null);

            if (c.moveToFirst()) {
                return preenche(c);
            }
        } catch (Exception e) {
            Log.i("Repositorio Filial", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Argument order must follow the Filial constructor. filpadrao is the only flag converted, and
     * it defaults to false when null.
     */
    private Filial preenche(Cursor c) {
        return new Filial(c.getInt(c.getColumnIndex("filcod")),
                c.getString(c.getColumnIndex("fildes")),
                c.getInt(c.getColumnIndex("filcodpreco")),
                getValorBoolean(c, "filpadrao", false),
                c.getString(c.getColumnIndex("filcnpj")),
                c.getString(c.getColumnIndex("filie")
                ),
                c.getString(c.getColumnIndex("filrazaosocial")),
                c.getString(c.getColumnIndex("filfantasia")),
                c.getString(c.getColumnIndex("filendereco")),
                c.getString(c.getColumnIndex("filbairro")),
                c.getString(c.getColumnIndex("filcidade")),
                c.getString(c.getColumnIndex("filcep")),
                c.getString(c.getColumnIndex("filfone")),
                c.getString(c.getColumnIndex("filuf")));

    }

    /**
     * Null keeps valorPadrao, "S" in either case is true, and any other text is false.
     */
    private boolean getValorBoolean(Cursor c, String coluna, boolean valorPadrao) {
        if (c.getString(c.getColumnIndex(coluna)) == null) {
            return valorPadrao;
        }

        return c.getString(c.getColumnIndex(coluna)).equalsIgnoreCase("S");
    }
}
