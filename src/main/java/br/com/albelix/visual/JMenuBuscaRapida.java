/*
 * Ties an action-bar SearchView to a JMenuBuscaRapidaListener and to a checkable menu item that
 * switches on an advanced mode, in which spaces become SQL-style % wildcards. criarMenu must run
 * first, since it binds the SearchView and the two menu ids the other methods use. A listener must
 * be set before the user types or submits. Submitted text is kept so the query reappears when the
 * menu is rebuilt.
 */
package br.com.albelix.visual;

import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

public class JMenuBuscaRapida  implements SearchView.OnQueryTextListener, View.OnKeyListener {

	private SearchView searchView;
	private int id_menu_search;
	private int id_menu_busca_avancada;
	
	/**
	 * Set to 1 only while onQueryTextChange rewrites the text itself.
	 */
	private int flag_text=0;
	private boolean marcadaComoAvancada=true;
	private JMenuBuscaRapidaListener listener;
	private String queryAtual="";

	public void setListener(JMenuBuscaRapidaListener listener) {
		this.listener = listener;
	}

	public void criarMenu(Menu menu, int p_id_menu_search, int p_id_menu_busca_avancada) {
		id_menu_search = p_id_menu_search;
		id_menu_busca_avancada = p_id_menu_busca_avancada;
		
		searchView = (SearchView) menu.findItem(id_menu_search).getActionView();
		searchView.setOnQueryTextListener(this);
		searchView.setOnKeyListener(this);

		MenuItem menuBuscaAvancada = menu.findItem(id_menu_busca_avancada);
		menuBuscaAvancada.setChecked(marcadaComoAvancada);
		searchView.setQuery(retornaTextoAvancado(queryAtual), false);
	}
	
	public boolean aoClicarNoItemDoMenu(int featureId, MenuItem item) {
		
		boolean tratado=true;
		
		if(item.getItemId() == id_menu_busca_avancada){
			
			// Flips the check, then rewrites the current text in the new mode and submits it, so
			// the listener searches again at once.
			item.setChecked(item.isChecked() ? false : true);
			marcadaComoAvancada = item.isChecked();
			
			String q = searchView.getQuery().toString();
			searchView.setQuery(retornaTextoAvancado(q), true);
			
		}else{
			// Other items are left for the caller to handle.
			tratado=false;
		}
		
		return tratado;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		Log.i("Query Changed", newText);
		
		// flag_text evita reprocessar o texto alterado pelo próprio setQuery
		if( flag_text == 0){

			String calculatedText = retornaTextoAvancado(newText);

			Log.i("albelix", "observando "+calculatedText);
			
			if (!calculatedText.equals(newText)) {
				flag_text = 1;
				searchView.setQuery(calculatedText, false);
				flag_text = 0;
			}
		}
		
		// Clearing the box in advanced mode leaves just %, so both cases reset the search with an
		// empty text.
		if (newText.length() == 0 || newText.equalsIgnoreCase("%")) {
			listener.aoPesquisar("");
		}

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		Log.i("submetendo busca rapida", query);

		queryAtual=query;
		
		listener.aoPesquisar(query);
		
		// Returning false lets the SearchView carry on with its default submit handling.
		return false;
	}

	/**
	 * In advanced mode each whitespace character becomes % and a leading % is added, so "arroz
	 * tipo 1" gives "%arroz%tipo%1". Otherwise each % becomes a space and the ends are trimmed, so
	 * "%arroz%tipo" gives "arroz tipo".
	 */
	protected String retornaTextoAvancado(CharSequence texto) {
		CharSequence sequence;
		
		if (marcadaComoAvancada) {
			
			sequence = texto.toString().replaceAll("\\s", "%");
			
			if (!(sequence.toString().startsWith("%")))
				sequence = "%" + sequence;
			
		} else {
			sequence = texto.toString().replaceAll("%", " ").toString().trim();
		}

		return sequence.toString();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.i("on key", String.valueOf(keyCode));
		// Only logs; returning false leaves the key event to be handled normally.
		return false;
	}
}
