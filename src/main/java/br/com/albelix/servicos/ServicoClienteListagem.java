/*
 * Plugs ListaClienteBean listing into the generic ServicoListagem. It supplies a
 * DAOListagemFiltradaCliente on demand and the PreferenciasLRCliente given through
 * setPreferencias.
 */
package br.com.albelix.servicos;

import android.app.Activity;

import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.dao.listagem.DAOListagemFiltradaCliente;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemCliente;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCliente;

public class ServicoClienteListagem extends ServicoListagem <ListaClienteBean, 
															IFiltroListagemCliente, 
															PreferenciasLRCliente, 
															DAOListagemFiltradaCliente>
{
    /**
     * Null until setPreferencias is called; getPreferencias returns it unchanged.
     */
    private PreferenciasLRCliente preferencias;

    
	@Override
	protected PreferenciasLRCliente getPreferencias() {
		return preferencias;
	}

	public ServicoClienteListagem(Activity ctx) {
		super(ctx);
	}

	public void setPreferencias(PreferenciasLRCliente preferencias) {
		this.preferencias = preferencias;
	}

	@Override
	protected DAOListagemFiltradaCliente getDao() {
		// A new DAO instance is returned on every call; none is cached.
		return new DAOListagemFiltradaCliente();
	}
}
