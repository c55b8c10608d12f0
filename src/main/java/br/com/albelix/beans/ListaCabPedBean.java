package br.com.albelix.beans;

/**
 * Linha do cabeçalho do pedido: além de código, descrição, ícone e visibilidade, traz o título.
 */
public class ListaCabPedBean extends JBaseBean {

	private String titulo = "";

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
}
