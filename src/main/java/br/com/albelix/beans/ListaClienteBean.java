/*
 * Client list row on top of JBaseBean with title, detail, second description, tax id and a
 * registration status. The constructor sets every string to empty and each string setter ignores
 * null, so those getters never return null.
 */
package br.com.albelix.beans;

public class ListaClienteBean extends JBaseBean {

	private String titulo;
	private String detalhe; 
	private String descricao2; 


	private String cnpjcpf;

	private int sta_cad;

	public ListaClienteBean() {
		titulo = "";
		detalhe = "";
		descricao2 = "";
		cnpjcpf = "";
		sta_cad = 0;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		if (titulo != null)
			this.titulo = titulo;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		if (detalhe != null)
			this.detalhe = detalhe;
	}
	
	/**
	 * A client counts as new while the inherited codigo is still 0.
	 */
	public boolean isNovo()
	{
		return (this.codigo == 0);		
	}

	

	public void setCnpjcpf(String cnpjcpf) {
		if (cnpjcpf != null)
			this.cnpjcpf = cnpjcpf;
	}

	public String getCnpjcpf() {
		return cnpjcpf;
	}

	public void setSta_cad(int sta_cad) {
		this.sta_cad = sta_cad;
	}

	public int getSta_cad() {
		return sta_cad;
	}

	

	public void setDescricao2(String descricao2) {
		if (descricao2 != null)
			this.descricao2 = descricao2;
	}
	
	
	public String getDescricao2() {
		return descricao2;
	}

	/**
	 * Joins the inherited descricao, titulo and detalhe with no separator between them.
	 */
	@Override
	public String toString() {
		return this.descricao + this.titulo + this.detalhe;
	}

}
