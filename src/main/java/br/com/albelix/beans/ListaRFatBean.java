package br.com.albelix.beans;

/**
 * One day of the billing report (ListaRFat): the date as title, value and counts as description and detail.
 */
public class ListaRFatBean extends JBaseBean {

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
