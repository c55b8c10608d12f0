package br.com.albelix.foto;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CarregadorThumbnail extends AsyncTask<String, String, String> {

	private List<IBeanThumbNail> lista;
	private BaseAdapter adapter;

	public CarregadorThumbnail(BaseAdapter adapter, List<IBeanThumbNail> lista){
		this.adapter = adapter;
		this.lista = lista;
	}

	/**
	 * Each item is loaded and then marked, in list order. The adapter is notified on the UI thread
	 * after every item rather than once at the end. This always returns null.
	 */
	protected String doInBackground(String... args) {
		for (IBeanThumbNail ibeanThumnail : lista) {
			ibeanThumnail.carregarThumbnail();
			ibeanThumnail.marcarParaTratarThumbnail();
			publishProgress();
		}
		return null;
	}

	protected void onProgressUpdate(String... values) {
		adapter.notifyDataSetChanged();
	}

	protected void onPostExecute(String result) {
		aoCarregarThumbnail();
	}

	public abstract void aoCarregarThumbnail();

}
