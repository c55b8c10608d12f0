/*
 * Pairs a no-sale reason code with its description; both are fixed at construction and only read
 * afterwards.
 */
package br.com.albelix.modelos.motivonaovenda;

public class MotivoNaoVenda {

	private int codigo;
	private String descricao;

	public MotivoNaoVenda(int codigo, String descricao) {
		
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	public int Codigo() {

		return codigo;
	}
	
	public String Descricao () {
		
		return descricao;
	}
}
