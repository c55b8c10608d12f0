/*
 * Describes one quantity-range discount: a quantity from qtdeDe to qtdeAte, both inclusive, gets
 * valorOriginal minus percDesc percent, and any other quantity gets valorOriginal. Example: range
 * 10..20, 5% on 100 gives 95 for qtde 15 and 100 for qtde 21.
 */
package br.com.albelix.pedido;

public class RegraDescontoPorQuantidade {

	private float qtdeDe, qtdeAte, percDesc, valorOriginal;

	private int codigo;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public float getQtdeDe() {
		return qtdeDe;
	}

	public void setQtdeDe(float qtdeDe) {
		this.qtdeDe = qtdeDe;
	}

	public float getQtdeAte() {
		return qtdeAte;
	}

	public void setQtdeAte(float qtdeAte) {
		this.qtdeAte = qtdeAte;
	}

	public float getPercDesc() {
		return percDesc;
	}

	public void setPercDesc(float percDesc) {
		this.percDesc = percDesc;
	}

	public void setValorOriginal(float valorOriginal) {
		this.valorOriginal = valorOriginal;
	}

	public boolean isDentroDaRegraPromocional(float qtde) {
		return (qtde >= qtdeDe && qtde <= qtdeAte);
	}

	public float getValorFinal(float qtde) {
		return isDentroDaRegraPromocional(qtde) ? getValorPromocional() : getValorOriginal();
	}

	/**
	 * Prices the lower bound, which is the promotional value whenever qtdeDe <= qtdeAte.
	 */
	public float getValorExemplo() {
		return getValorFinal(qtdeDe);
	}

	private float getValorPromocional() {
		return valorOriginal - ((percDesc * valorOriginal) / 100F);
	}

	private float getValorOriginal() {
		return valorOriginal;
	}

}
