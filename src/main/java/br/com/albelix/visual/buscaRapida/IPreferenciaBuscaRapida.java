package br.com.albelix.visual.buscaRapida;

/**
 * Implementar preferencia de acordo com a tela.
 *
 */
public interface IPreferenciaBuscaRapida {
	boolean isUsaBuscaAvancada();
	void setUsaBuscaAvancada(boolean usa);
	/**
	 * JMenuBuscaRapida calls this right after every setUsaBuscaAvancada.
	 */
	void salvarPreferencias();
}
