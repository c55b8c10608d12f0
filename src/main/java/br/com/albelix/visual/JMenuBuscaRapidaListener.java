/*
 * Receives search text from JMenuBuscaRapida; an empty text means reset the search.
 */
package br.com.albelix.visual;

public interface JMenuBuscaRapidaListener {
	public abstract void aoPesquisar(String texto);
}
