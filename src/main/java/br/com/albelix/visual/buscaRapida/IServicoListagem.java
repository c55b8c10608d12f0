/*
 * Declares one hook through which implementers apply their listing preferences.
 */
package br.com.albelix.visual.buscaRapida;

public interface IServicoListagem {
	public abstract void setPreferencias();
}
