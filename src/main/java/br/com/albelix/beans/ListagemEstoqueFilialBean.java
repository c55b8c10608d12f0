package br.com.albelix.beans;

/**
 * Stock of one product in one branch. The code is a long, so this bean does not extend
 * JBaseBean.
 */
public class ListagemEstoqueFilialBean {

	private long codigo;
	private String titulo;
	private String descricao;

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

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
