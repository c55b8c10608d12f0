/*
 * Payment-method picker over Cob beans, titled "Cobrança" and shown through CobAdapter. The class
 * stays abstract, so a subclass completes it.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.adapters.CobAdapter;
import br.com.albelix.adapters.SimpleBaseAdapter;
import br.com.albelix.beans.Cob;

import java.util.List;

abstract public class ListaCabPedListaSelecaoCob extends ListaSelecao<Cob>
{

	public ListaCabPedListaSelecaoCob(Activity context)
	{
		super(context, "Cobrança");
	}
	
	@Override
	protected SimpleBaseAdapter<Cob> carregarAdapter(List<Cob> arrayLista)
	{
		return new CobAdapter(context, arrayLista);
	}

}
