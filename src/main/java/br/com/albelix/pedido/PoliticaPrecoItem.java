/*
 * Keeps the price of one order item consistent across three linked values: valor (price per unit
 * of qtde), valorUnit (valor split by divisorUnitario) and percDesc (discount against
 * valorTabela). Each price setter sets one of these and recomputes the other two. Setting qtde
 * runs the quantity-discount rules again, and a matching rule overrides the price. The totals
 * multiply valor by qtde and add IPI and ST, computed from the ICMS/ST parameters on each call.
 */
package br.com.albelix.pedido;

import br.com.albelix.LibAuxiliares.Moeda;

import java.util.List;

public class PoliticaPrecoItem {

	private int qtde;
	private float valor, valorUnit, percDesc, valorTabela, percIPI;
	private int divisorUnitario;
	private int modalidade_st;
	private float percST;
	private List<RegraDescontoPorQuantidade> listaDescQtde;
	private RegraDescontoPorQuantidade regraVigente;
	private boolean calculaST;

	private float stproiva, stprpercredbc, stprpautaicms, stprpautaiscmsst, stproaliqicms;

	/**
	 * Prices are rounded to 4 decimals and percentages with Moeda's default rounding.
	 * verificaDescQtde then runs, so a matching rule can replace the valor, valorUnit and percDesc
	 * passed in.
	 */
	public PoliticaPrecoItem(int qtde, int divisorUnitario, float valor, float valorTabela, float valorUnit, float percDesc, float percST, boolean calculaST, int modalidade_st, List<RegraDescontoPorQuantidade> listaDescQtde,
			float percIPI, float stproiva, float stprpercredbc, float stprpautaicms, float stprpautaiscmsst, float stproaliqicms) {
		this.qtde = qtde;
		this.divisorUnitario = divisorUnitario;
		this.valor = Moeda.arredonda(valor, 4);
		this.valorTabela = Moeda.arredonda(valorTabela, 4);
		this.valorUnit = Moeda.arredonda(valorUnit, 4);
		this.percDesc = Moeda.arredonda(percDesc);
		this.percST = Moeda.arredonda(percST);
		this.calculaST = calculaST;
		this.modalidade_st = modalidade_st;
		this.listaDescQtde = listaDescQtde;
		this.regraVigente = null;
		this.percIPI = percIPI;
		this.stproiva = stproiva;
		this.stprpercredbc = stprpercredbc;
		this.stprpautaicms = stprpautaicms;
		this.stprpautaiscmsst = stprpautaiscmsst;
		this.stproaliqicms = stproaliqicms;
		verificaDescQtde();
	}

	// -----------------------------------------------------------
	// TOTAIS
	// -----------------------------------------------------------

	public void setValor(float v) {
		// Example: valorTabela 10, v 9, divisor 2 gives valorUnit 4.5 and percDesc -(9-10)/10*100
		// = 10.
		this.valor = v;
		valorUnit = Moeda.arredonda(getValor() / (float) getDivisorUnitario());
		percDesc = Moeda.arredonda(-(valor - valorTabela) / valorTabela * 100F);

	}

	public void setValorUnit(float v) {
		valorUnit = v;
		valor = getValorUnit() * getDivisorUnitario();
		percDesc = Moeda.arredonda(-(valor - valorTabela) / valorTabela * 100F);

	}

	public void setPercDesc(float v) {
		percDesc = Moeda.arredonda(v);
		// Example: valorTabela 10, v 15 gives valor 8.5, and with divisor 2 gives valorUnit 4.25.
		valor = valorTabela - (((percDesc / 100F) * valorTabela));
		valorUnit = Moeda.arredonda(getValor() / (float) getDivisorUnitario());

	}

	public float getValorTotal() {

		return (float) getQtde() * valor;

	}

	/**
	 * The ICMS base is chosen in this order: per-quantity pauta, then reduced base, then the full
	 * total when an ICMS rate exists, otherwise 0. ST applies only when percST > 0. Its base is
	 * the ST pauta times qtde, or (total + IPI) reduced, or total + IPI, then raised by IVA, taxed
	 * by percST and reduced by own ICMS. Example: total 100, IPI 10%, ICMS 18%, no pauta or
	 * reduction, IVA 40, percST 18 gives 110*1.4*0.18 - 18 = 9.72.
	 */
	public float getValorST() {

		float vbasepraicms = 0, vbasepraicmsst = 0;

		if (this.stprpautaicms > 0.0F) {
			vbasepraicms = getQtde() * this.stprpautaicms;
		} else if (this.stprpercredbc > 0.0F) {
			vbasepraicms = (getValorTotal() * (this.stprpercredbc / 100.0F));
		} else if (this.stproaliqicms > 0.0F) {
			vbasepraicms = getValorTotal();
		}

		float vicms = Moeda.arredonda((vbasepraicms * (this.stproaliqicms / 100.0F)), 2);
		float vipi = getValorTotal() * (this.percIPI / 100.0F);

		if (percST > 0) {

			int _base = getQtde();

			if (this.stprpautaiscmsst > 0.0F) {
				vbasepraicmsst = (_base * this.stprpautaiscmsst);
			} else if (this.stprpercredbc > 0.0F) {
				vbasepraicmsst = ((getValorTotal() + vipi) * (this.stprpercredbc / 100.0F));
			} else {
				vbasepraicmsst = ((getValorTotal() + vipi));
			}

			return Moeda.arredonda((((vbasepraicmsst * (1 + (this.stproiva / 100.0F)) * (percST / 100.0F)) - vicms)), 2);

		} else {
			return Moeda.arredonda(0, 2);
		}

	}

	public float getValorComST() {
		float st = getValorST();
		float total = getValorTotal();
		return total + st;
	}

	public float getValorTotalComImposto() {

		return getValorComST() + getValorIPI();

	}

	public float getValorIPI() {
		return getValorTotal() * (percIPI / 100F);
	}

	/**
	 * A non-positive divisor is replaced by 1 and stored, so the divisions above never divide by
	 * zero.
	 */
	public int getDivisorUnitario() {
		if (divisorUnitario <= 0) {
			divisorUnitario = 1;
		}
		return divisorUnitario;
	}

	public void setQtde(int qtde) {
		this.qtde = qtde;
		verificaDescQtde();
	}

	public float getValor() {
		return valor;
	}

	public int getQtde() {
		return qtde;
	}

	public float getValorUnit() {
		return valorUnit;
	}

	public float getPercDesc() {
		return percDesc;
	}

	/**
	 * Returns 0 when no rule is active, so isDentroRegraDescontoPorQuantidade depends on rule
	 * codes being above 0.
	 */
	public int getCodigoDescQtde() {

		if (regraVigente == null) {
			return 0;
		}

		return regraVigente.getCodigo();
	}

	public boolean isDentroRegraDescontoPorQuantidade() {
		return getCodigoDescQtde() > 0;
	}

	public float getPercST() {
		return percST;
	}

	public float getValorTabela() {
		return valorTabela;
	}

	private void verificaDescQtde() {

		// Starts with no active rule; a null or empty list returns at once and leaves valor,
		// valorUnit and percDesc untouched.
		regraVigente = null;

		if (listaDescQtde == null || listaDescQtde.size() <= 0) {
			return;
		}

		// Every rule tried rewrites valor and valorUnit. If none matches, the price is rebuilt
		// from valorTabela and percDesc, and regraVigente stays null.
		for (RegraDescontoPorQuantidade regra : listaDescQtde) {
			valor = regra.getValorFinal(qtde);
			valorUnit = Moeda.arredonda((regra.getValorFinal(qtde) / (float) getDivisorUnitario()));

			if (regra.isDentroDaRegraPromocional(qtde)) {
				// While a rule is active percDesc is 0, even though valor differs from
				// valorTabela. Example: rule 10..20 at 5% on 100 with qtde 12 gives valor 95 and
				// percDesc 0.
				percDesc = 0;

				regraVigente = regra;
				break;
			}

		}

		if (regraVigente == null) {
			setPercDesc(percDesc);
		}

	}

}
