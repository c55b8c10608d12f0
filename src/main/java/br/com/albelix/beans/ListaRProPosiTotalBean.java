/*
 * Holds positive and non-positive counts and derives their total and whole-number percentages.
 * Both percentages return 0 when the total is 0.
 */
package br.com.albelix.beans;

public class ListaRProPosiTotalBean {

	private long positivado = 0;
	private long naoPositivado = 0;

	public ListaRProPosiTotalBean(long positivado,
			long naoPositivado) {
		this.positivado = positivado;
		this.naoPositivado = naoPositivado;
	}

	public float NaoPositivado() {
		return naoPositivado;
	}

	public int PercentualPositivado() {
		if (this.Total() == 0) {
			return 0;
		}
		// Float operands keep the division fractional, and the cast then truncates: 1 of 3 gives
		// 33 and 2 of 3 gives 66, so the two percentages can sum to 99.
		return (int) ((this.Positivado() / this.Total()) * 100);
	}

	public int PercentualNaoPositivado() {
		if (this.Total() == 0) {
			return 0;
		}
		return (int) ((this.NaoPositivado() / this.Total()) * 100);
	}

	public float Positivado() {
		return positivado;
	}

	public float Total() {
		return (this.Positivado() + this.NaoPositivado());
	}
}
