package br.com.albelix.beans;

/**
 * Daily row of the debit/credit report: the date as title, the difference and the values as description and detail.
 */
public class ListaRDebCredBean extends JBaseBean {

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
