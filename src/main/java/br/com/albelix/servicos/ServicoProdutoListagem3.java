/*
 * Lists catalog products without a price list or freight type. getLista passes the filters, the
 * preferences and an empty info map to a new DAOListagemFiltradaProduto3 on a connection opened
 * through DBUtil.getDB and closed in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemFiltrada;
import br.com.albelix.dao.listagem.DAOListagemFiltradaProduto3;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoProdutoListagem3 {

    private SQLiteDatabase db;

    /**
     * Null until setPreferencias is called; getPreferencias returns it unchanged.
     */
    private PreferenciasLRCatalogoProduto preferencias;

    private Activity act;

    public ServicoProdutoListagem3(Activity act) {
        this.act = act;
    }

    public List<ListagemProdutoBean> getLista(IFiltroListagemProduto filtros){
        List<ListagemProdutoBean> listagem;

        DAOListagemFiltrada dao = getDao();
        PreferenciasLRCatalogoProduto preferencias = getPreferencias();
        // Left empty; unlike the other product listings, no "lpcod" or "tipofrete" entry is set.
        Map<String, Object> info = new HashMap<String, Object>();

        try {
            db = DBUtil.getDB(act);

            // Unchecked cast, because the DAO is held with the raw DAOListagemFiltrada type.
            listagem = (List<ListagemProdutoBean>) dao.getLista(db, filtros, preferencias, info);

            return listagem;
        } finally {
            if(db!=null)
                db.close();
        }
    }

    protected DAOListagemFiltradaProduto3 getDao() {
        return new DAOListagemFiltradaProduto3();
    }

    protected PreferenciasLRCatalogoProduto getPreferencias() {
        return preferencias;
    }

    public void setPreferencias(PreferenciasLRCatalogoProduto preferencias) {
        this.preferencias = preferencias;
    }

}
