package br.com.albelix.beans;

/**
 * One item of the order being copied. presente says whether the product has a price in the
 * current price list.
 */
public class ListaCopiaProdutosBean extends JBaseBean {

	private String titulo;
	private String detalhe;
	private boolean presente;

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

	public boolean isPresente() {
		return presente;
	}

	public void setPresente(boolean presente) {
		this.presente = presente;
	}
}
