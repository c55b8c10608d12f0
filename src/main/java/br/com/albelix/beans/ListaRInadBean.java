package br.com.albelix.beans;

/**
 * One overdue title (rinad_item) under its client in the overdue report.
 */
public class ListaRInadBean extends JBaseBean {

	private String detalhe;

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

}
