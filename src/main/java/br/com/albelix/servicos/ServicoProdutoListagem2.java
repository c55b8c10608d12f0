/*
 * Lists catalog products for a price list and a freight type. getLista puts codigoListaPreco under
 * "lpcod" and the freight type's text under "tipofrete" in an info map, then passes it with the
 * filters and the preferences to a new DAOListagemFiltradaProduto2 on a connection opened through
 * DBUtil.getDB and closed in finally.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemFiltrada;
import br.com.albelix.dao.listagem.DAOListagemFiltradaProduto2;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProduto;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;
import br.com.albelix.modelos.pedido.TipoFrete;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Same flow as ServicoProdutoListagem, with the freight type added to the info map.
 */
public class ServicoProdutoListagem2 {

    private SQLiteDatabase db;

    /**
     * Null until setPreferencias is called; passed to the DAO as it is.
     */
    private PreferenciasLRCatalogoProduto preferencias;

    private Activity act;

    public ServicoProdutoListagem2(Activity act) {
        this.act = act;
    }

    public List<ListagemProdutoBean> getLista(IFiltroListagemProduto filtros, int codigoListaPreco, TipoFrete tipoFrete){
        List<ListagemProdutoBean> listagem;

        DAOListagemFiltrada dao = getDao();
        PreferenciasLRCatalogoProduto preferencias = getPreferencias();

        Map<String, Object> info = new HashMap<String, Object>();
        info.put("lpcod", codigoListaPreco);
        // A null tipoFrete throws NullPointerException here, before any database is opened.
        info.put("tipofrete", tipoFrete.toString());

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

    protected DAOListagemFiltradaProduto2 getDao() {
        return new DAOListagemFiltradaProduto2();
    }

    protected PreferenciasLRCatalogoProduto getPreferencias() {
        return preferencias;
    }

    public void setPreferencias(PreferenciasLRCatalogoProduto preferencias) {
        this.preferencias = preferencias;
    }

}
