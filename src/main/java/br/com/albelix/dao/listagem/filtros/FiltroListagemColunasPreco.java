/*
 * Filter for the price-column listing; clearing simply defers to FiltroListagem.
 */
package br.com.albelix.dao.listagem.filtros;

public class FiltroListagemColunasPreco extends FiltroListagem implements IFiltroListagemColunasPreco {

	@Override
	public void limparFiltros() {
		super.limparFiltros();
	}	
}
