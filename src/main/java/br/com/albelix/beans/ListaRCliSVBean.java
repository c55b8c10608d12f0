package br.com.albelix.beans;

/**
 * Row of the clients-without-sale report: name as title, days as description, last purchase as detail.
 */
public class ListaRCliSVBean extends JBaseBean {

	private String titulo;
	private String detalhe;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

}
