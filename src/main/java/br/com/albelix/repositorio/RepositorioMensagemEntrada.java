/*
 * Stores and reads incoming messages in table mens_ent over a connection owned by the caller.
 * salvar chooses between inserir and atualizar by message code, and both write the column set
 * built by alimentarValores. Reads go back through preenche, so the two mappings must stay in
 * step, with the date stored as DataETempo text in both directions. getAll searches title and text
 * with LIKE and hides messages whose status is EXCLUIDA.
 */
package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.DataETempo;
import br.com.albelix.modelos.mensagem.entrada.Mensagem;
import br.com.albelix.modelos.mensagem.entrada.Status;

import java.util.ArrayList;
import java.util.List;

public class RepositorioMensagemEntrada {
    public static final String NOME_TABELA = "mens_ent";

    protected SQLiteDatabase db;

    public RepositorioMensagemEntrada(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * A code of 0 means a new message, and the result is the new row id from insert. Otherwise the
     * result is the number of rows updated, so what the return value means depends on the branch.
     */
    public long salvar(Mensagem msg) {
        if (msg.Codigo() != 0) {
            return atualizar(msg);
        }

        return inserir(msg);
    }

    /**
     * The values include menscod taken from the message, so the stored code is whatever the
     * message holds.
     */
    public long inserir(Mensagem msg) {
        ContentValues valores = alimentarValores(msg);
        return db.insert(NOME_TABELA, "", valores);
    }

    public int atualizar(Mensagem msg) {
        ContentValues valores = alimentarValores(msg);
        String args[] = {String.valueOf(msg.Codigo())};

        // Matches on menscod. A result of 0 means no row had that code and nothing was written.
        int registros = db.update(NOME_TABELA, valores, "menscod=?", args);
        Log.i("albelix", "Atualizou [" + registros + "] registros");
        return registros;
    }

    /**
     * Returns null when nothing matches, and also when the query or mapping throws, since the
     * exception is logged and dropped.
     */
    public Mensagem get(long codigo) {
        try {
            Cursor c;
            c = db.query(true, NOME_TABELA,
                    MensagemEntradaColunas.colunas, "menscod = " + codigo, null,
                    null, null, null, null);

            try {
                if (c.moveToFirst()) {
                    return preenche(c);
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            Log.i("RepositorioMensagemEntr", e.getMessage());
        }

        return null;
    }

    public List<Mensagem> getAll(String titulo, String texto) {
        List<Mensagem> mens = new ArrayList<Mensagem>();
        try {
            Cursor c;
            // Wraps both filters for substring matching: an empty string becomes %% and matches
            // every non-null value, while null becomes the text %null%.
            titulo = "%" + titulo + "%";
            texto = "%" + texto + "%";

            // The status exclusion is built from the string form of Status.EXCLUIDA. Results are
            // sorted descending by the stored mensDtLanc text.
            c = db.query(true, NOME_TABELA,
                    MensagemEntradaColunas.colunas,

                    "mensTitulo like ? and mensTexto like ? and mensSta <> '" + Status.EXCLUIDA + "'",

                    new String[]{titulo, texto},
                    null, null, "mensDtLanc desc", null);

            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        mens.add(preenche(c));
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            Log.i("RepositorioMensagemEntr", e.getMessage());
        }

        return mens;
    }

    /**
     * Turns the stored date text back into a Date through DataETempo and the status text into a
     * Status through Status.from.
     */
    private Mensagem preenche(Cursor c) {
        return new Mensagem(c.getLong(c.getColumnIndex("menscod")),
                new DataETempo(c.getString(c.getColumnIndex("mensDtLanc"))).toDate(),
                c.getString(c.getColumnIndex("mensTitulo")),
                c.getString(c.getColumnIndex("mensTexto")),
                Status.from(c.getString(c.getColumnIndex("mensSta")))
        );
    }

    private ContentValues alimentarValores(Mensagem m) {
        ContentValues valores = new ContentValues();
        valores.put("menscod", m.Codigo());
        valores.put("mensDtLanc", new DataETempo(m.DataLancamento()).toString());
        valores.put("mensSta", m.Status().toString());
        valores.put("mensTexto", m.Texto());
        valores.put("mensTitulo", m.Titulo());
        return valores;
    }

    /**
     * Deletes rows whose _id equals id and returns how many were removed.
     */
    public int deletar(long id) {
        return deletar("_id=?", new String[]{String.valueOf(id)});
    }

    private int deletar(String where, String[] whereArgs) {
        int registros = db.delete(NOME_TABELA, where, whereArgs);
        Log.i("albelix", "Deletou [" + registros + "] registros");
        return registros;
    }
}
