/*
 * Combo offer row for an order, holding its order-link code, the combo code, a description, start
 * and end date texts and a quantity. Only codigo and quantidade have setters, so they are the only
 * values that change after construction.
 */
package br.com.albelix.beans;

public class ListaPedComboBean {

	private long codigo = 0; // sera igual a zero qdo nao estiver incluso no
								// pedido.
	private long codigoCombo;
	private String descricao;
	private String dtInicio;
	private String dtFim;
	private int quantidade = 0;

	/**
	 * The constructor overwrites the field initializers, so passing codigo 0 builds a combo not
	 * yet in the order.
	 */
	public ListaPedComboBean(long codigo, long codigoCombo,
			String descricao, String dtInicio, String dtFim, int quantidade) {
		this.codigo = codigo;
		this.codigoCombo = codigoCombo;
		this.descricao = descricao;
		this.dtInicio = dtInicio;
		this.dtFim = dtFim;
		this.quantidade = quantidade;
	}

	public long Codigo() {
		return this.codigo;
	}

	public long CodigoCombo() {
		return this.codigoCombo;
	}

	public String Descricao() {
		return this.descricao;
	}

	public String DtFim() {
		return this.dtFim;
	}

	public String DtInicio() {
		return this.dtInicio;
	}

	public int Quantidade() {
		return this.quantidade;
	}

	/**
	 * Any codigo of 0 or below counts as absent, not just 0.
	 */
	public boolean isPresente() {
		return this.codigo > 0;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

}
