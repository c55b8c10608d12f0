/*
 * Immutable title and description pair; both are fixed by the constructor and read through
 * capitalized accessors with no setters.
 */
package br.com.albelix.beans;

public class ListaConfRemotaBean {
	private String titulo;
	private String descricao;

	public ListaConfRemotaBean(String titulo, String descricao) {
		this.titulo = titulo;
		this.descricao = descricao;
	}

	public String Titulo() {
		return this.titulo;
	}

	public String Descricao() {
		return this.descricao;
	}
}
