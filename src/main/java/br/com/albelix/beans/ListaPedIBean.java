/*
 * Holds the texts and two flags of one order-item row through plain getters and setters.
 */
package br.com.albelix.beans;

/**
 * Linha da lista de itens de um pedido.
 */
public class ListaPedIBean {

	private long codigo;
	private String titulo;
	private String subtitulo;
	private String descricao;
	private String detalhe;
	private String detalhe2;

	/**
	 * Both flags start false, and every text field starts null until set.
	 */
	private boolean positivado;
	private boolean promocao;

	public long getCodigo() {
		return codigo;
	}

	/**
	 * Takes an int that is widened into the long field, so only values in the int range can be
	 * stored even though getCodigo returns a long.
	 */
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getSubTitulo() {
		return subtitulo;
	}

	public void setSubTitulo(String subtitulo) {
		this.subtitulo = subtitulo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public String getDetalhe2() {
		return detalhe2;
	}

	public void setDetalhe2(String detalhe2) {
		this.detalhe2 = detalhe2;
	}

	public boolean isPositivado() {
		return positivado;
	}

	public void setPositivado(boolean positivado) {
		this.positivado = positivado;
	}

	public boolean isPromocao() {
		return promocao;
	}

	public void setPromocao(boolean promocao) {
		this.promocao = promocao;
	}
}
