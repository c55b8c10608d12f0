package br.com.albelix.beans;

/**
 * Client row of the overdue report; its children are the client's overdue titles (ListaRInadBean).
 */
public class ListaRInadBeanPai extends JBaseBeanPai {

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
