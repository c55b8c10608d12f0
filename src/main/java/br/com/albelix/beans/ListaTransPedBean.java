package br.com.albelix.beans;

/**
 * One order waiting to be sent (ListaTransPed): client as title, status as subtitle, number and
 * type as description, value and item count as detail.
 */
public class ListaTransPedBean extends JBaseBean {

	private String titulo;
	private String subTitulo;
	private String detalhe;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getSubTitulo() {
		return subTitulo;
	}

	public void setSubTitulo(String subTitulo) {
		this.subTitulo = subTitulo;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}
}
