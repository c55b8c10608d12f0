/*
 * View callback receiving filtered non-sale items or an error message.
 */
package br.com.albelix.IView;

import java.util.List;

public interface ListaNaoVendaIView<TItem> {

	public void filtrar(List<TItem> listaVendas);
	public void mostrarMensagemErro(String mens);
	
}
