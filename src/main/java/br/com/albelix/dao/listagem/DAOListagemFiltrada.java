/*
 * Abstract base for listings that take a filter, quick-listing preferences and an extra parameter
 * map. The three-argument getLista passes a new empty HashMap to the four-argument form that each
 * subclass implements.
 */
package br.com.albelix.dao.listagem;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.dao.listagem.filtros.IFiltroListagem;
import br.com.albelix.dao.listagem.preferencias.PreferenciasDeListagemRapida;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DAOListagemFiltrada<T,F extends IFiltroListagem, P extends PreferenciasDeListagemRapida> {

    public abstract List<T> getLista(SQLiteDatabase db, F filtro, P preferencias, Map<String, Object> mapa);

    public List<T> getLista(SQLiteDatabase db, F filtro, P preferencias) {

        Map<String, Object> mapa = new HashMap<String, Object>();

        return getLista(db, filtro, preferencias, mapa);

    }

}
