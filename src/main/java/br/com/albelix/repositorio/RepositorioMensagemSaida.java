/*
 * Persists and reads outgoing messages in table mens_sai over a connection owned by the caller;
 * each message also carries a recipient code and name. salvar is the only public write path: a
 * code of 0 inserts, and any other code updates by menscod. Both writes use the columns from
 * alimentarValores. get and getAll read rows back through preenche, which converts mensDtLanc text
 * with DataETempo and status text with Status.from.
 */
package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.DataETempo;
import br.com.albelix.modelos.mensagem.saida.Mensagem;
import br.com.albelix.modelos.mensagem.saida.Status;

import java.util.ArrayList;
import java.util.List;

public class RepositorioMensagemSaida {
    public static final String NOME_TABELA = "mens_sai";

    protected SQLiteDatabase db;

    public RepositorioMensagemSaida(SQLiteDatabase db) {

        this.db = db;
    }

    /**
     * Returns the new row id after an insert, or the count of updated rows after an update.
     */
    public long salvar(Mensagem msg) {
        if (msg.Codigo() != 0) {
            return atualizar(msg);
        }

        return inserir(msg);
    }

    /**
     * The row includes menscod from the message, which is 0 when reached from salvar.
     */
    private long inserir(Mensagem msg) {

        ContentValues valores = alimentarValores(msg);
        return db.insert(NOME_TABELA, "", valores);
    }

    private int atualizar(Mensagem msg) {

        ContentValues valores = alimentarValores(msg);
        String args[] = {String.valueOf(msg.Codigo())};

        // Zero updated rows means no stored message had this code, and nothing is inserted in its
        // place.
        int registros = db.update(NOME_TABELA, valores, "menscod=?", args);
        Log.i("albelix", "Atualizou [" + registros + "] registros");
        return registros;
    }

    private ContentValues alimentarValores(Mensagem m) {
        ContentValues valores = new ContentValues();
        valores.put("menscod", m.Codigo());
        valores.put("mensdest", m.CodDestinatario());
        valores.put("mensdestnome", m.DescricaoDestinatario());
        valores.put("mensDtLanc", new DataETempo(m.DataLancamento()).toString());
        valores.put("mensSta", m.Status().toString());
        valores.put("mensTexto", m.Texto());
        valores.put("mensTitulo", m.Titulo());
        return valores;
    }

    /**
     * Removes rows whose _id equals id and returns the number removed.
     */
    public int deletar(long id) {

        String args[] = {String.valueOf(id)};
        int registros = db.delete(NOME_TABELA, "_id=?", args);
        Log.i("albelix", "Deletou [" + registros + "] registros");
        return registros;
    }

    /**
     * Returns null when no row matches or reading fails; failures are logged, not thrown.
     */
    public Mensagem get(long codigo) {
        try {
            Cursor c;
            c = db.query(true, NOME_TABELA,
                    MensagemSaidaColunas.colunas, "menscod = " + codigo, null,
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
        List<Mensagem> mens = new ArrayList<>();
        try {
            Cursor c;
            // Builds substring patterns for LIKE: an empty argument matches every non-null value,
            // and null becomes the literal text %null%.
            titulo = "%" + titulo + "%";
            texto = "%" + texto + "%";

            // Filters only on the two patterns, with no status condition, and sorts descending by
            // the stored mensDtLanc text.
            c = db.query(true, NOME_TABELA,
                    MensagemSaidaColunas.colunas,
                    "mensTitulo like ? and mensTexto like ?",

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
     * Arguments must follow the saida Mensagem constructor order: code, recipient code, recipient
     * name, title, date, status, text.
     */
    private Mensagem preenche(Cursor c) {
        return new Mensagem(c.getLong(c.getColumnIndex("menscod")),
                c.getInt(c.getColumnIndex("mensdest")),
                c.getString(c.getColumnIndex("mensdestnome")),
                c.getString(c.getColumnIndex("mensTitulo")),
                new DataETempo(c.getString(c.getColumnIndex("mensDtLanc"))).toDate(),
                Status.from(c.getString(c.getColumnIndex("mensSta"))),
                c.getString(c.getColumnIndex("mensTexto"))
        );
    }
}
