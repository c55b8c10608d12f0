package br.com.albelix.beans;

/**
 * Daily row of the sales summary: the day as title, sales and goal as description and detail.
 */
public class ResumoVenTabDiarioBean extends JBaseBean {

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
