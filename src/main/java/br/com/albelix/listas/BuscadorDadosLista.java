/*
 * Loads list data in repeated background batches into a JBaseAdapter. buscar starts a task that
 * calls iniciarBusca on the UI thread and getLista in the background. Back on the UI thread it
 * adds the batch to the adapter, reapplies the filter text and notifies the adapter. An empty
 * batch ends the chain by calling finalizarBusca, so getLista must eventually return an empty
 * list.
 */
package br.com.albelix.listas;

import android.os.AsyncTask;
import android.widget.Filterable;

import br.com.albelix.adapters.JBaseAdapter;

import java.util.List;

public abstract class BuscadorDadosLista<T> {

	private JBaseAdapter<T> adapter;

	public BuscadorDadosLista(JBaseAdapter<T> adapter) {
		this.adapter = adapter; 
	}
	
	public void buscar(){
		new MyAsyncTask().execute(""); 
	}
	

	private class MyAsyncTask extends AsyncTask<String, String, String> {

		boolean temRegistro = true;
		List<T> lista;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();  
			// Runs before every batch, not once per buscar call.
			iniciarBusca();
		}

		@Override
		protected String doInBackground(String... params) { 
			lista = getLista();

			temRegistro = lista.size() > 0;
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			adapter.adicionarVarios(lista);

			String textoBusca = getTextoFiltro();
			// The filter runs only for a Filterable adapter and non-empty text, so getTextoFiltro
			// must not return null here.
			if(adapter instanceof Filterable && textoBusca.length() > 0){
				((Filterable) adapter).getFilter().filter(textoBusca);
			}
			adapter.notifyDataSetChanged(); 
			// Keeps fetching pages until an empty one comes back
			if(temRegistro){
				new MyAsyncTask().execute("");
			}
			else{
				finalizarBusca();
			}
		}

	}
	
	public abstract List<T> getLista();

	public abstract void iniciarBusca();
	public abstract void finalizarBusca();

	public abstract String getTextoFiltro();
}
