/*
 * Client maintenance list row adding a title and a detail to JBaseBean; both stay null until set.
 */
package br.com.albelix.beans;

public class ListaManterClienteBean extends JBaseBean {

	private String titulo;
	private String detalhe;
	
	
	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}
	
	public String getDetalhe() {
		return detalhe;
	}
	
	public String getTitulo() {
		return titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}


}
