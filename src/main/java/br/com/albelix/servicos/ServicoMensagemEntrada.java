/*
 * Reads and saves incoming messages by creating a RepositorioMensagemEntrada on the database given
 * at construction for each call. getAll forwards the order and filter strings as they are, and
 * salvar returns the repository's long result.
 */
package br.com.albelix.servicos;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.mensagem.entrada.Mensagem;
import br.com.albelix.repositorio.RepositorioMensagemEntrada;

import java.util.List;

public class ServicoMensagemEntrada {

    private SQLiteDatabase db;

    public ServicoMensagemEntrada(SQLiteDatabase db) {
        this.db = db;
    }

    public List<Mensagem> getAll(String orderBy, String filtro) {
        RepositorioMensagemEntrada repositorio = new RepositorioMensagemEntrada(db);

        return repositorio.getAll(orderBy, filtro);
    }

    public long salvar(Mensagem mensagem){
        RepositorioMensagemEntrada repositorio = new RepositorioMensagemEntrada(db);

        return repositorio.salvar(mensagem);
    }
}
