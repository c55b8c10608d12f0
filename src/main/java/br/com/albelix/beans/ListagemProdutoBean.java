/*
 * Holds one catalogue product row as plain get/set pairs with no checks, so every field stays
 * null, 0 or false until a caller sets it.
 */
package br.com.albelix.beans;

/**
 * One product row of the catalogue. The code is a long, so this bean does not extend JBaseBean.
 */
public class ListagemProdutoBean {

	private long codigo;
	private String titulo;
	private String subtitulo;
	private String descricao;
	private String descricao2;
	private String detalhe;
	private String detalhe2;
	/**
	 * Stock is kept as text, so it is shown as given and any numeric use has to parse it first.
	 */
	private String estoque;
	private String corrgb;
	private boolean positivado;

	public long getCodigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	/**
	 * The accessor pair is spelled SubTitulo, so bean-style lookups see a property named subTitulo
	 * while the field is subtitulo.
	 */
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

	public String getDescricao2() {
		return descricao2;
	}

	public void setDescricao2(String descricao2) {
		this.descricao2 = descricao2;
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

	public String getEstoque() {
		return estoque;
	}

	public void setEstoque(String estoque) {
		this.estoque = estoque;
	}

	public String getCorrgb() {
		return corrgb;
	}

	public void setCorrgb(String corrgb) {
		this.corrgb = corrgb;
	}

	public boolean isPositivado() {
		return positivado;
	}

	public void setPositivado(boolean positivado) {
		this.positivado = positivado;
	}

}
