/*
 * Payment-plan picker over PlPg beans, titled "Plano de Pagamento" and shown through PlPgAdapter.
 * The class stays abstract, so a subclass completes it.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.adapters.PlPgAdapter;
import br.com.albelix.adapters.SimpleBaseAdapter;
import br.com.albelix.beans.PlPg;

import java.util.List;

abstract public class ListaCabPedListaSelecaoPlPg extends ListaSelecao<PlPg>
{

	public ListaCabPedListaSelecaoPlPg(Activity context)
	{
		super(context, "Plano de Pagamento");
	}
	
	@Override
	protected SimpleBaseAdapter<PlPg> carregarAdapter(List<PlPg> arrayLista)
	{
		return new PlPgAdapter(context, arrayLista);
	}

}
