package br.com.albelix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Class que filtra a lista
 * 
 * @param <T> Tipo de lista
 */
public class JArrayAdapter<T> extends ArrayAdapter<T> {

	public LayoutInflater inflater;
	public Activity context; //Contexto da atividade que chama o adapter
	public int autoComplete_list_item;
	/**
	 * Snapshot of the starting items. It is copied in the constructor because clear() and add()
	 * change the list held by ArrayAdapter, and this copy is searched after a reset.
	 */
	ArrayList<T> lista; //Lista de itens	

	/**
	 * Construtor padrao
	 * 
	 * @param context Contesto da atividade que chama o adapter
	 * @param resource Id do recurso do formato do layout 
	 * @param itemList Lista de itens
	 */
	public JArrayAdapter(Activity context, int resource, List<T> itemList) {
		super(context, resource, itemList);

		this.context = context;
		this.lista = new ArrayList<T>(itemList);
		getFilter();
	}
	
	/**
	 * Captura a View do layout para listar os itens
	 * 
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.lista_autocomplete_item, null);

		// Items must be ListaClienteBean even though the adapter is generic.
		ListaClienteBean bean = (ListaClienteBean) getItem(position);

		TextView txtDescricao = (TextView)v.findViewById(R.autocomplete.txtViewDescricao);
		TextView txtTitulo = (TextView)v.findViewById(R.autocomplete.txtViewTitulo);
		
		txtDescricao.setText(bean.getDescricao());
		txtTitulo.setText(bean.getTitulo());
		
		return v;
	}

	@Override
	public Filter getFilter() {
		// Each call builds a new Filtro, so constraint_antiga is not shared between filters
		// obtained separately.
		return new Filtro();
	}

	/*
	 * Implementação personalizada de filtro da listJArrayAdapter
	 */
	private class Filtro extends Filter {

		CharSequence constraint_antiga = "";

		@Override
		public String convertResultToString(Object resultValue) {

			ListaClienteBean bean = (ListaClienteBean) resultValue;
			// This is the text placed in the field when a suggestion is chosen. The fields are
			// joined with no separator: "A", "B", "C" becomes "ABC".
			return bean.getTitulo()+bean.getDescricao()+bean.getDetalhe();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {


			FilterResults results;
			if (constraint != null ) {

				// ao apagar texto, filtra a partir da lista completa
				ArrayList<T> fonte = null;
				if (constraint.length()>constraint_antiga.length())
					constraint_antiga = constraint;
				else {
					fonte = lista;
					// After a reset, typing more narrows the current contents. "ab" then "abc"
					// searches only the "ab" matches, while "ab" then "a", or an equal-length
					// edit, searches the full list.
					constraint_antiga="";
				}

				ArrayList<T> suggestions = new ArrayList<T>();
				suggestions.clear();
				Log.e("ipeid", "tamanho da lista é "+getCount());
				int total = (fonte != null) ? fonte.size() : getCount();
				for (int i=0;i  <total;i++) {
					T bean = (fonte != null) ? fonte.get(i) : getItem(i);
					if (bean!=null) {
						// Case-insensitive substring match on the item's toString(), not on the
						// fields joined in convertResultToString.
						if (bean.toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
							suggestions.add(bean);
						}
					}
				}
				results = new FilterResults();
				results.values = suggestions;
				results.count = suggestions.size();

			}  else
				results = new FilterResults();

			// A null constraint returns values null, which publishResults treats as no change.
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			@SuppressWarnings("unchecked")
			ArrayList<T> filteredList = (ArrayList<T>) results.values;

			// Only a non-empty result replaces the contents. Zero matches leave the previous
			// suggestions on screen.
			if (filteredList != null && !filteredList.isEmpty() && filteredList.size() > 0) {

				clear();
				for (T bean : filteredList) {
					add(bean);
				}				
				
				notifyDataSetChanged();
			}
		}

	}

}
