/*
 * Order client with tax id, code, trade name and legal name, filled field by field through setters
 * after the empty constructor; text fields stay null until set.
 */
package br.com.albelix.modelos.pedido;

public class Cliente {

	private String cnpjcpf;
	/**
	 * Held as long, unlike the int codes in the no-sale client type.
	 */
	private long codigo;
	private String fantasia;
	private String razao;
	
	public Cliente() {	}


	public void setCnpjcpf(String cnpjcpf) {

		this.cnpjcpf = cnpjcpf;
	}
	
	public void setCodigo(long codigo) {

		this.codigo = codigo;
	}
	
	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}
	
	public void setRazao(String razao) {

		this.razao = razao;
	}
	

	public String Cnpjcpf() {
		return cnpjcpf;
	}
	
	public long Codigo() {
		return codigo;
	}
	
	public String Fantasia() {
		return fantasia;
	}

	public String Razao() {
		return razao;
	}
	
	
}
