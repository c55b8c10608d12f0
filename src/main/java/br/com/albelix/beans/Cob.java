/*
 * Adds a font colour text and two flags to JBaseBean; a new instance starts selectable and not
 * default until the setters change that.
 */
package br.com.albelix.beans;

public class Cob extends JBaseBean {

	private String corFonte;
	private boolean selecionavel;
	private boolean padrao;
	
	
	
	public Cob() {
		selecionavel = true;
		padrao = false;
	}
	
	public void setCorFonte(String corFonte) {
		this.corFonte = corFonte;
	}
	public String getCorFonte() {
		return corFonte;
	}
	public void setSelecionavel(boolean selecionavel) {
		this.selecionavel = selecionavel;
	}
	public void setPadrao(boolean padrao) {
		this.padrao = padrao;
	}
	public boolean isSelecionavel() {
		return selecionavel;
	}
	public boolean isPadrao() {
		return padrao;
	}

}
