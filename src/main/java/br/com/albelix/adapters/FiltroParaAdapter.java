package br.com.albelix.adapters;

import android.widget.Filter;

import br.com.albelix.beans.ListaClienteBean;

import java.util.ArrayList;

/**
 * 
 * classe filtro generica de ListView
 *
 */
public class FiltroParaAdapter extends Filter {
	/**
	 * Generic ListView filter. The listener decides which items match and supplies the
	 * JBaseAdapter whose originalList is read and whose itemList is replaced.
	 */
	private FiltroParaAdapterListener listener;
	ArrayList<Object> objetosAFiltrar;
	private String textoFiltro = "";
	private String ultimoFiltro = "";

	public FiltroParaAdapter(FiltroParaAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		// The text is lower-cased before it reaches comparaItem, so implementations receive "ana"
		// when the user typed "Ana".
		textoFiltro = constraint.toString().toLowerCase();
		// This always reads the full originalList, never the list currently shown, so both
		// shortening and lengthening the text work from all items.
		objetosAFiltrar = listener.getJBaseAdapter().originalList;
		ArrayList<Object> tempList = new ArrayList<>();
		ultimoFiltro = textoFiltro;
		if (textoFiltro != null && objetosAFiltrar != null) {
			int length = objetosAFiltrar.size();
			for (int i = 0; i < length; i++) {
				// Every element of originalList must be a ListaClienteBean, or this cast throws
				// ClassCastException.
				ListaClienteBean item = (ListaClienteBean) objetosAFiltrar.get(i);
				if (listener.comparaItem(objetosAFiltrar.get(i), textoFiltro)){
					tempList.add(item);
				}
			}
			// When nothing matches, values is an empty list with count 0, and publishResults shows
			// an empty list.
			filterResults.values = tempList;
			filterResults.count = tempList.size();
		}
		objetosAFiltrar = tempList;
		return filterResults;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Filter calls this on the UI thread after performFiltering. Only itemList is replaced;
		// originalList stays intact for the next filtering.
		listener.getJBaseAdapter().itemList = (ArrayList<Object>) results.values;
		listener.getJBaseAdapter().notifyDataSetChanged();
	}

	/**
	 * Returns the lower-cased text of the most recent filtering.
	 */
	public String getTextoFiltro() {
		return this.textoFiltro;
	}

	public interface FiltroParaAdapterListener {
		/**
		 * metodo generico para retornar se o item passado fica visivel (true) no listview ou nao
		 * @param item depende do tipo de ListView a ser tratado
		 * @param textoFiltro filtro digitado pelo usuario
		 * @return true se o item deve aparecer na lista
		 */
		public boolean comparaItem(Object item, String textoFiltro);
		/**
		 * This is called in both filter phases, and it must return the adapter that holds
		 * originalList and itemList.
		 */
		public JBaseAdapter getJBaseAdapter();		
	}

}
