/*
 * Generic view callback that receives a filtered list of items.
 */
package br.com.albelix.IView;

import java.util.List;

public interface ListaIView<TItem> {

	public void filtrar(List<TItem> listaClientes);
	
}
