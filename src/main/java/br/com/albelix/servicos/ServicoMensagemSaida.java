/*
 * Reads and saves outgoing messages by creating a RepositorioMensagemSaida on the database given
 * at construction for each call. getAll forwards the order and filter strings unchanged, and
 * salvar returns the repository's long result.
 */
package br.com.albelix.servicos;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.mensagem.saida.Mensagem;
import br.com.albelix.repositorio.RepositorioMensagemSaida;

import java.util.List;

public class ServicoMensagemSaida {

    private SQLiteDatabase db;

    public ServicoMensagemSaida(SQLiteDatabase db) {
        this.db = db;
    }

    public List<Mensagem> getAll(String orderBy, String filtro) {
        RepositorioMensagemSaida repositorio = new RepositorioMensagemSaida(db);

        return repositorio.getAll(orderBy, filtro);
    }

    public long salvar(Mensagem mensagem){
        RepositorioMensagemSaida repositorio = new RepositorioMensagemSaida(db);

        return repositorio.salvar(mensagem);
    }
}
