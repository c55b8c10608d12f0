package br.com.albelix.visual.buscaRapida;

/**
 * Listener que direciona para a classe do acão do clique do menu de buscaRapida.
 * @{code OnQueryTextListener} repassa a sua pesquisa após o usuário clicar no menu de buscaRapida.
 *
 */
public interface JMenuBuscaRapidaListener {
	/**
	 * Receives "" when the search field is emptied, and the submitted text on submit.
	 */
	void aoPesquisar(String textoBusca);
}
