/*
 * Delivery-address picker over EnderecoEntrega beans, titled "Endereço de Entrega" and shown
 * through EnderecoEntregaAdapter. The class stays abstract, so a concrete subclass finishes it.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.adapters.EnderecoEntregaAdapter;
import br.com.albelix.adapters.SimpleBaseAdapter;
import br.com.albelix.beans.EnderecoEntrega;

import java.util.List;

abstract public class ListaCabPedListaSelecaoEnderecoEntrega extends ListaSelecao<EnderecoEntrega>
{
	public ListaCabPedListaSelecaoEnderecoEntrega(Activity context)
	{
		super(context, "Endereço de Entrega");
	}

	@Override
	protected SimpleBaseAdapter<EnderecoEntrega> carregarAdapter(List<EnderecoEntrega> arrayLista)
	{
		return new EnderecoEntregaAdapter(context, arrayLista);
	}
	
}
