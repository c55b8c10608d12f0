/*
 * Holds the delivery address of an order as a mutable object filled through setters. The text
 * fields start as empty strings rather than null, and the code starts at 0.
 */
package br.com.albelix.modelos.pedido;

/**
 * Endereço de entrega do pedido. Código 0 significa o endereço do próprio cliente.
 */
public class EnderecoDeEntrega {

	/**
	 * It stays 0 until setCodigo is called, which by the class comment means the client's own
	 * address.
	 */
	private int codigo;
	private String rua = "";
	private String bairro = "";
	private String municipio = "";
	private String cep = "";

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public void setRua(String rua) {
		this.rua = rua;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public int Codigo() {
		return codigo;
	}

	public String Rua() {
		return rua;
	}

	public String Bairro() {
		return bairro;
	}

	public String Municipio() {
		return municipio;
	}

	public String Cep() {
		return cep;
	}
}
