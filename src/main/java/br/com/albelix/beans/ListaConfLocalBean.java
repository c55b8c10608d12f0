package br.com.albelix.beans;

/**
 * One row of the local settings list (DAOListagemConfiguracaoLocal): title, hint text (detalhe)
 * and the current value (descricao, from JBaseBean).
 */
public class ListaConfLocalBean extends JBaseBean {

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
