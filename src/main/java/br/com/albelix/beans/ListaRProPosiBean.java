package br.com.albelix.beans;

/**
 * Product row of the positivated products report; positivado marks a sale in the current month.
 */
public class ListaRProPosiBean extends JBaseBean {

	private String titulo;
	private String detalhe;
	private boolean positivado;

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

	public boolean isPositivado() {
		return positivado;
	}

	public void setPositivado(boolean positivado) {
		this.positivado = positivado;
	}

}
