package br.com.albelix.beans;

/**
 * Linha da lista de componentes de um produto combo (kit).
 */
public class ListaKitBean extends JBaseBean {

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
