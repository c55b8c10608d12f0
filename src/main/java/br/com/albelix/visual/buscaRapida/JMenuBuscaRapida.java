package br.com.albelix.visual.buscaRapida;

import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import br.com.albelix.R;

/**
 * <p>Classe que monta e gerência o menu onde ficará a opção de busca rápida.</p>
 * <p>Usa a classe {@link SearchView} como view do menu.</p>
 *
 */
public class JMenuBuscaRapida implements SearchView.OnQueryTextListener, View.OnKeyListener   {
	
	private SearchView searchView;
	private String queryAtual;
	private JMenuBuscaRapidaListener listener;
	private IPreferenciaBuscaRapida preferencias;
	private int id_menu_search;
	/**
	 * Set to 1 while this class rewrites the query itself, so the change event it triggers is not
	 * rewritten again.
	 */
	private int flag_text = 0;

	
	/**
	 * <p>Construtor da classe; o listener é definido depois em {@link #setListener}.</p>
	 */
	public JMenuBuscaRapida(){
		this.flag_text = 0;
		queryAtual = "";
	}

	/**
	 * Setar Listener e validar Preferencias
	 * @param listener
	 * @param preferencias
	 */
	public void setListener(JMenuBuscaRapidaListener listener, IPreferenciaBuscaRapida preferencias) {
		this.listener = listener;		
		this.preferencias = preferencias;
	}
	
	
	
	/**
	 * <p>Método que gera o menu de busca rapida.</p>
	 * @param menu - Identificador do menu que será gerado o {@link SearchView}
	 * @param id_menu_search - Identificador do menu item que será gerado o {@link SearchView}
	 */
	public void criarMenu(Menu menu, int id_menu_search) {
		this.id_menu_search = id_menu_search;
		MenuItem menuItemSearch = menu.findItem(id_menu_search);
		if (menuItemSearch != null) {
			searchView = (SearchView) menuItemSearch.getActionView();
			searchView.setOnQueryTextListener(this);
			searchView.setOnKeyListener(this);
		}
		if (searchView != null) {
			/*
			 * MENU AVANCADO
			 */
			// este item de menu sera uma checkbox
			MenuItem item = menu.findItem(R.id.menu_busca_avancada);
			// Requires setListener to have been called first. menu_busca_avancada must exist
			// whenever the search item does.
			if (preferencias.isUsaBuscaAvancada())
				item.setIcon(android.R.drawable.checkbox_on_background);
			else 
				item.setIcon(android.R.drawable.checkbox_off_background);
			item.setCheckable(true);
			item.setChecked(preferencias.isUsaBuscaAvancada());
			/*
			 * FIM MENU AVANCADO
			 */
			searchView.setQuery(retornaTextoAvancado(queryAtual), false);
		}
	}
		
	
	/**
	 * Ações realizadas aos clicar no menu gerado por {@link SearchView}
	 * @param featureId
	 * @param item
	 */
	public boolean aoClicarNoItemDoMenu(int featureId, MenuItem item) {
		
		if (item.getItemId() == R.id.menu_busca_avancada && item.isCheckable()) {
			
			// lembrar de pegar o atual valor dessa checkbox
			// antes de atualizar o seu novo valor
			boolean isChecked = item.isChecked();
	
			if (!isChecked)
				item.setIcon(android.R.drawable.checkbox_on_background);
			else 
				item.setIcon(android.R.drawable.checkbox_off_background);
			preferencias.setUsaBuscaAvancada(!isChecked);
			preferencias.salvarPreferencias();
			// Converts the current text to the new mode and submits it, which reruns the search.
			String txt = searchView.getQuery().toString();
			searchView.setQuery(retornaTextoAvancado(txt), true);
			item.setChecked(!isChecked);
			return true;
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		Log.i("Query Changed", newText);
		if (flag_text == 0) {
			String texto_avancado = retornaTextoAvancado(newText);
			Log.i("albelix", "observando " + texto_avancado);
			if (!texto_avancado.equals(newText)) {
				flag_text = 1;
				searchView.setQuery(texto_avancado, false);
				flag_text = 0;
			}
		}
		// Empty text, or the lone "%" that advanced mode produces for it, clears the filter. Other
		// edits wait for submit.
		if (newText.length() == 0 || newText.equalsIgnoreCase("%")){
			listener.aoPesquisar("");
		}
		return true;
	}
	
	/**
	 * Ação executada ao preesionar o botao de pesquisa no android.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		Log.i("submetendo busca rapida", query);
		queryAtual = query;
		listener.aoPesquisar(queryAtual);
		// Returning false lets SearchView also run its default submit action.
		return false;
	}
	
	
	/**
	 * <p>retorna um texto com os caracteres para busca avancada</p>
	 * @param textoAtual texto atual
	 */
	protected String retornaTextoAvancado(CharSequence textoAtual) {
		// Advanced mode turns each whitespace character into "%" and adds a leading "%", e.g. "ab
		// cd" -> "%ab%cd". Otherwise each "%" becomes a space and the ends are trimmed, e.g.
		// "%ab%cd" -> "ab cd".
		CharSequence ret;
		if (preferencias.isUsaBuscaAvancada()) {
			ret = textoAtual.toString().replaceAll("\\s", "%");
			if (!ret.toString().startsWith("%"))
				ret = "%" + ret;
		} else {
			ret = textoAtual.toString().replaceAll("%", " ").toString().trim();
		}
		return ret.toString();
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.i("on key", String.valueOf(keyCode));
		// Returning false leaves key handling to the SearchView.
		return false;
	}

}
