/*
 * Quantity-range discount row: holds a range from de to ate, a discount percentage and an original
 * value, derives the discounted value, and reports the range as its description and its lower
 * bound as its code.
 */
package br.com.albelix.beans;

public class BeanDescQtde extends JBaseBean {

	private int de;
	private int ate;
	private float desc;
	private float vlr_original;

	public void setDe(int de) {
		this.de = de;
	}

	public int getDe() {
		return de;
	}

	public void setAte(int ate) {
		this.ate = ate;
	}

	public int getAte() {
		return ate;
	}

	public void setDesc(float desc) {
		this.desc = desc;
	}

	public float getDesc() {
		return desc;
	}

	public void setVlr_original(float vlr_original) {
		this.vlr_original = vlr_original;
	}

	public float getVlr_original() {
		return vlr_original;
	}

	/**
	 * Applies desc as a percentage: vlr_original 200 with desc 10 gives 200 - 20 = 180, in float
	 * arithmetic.
	 */
	public float getVlr() {
		return vlr_original - (desc * vlr_original / 100);
	}

	@Override
	public String getDescricao() {
		return " De " + getDe() + " até " + getAte();
	}

	/**
	 * Codes come from de, so two ranges starting at the same quantity report the same code.
	 */
	@Override
	public int getCodigo() {
		return getDe();
	}

	@Override
	public String toString() {
		return getDescricao();
	}
}
