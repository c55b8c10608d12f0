/*
 * Reads price books from table lp in the database file "dbl", which the constructor opens and
 * fechar closes. getAll lists every row, and buscarLivroPrecoPrincipal picks a row whose
 * lpprincipal is "S". Both map rows through preencheLivroPreco, and failures are logged and
 * swallowed.
 */
package br.com.albelix.repositorio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.LivroPreco;

import java.util.ArrayList;
import java.util.List;

public class RepositorioLivroPreco {

    public static final String NOME_TABELA = "lp";

    protected SQLiteDatabase db;

    public RepositorioLivroPreco(Context c) {
        db = c.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
    }

    public List<LivroPreco> getAll() {
        List<LivroPreco> livropreco = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(true, NOME_TABELA, LivroPrecoColunas.colunas, null, null,
                    null, null, null, null);

            // An empty table skips the loop and returns an empty list; a failure partway returns
            // the rows gathered so far.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    livropreco.add(preencheLivroPreco(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.i("Repositorio Livro de Preco", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return livropreco;
    }

    /**
     * Returns null when no row matches or the query fails. The filter is a bound parameter equal
     * to "S", and limit "1" returns just one row when several are marked, with no ordering chosen.
     */
    public LivroPreco buscarLivroPrecoPrincipal() {
        LivroPreco livroPreco = null;
        Cursor c = null;
        try {
            String[] parametros = {"S"};
            c = db.query(true, NOME_TABELA, LivroPrecoColunas.colunas, " lpprincipal = ? ", parametros,
                    null, null, null, "1");

            if (c.getCount() > 0) {
                c.moveToFirst();
                livroPreco = preencheLivroPreco(c);
            }
        } catch (Exception e) {
            Log.i("Repositorio Livro de Preco", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return livroPreco;
    }

    /**
     * A null lpprincipal is read as false.
     */
    private LivroPreco preencheLivroPreco(Cursor c) {
        return new LivroPreco(c.getInt(c.getColumnIndex("lpcod")),
                c.getString(c.getColumnIndex("lpdes")),
                getValorBoolean(c, "lpprincipal", false));
    }

    private boolean getValorBoolean(Cursor c, String coluna, boolean valorPadrao) {
        if (c.getString(c.getColumnIndex(coluna)) == null) {
            return valorPadrao;
        }

        return c.getString(c.getColumnIndex(coluna)).equalsIgnoreCase("S");
    }


    /**
     * Closes the connection this instance opened.
     */
    public void fechar() {
        if (db != null) {
            db.close();
        }
    }

}
