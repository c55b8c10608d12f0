/*
 * Generic base for filtered listings. Subclasses supply the DAO through getDao and the preferences
 * through getPreferencias, and getLista hands both, with the filters, to the DAO's getLista on a
 * connection opened through DBUtil.getDB and closed in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemFiltrada;
import br.com.albelix.dao.listagem.filtros.IFiltroListagem;
import br.com.albelix.dao.listagem.preferencias.PreferenciasDeListagemRapida;

import java.util.List;

public abstract class ServicoListagem<T, F extends IFiltroListagem, P extends PreferenciasDeListagemRapida, D extends DAOListagemFiltrada<T, F, P>> {

    private Activity act;

    private SQLiteDatabase db;

    public ServicoListagem(Activity act) {
        super();
        this.act = act;
    }

    public Activity getAct() {
        return act;
    }

    /**
     * The DAO and the preferences are obtained before the database is opened, so an exception from
     * either leaves no connection behind. The connection is closed even when the DAO throws.
     */
    public List<T> getLista(F filtros){
        List<T> listagem;

        D dao = getDao();
        P preferencias = getPreferencias();

        try {
            db = DBUtil.getDB(act);

            listagem = dao.getLista(db, filtros, preferencias);

            return listagem;
        } finally {
            if(db!=null)
                db.close();
        }
    }

    protected abstract D getDao();

    protected abstract P getPreferencias();
}
