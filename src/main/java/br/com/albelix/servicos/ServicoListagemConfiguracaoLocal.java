/*
 * Lists the local configuration entries by opening a database through DBUtil.getDB, reading it
 * with DAOListagemConfiguracaoLocal and closing the connection in finally, even when the DAO
 * throws.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaConfLocalBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemConfiguracaoLocal;

import java.util.List;

public class ServicoListagemConfiguracaoLocal {

    private Activity act;

    private SQLiteDatabase db;

    public ServicoListagemConfiguracaoLocal(Activity act) {
        this.act = act;
    }

    public List<ListaConfLocalBean> getLista() {
        DAOListagemConfiguracaoLocal dao = new DAOListagemConfiguracaoLocal();

        try {
            db = DBUtil.getDB(act);
            return dao.getLista(db);
        } finally {
            if (db != null)
                db.close();
        }
    }

}
