/*
 * Billing option of an order: code, description and abbreviation, each set through its own setter.
 * Description and abbreviation start empty, so an untouched instance returns empty strings, not
 * null.
 */
package br.com.albelix.modelos.pedido;

public class Cobranca {

	private int codigo;
	private String descricao = "";
	private String sigla = "";
	
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public int Codigo() {
		return codigo;
	}
	
	public String Descricao() {
		
		return descricao;
	}
	
	public void setSigla(String sigla) {
		this.sigla = sigla;
	}
	
	public String Sigla() {
		return sigla;
	}

}
