/*
 * Holds the branch of an order as a mutable object: the code starts at 0 and the description as an
 * empty string until the setters run.
 */
package br.com.albelix.modelos.pedido;

/**
 * Filial do pedido: código e descrição.
 */
public class Filial {

	private int codigo;
	private String descricao = "";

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
}
