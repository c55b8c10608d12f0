/*
 * Adds an int pzmedio and a boolean negociado to JBaseBean. Both are plain values that default to
 * 0 and false.
 */
package br.com.albelix.beans;

public class PlPg extends JBaseBean {

	private boolean negociado;
	private int pzmedio;

	public void setPzmedio(int pzmedio) {
		this.pzmedio = pzmedio;
	}

	public int getPzmedio() {
		return pzmedio;
	}

	public void setNegociado(boolean negociado) {
		this.negociado = negociado;
	}

	public boolean isNegociado() {
		return negociado;
	}	
	
}
