package br.com.albelix.beans;

/**
 * Line of the commission report: the item as title and its value as description.
 */
public class ListaRComBean extends JBaseBean {

	private String titulo;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

}
