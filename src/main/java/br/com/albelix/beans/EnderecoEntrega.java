/*
 * Adds a neighbourhood text and a municipality description to JBaseBean; both stay null until set,
 * and the setters store any value as given.
 */
package br.com.albelix.beans;

public class EnderecoEntrega extends JBaseBean {

	private String bairro;
	private String descricaoMunicipio;

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public void setDescricaoMunicipio(String descricaoMunicipio) {
		this.descricaoMunicipio = descricaoMunicipio;
	}

	public String getBairro() {
		return bairro;
	}

	public String getDescricaoMunicipio() {
		return descricaoMunicipio;
	}
	
	 

}
