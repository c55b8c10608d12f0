/*
 * Lists catalog products for a price list. getLista puts codigoListaPreco in an info map under
 * "lpcod" and passes it, with the filters and the preferences, to a new DAOListagemFiltradaProduto
 * on a connection opened through DBUtil.getDB and closed in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemFiltrada;
import br.com.albelix.dao.listagem.DAOListagemFiltradaProduto;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoProdutoListagem {

    private SQLiteDatabase db;

    /**
     * Null until setPreferencias is called; getPreferencias returns it as it is.
     */
    private PreferenciasLRCatalogoProduto preferencias;

    private Activity act;

    public ServicoProdutoListagem(Activity act) {
        this.act = act;
    }

    public List<ListagemProdutoBean> getLista(IFiltroListagemProduto filtros, int codigoListaPreco){
        List<ListagemProdutoBean> listagem;

        // Declared with the raw DAOListagemFiltrada type, so the DAO's result needs the unchecked
        // cast to List<ListagemProdutoBean> below.
        DAOListagemFiltrada dao = getDao();
        PreferenciasLRCatalogoProduto preferencias = getPreferencias();

        Map<String, Object> info = new HashMap<String, Object>();
        info.put("lpcod", codigoListaPreco);

        try {
            db = DBUtil.getDB(act);

            listagem = (List<ListagemProdutoBean>) dao.getLista(db, filtros, preferencias, info);

            return listagem;
        } finally {
            if(db!=null)
                db.close();
        }
    }

    /**
     * A new DAO for each call; protected, so a subclass can return a different DAO.
     */
    protected DAOListagemFiltradaProduto getDao() {
        return new DAOListagemFiltradaProduto();
    }

    protected PreferenciasLRCatalogoProduto getPreferencias() {
        return preferencias;
    }

    public void setPreferencias(PreferenciasLRCatalogoProduto preferencias) {
        this.preferencias = preferencias;
    }

}
