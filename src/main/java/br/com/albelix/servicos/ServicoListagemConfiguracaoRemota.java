/*
 * Lists the remote configuration entries. It opens the database through DBUtil.getDBRemoto, not
 * the getDB used by the other listings, reads it with DAOListagemConfiguracaoRemota, and closes
 * the connection in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaConfRemotaBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemConfiguracaoRemota;

import java.util.List;

public class ServicoListagemConfiguracaoRemota {

    private Activity act;

    private SQLiteDatabase db;

    public ServicoListagemConfiguracaoRemota(Activity act) {
        this.act = act;
    }

    public List<ListaConfRemotaBean> getLista() {
        DAOListagemConfiguracaoRemota dao = new DAOListagemConfiguracaoRemota();

        try {
            db = DBUtil.getDBRemoto(act);
            return dao.getLista(db);
        } finally {
            if (db != null)
                db.close();
        }
    }

}
