/*
 * Client summary attached to a no-sale record: code, legal name, trade name and tax id.
 */
package br.com.albelix.modelos.naovenda;

public class NaoVendaCliente {

	private String razao = "";
	
	private String fantasia = "";
	
	private String cnpjcpf = "";
	
	private int codigo;

	public NaoVendaCliente() {}
	
	public NaoVendaCliente(int codigo, String razao, String fantasia, String cnpjcpf) {
		// Runs the field initialisers first; null arguments still replace the empty-string
		// defaults, so only the no-argument form guarantees non-null text.
		this();
		this.codigo = codigo;		
		this.razao = razao;
		this.fantasia = fantasia;
		this.cnpjcpf = cnpjcpf;
	}
	
	public int Codigo() {
		
		return codigo;
	}
		
	public String Razao() {				
		return razao;
	}
		
	public String Fantasia() {
		return fantasia;
	}
		
	public String Cnpjcpf(){		
		return cnpjcpf;
	}
}
