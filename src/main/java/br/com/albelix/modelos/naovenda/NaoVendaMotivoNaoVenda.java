/*
 * No-sale reason as carried inside a NaoVenda; the no-argument constructor leaves code 0 and
 * description null.
 */
package br.com.albelix.modelos.naovenda;

public class NaoVendaMotivoNaoVenda {

	private int codigo;
	
	private String descricao;	

	public NaoVendaMotivoNaoVenda() { }
	
	public NaoVendaMotivoNaoVenda(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	public int Codigo() {
		
		return codigo;
	}
		
	public String Descricao() {				
		return descricao;
	}
}
