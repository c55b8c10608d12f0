/*
 * Looks up a reason by code in table motnv of database "dbl". The public constructor opens a
 * connection that fechar releases.
 */
package br.com.albelix.repositorio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.motivonaovenda.MotivoNaoVenda;

public class RepositorioMotivoNaoVenda {
    public static final String NOME_TABELA = "motnv";

    protected SQLiteDatabase db;

    public RepositorioMotivoNaoVenda(Context c) {
        db = c.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
    }

    /**
     * Leaves db null; fechar checks for that case before closing.
     */
    protected RepositorioMotivoNaoVenda() {
    }

    public MotivoNaoVenda buscar(long codigo) {
        Cursor c = db.query(true, NOME_TABELA, MotivoNaoVendaColunas.colunas,
                "motnvcod=" + codigo, null, null, null, null, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            // Reads by position, so the first two entries of MotivoNaoVendaColunas.colunas must be
            // the code and the description, in that order.
            MotivoNaoVenda motivo = new MotivoNaoVenda(c.getInt(0), c.getString(1));
            c.close();
            return motivo;
        }

        // When nothing matches, returns null after closing the cursor.
        c.close();
        return null;
    }

    public void fechar() {
        if (db != null) {
            db.close();
        }
    }


}
