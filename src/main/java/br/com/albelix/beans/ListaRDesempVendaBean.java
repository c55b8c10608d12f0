package br.com.albelix.beans;

/**
 * Daily row of the sales performance report: the day as title, goal and sales as description and detail.
 */
public class ListaRDesempVendaBean extends JBaseBean {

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
