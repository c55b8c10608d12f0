/*
 * Branch picker over Filial beans, titled "Filial" and shown through FilialAdapter. The class
 * stays abstract, so a concrete subclass finishes it.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.adapters.FilialAdapter;
import br.com.albelix.adapters.SimpleBaseAdapter;
import br.com.albelix.beans.Filial;

import java.util.List;

abstract public class ListaCabPedListaSelecaoFilial extends ListaSelecao<Filial>
{
	public ListaCabPedListaSelecaoFilial(Activity context)
	{
		super(context, "Filial");
	}

	@Override
	protected SimpleBaseAdapter<Filial> carregarAdapter(List<Filial> arrayLista)
	{
		return new FilialAdapter(context, arrayLista);
	}
}
