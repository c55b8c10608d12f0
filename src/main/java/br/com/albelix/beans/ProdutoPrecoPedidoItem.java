/*
 * Holds one product together with its price-list entry and, when present, the matching order line,
 * and derives the values an order screen needs. All state is set through one constructor; after
 * that, only the order ST and IPI values and the tax fields can change, through their setters.
 * Most accessors return a field directly. A few prefer order-line values over price-list ones:
 * Valor, PercDescontoPermitido and PercAumentoPermitido use the order value when it is positive.
 * ValorMinimoPermitido and ValorMaximoPermitido apply the effective percentage to the table price
 * without markup, and PercDesconto drops the discount for promotions of type "F" or "A".
 */
package br.com.albelix.beans;

import br.com.albelix.LibAuxiliares.Moeda;

public class ProdutoPrecoPedidoItem {

	private long procod;
	private String prodes;
	private String proref;
	private String proemb;
	private int prodivunit;
	private String promarca;
	private String proncm;
	private String procodbar;
	private String proarqfoto;
	private int progrupo1cod;
	private int progrupo2cod;
	private int proprocorcod;
	private String promaster;
	private int proest;
	private int promultiplo;
	private int estqtde;

	/**
	 * pmprovl feeds Valor and ValorUnitario, while pmprovlsemmaj is the base for ValorTabela and
	 * the minimum and maximum allowed prices.
	 */
	private float pmprovl;
	private float pmstproperc;
	private int pmpromcod;
	private int pmlpcod;
	private int pmpzmed;
	private String pmpromtipovalor;
	private float pmdesc;
	private float pmaum;
	private float pmprovlsemmaj;

	private int brindecod;

	/**
	 * Of these order-line fields, pedivl, pediprodesc and pediproaum override their price-list
	 * counterparts when positive.
	 */
	private int _id;
	private long pediprocod;
	private float pediprodesc;
	private float pediproaum;
	private float pedivl;
	private int pediqt;
	private float pedipercdesc;
	private String pedipromarca;
	private float pedpercmarj;
	private float pmprovlipi;
	private float pedistprovl;
	private float pedivlipi;

	private float stproiva;
	private float stprpercredbc;
	private float stprpautaicms;
	private float stprpautaiscmsst;
	private float stproaliqicms;

	/**
	 * Parameters follow the field declaration order and many neighbours share a type, so two
	 * swapped arguments still compile and silently mix up values.
	 */
	public ProdutoPrecoPedidoItem(long procod, String prodes, String proref,
			String proemb, int prodivunit, String promarca, String proncm,
			String procodbar, String proarqfoto, int progrupo1cod,
			int progrupo2cod, int proprocorcod, String promaster, int proest,
			int promultiplo, int estqtde, float pmprovl, float pmstproperc,
			int pmpromcod, int pmlpcod, int pmpzmed, String pmpromtipovalor,
			float pmdesc, float pmaum, float pmprovlsemmaj, int brindecod,
			int _id, long pediprocod, float pediprodesc, float pediproaum,
			float pedivl, int pediqt, float pedipercdesc,
			String pedipromarca, float pedpercmarj, float pmprovlipi,
			float pedistprovl, float pedivlipi, float stproiva,
			float stprpercredbc, float stprpautaicms, float stprpautaiscmsst,
			float stproaliqicms) {
		super();
		this.procod = procod;
		this.prodes = prodes;
		this.proref = proref;
		this.proemb = proemb;
		this.prodivunit = prodivunit;
		this.promarca = promarca;
		this.proncm = proncm;
		this.procodbar = procodbar;
		this.proarqfoto = proarqfoto;
		this.progrupo1cod = progrupo1cod;
		this.progrupo2cod = progrupo2cod;
		this.proprocorcod = proprocorcod;
		this.promaster = promaster;
		this.proest = proest;
		this.promultiplo = promultiplo;
		this.estqtde = estqtde;

		this.pmprovl = pmprovl;
		this.pmstproperc = pmstproperc;
		this.pmpromcod = pmpromcod;
		this.pmlpcod = pmlpcod;
		this.pmpzmed = pmpzmed;
		this.pmpromtipovalor = pmpromtipovalor;
		this.pmdesc = pmdesc;
		this.pmaum = pmaum;
		this.pmprovlsemmaj = pmprovlsemmaj;

		this.brindecod = brindecod;

		this._id = _id;
		this.pediprocod = pediprocod;
		this.pediprodesc = pediprodesc;
		this.pediproaum = pediproaum;
		this.pedivl = pedivl;
		this.pediqt = pediqt;
		this.pedipercdesc = pedipercdesc;
		this.pedipromarca = pedipromarca;
		this.pedpercmarj = pedpercmarj;
		this.pmprovlipi = pmprovlipi;
		this.pedistprovl = pedistprovl;
		this.pedivlipi = pedivlipi;

		this.stproiva = stproiva;
		this.stprpercredbc = stprpercredbc;
		this.stprpautaicms = stprpautaicms;
		this.stprpautaiscmsst = stprpautaiscmsst;
		this.stproaliqicms = stproaliqicms;
	}

	public long CodigoProdudo() {
		return procod;
	}

	public String Referencia() {
		return proref;
	}

	public String Descricao() {
		return prodes;
	}

	public String Embalagem() {
		return proemb;
	}

	public int EstoqueProduto() {
		return proest;
	}

	public int EstoqueFilial() {
		return estqtde;
	}

	public String Master() {
		return promaster;
	}

	/**
	 * Takes the effective discount percentage off the table price without markup, then rounds to
	 * two decimals with Moeda.arredonda; for example, 50.00 with a 10 percent discount gives 50 *
	 * 0.9 = 45.00.
	 */
	public float ValorMinimoPermitido() {
		return Moeda.arredonda(pmprovlsemmaj
				* (float) (1 - (PercDescontoPermitido() / 100.0)), 2);
	}

	/**
	 * Works the same way with the effective increase percentage: 50.00 with 5 percent gives 50 *
	 * 1.05 = 52.50.
	 */
	public float ValorMaximoPermitido() {
		return Moeda.arredonda(pmprovlsemmaj * (float) (1 + (PercAumentoPermitido() / 100.0)), 2);
	}

	/**
	 * A divisor of zero or less is treated as 1 so the division cannot fail; 12.00 with a divisor
	 * of 12 gives 1.00, and with a divisor of 0 it gives 12.00.
	 */
	public float ValorUnitario() {
		return pmprovl / (prodivunit <= 0 ? 1 : prodivunit);
	}

	public float ValorTabela() {
		return pmprovlsemmaj;
	}

	/**
	 * The order price is used only when positive; zero or a negative value falls back to the
	 * price-list value.
	 */
	public float Valor() {
		return pedivl > 0 ? pedivl : pmprovl;
	}
	
	/**
	 * A missing or non-positive order quantity is reported as 1.
	 */
	public int Qtde(){
		return pediqt <= 0?1:pediqt;
	}

	public String Marca() {
		return promarca;
	}

	public int Multiplo() {
		return promultiplo;
	}

	public int Grupo1Codigo() {
		return progrupo1cod;
	}

	public int Grupo2Codigo() {
		return progrupo2cod;
	}

	public int CorCodigo() {
		return proprocorcod;
	}

	public float PercST() {
		return pmstproperc;
	}

	/**
	 * A positive order-level percentage overrides the price-list one, and the result feeds
	 * ValorMinimoPermitido.
	 */
	public float PercDescontoPermitido() {
		return (pediprodesc > 0) ? pediprodesc : pmdesc;
	}

	/**
	 * A positive order-level percentage overrides the price-list one, and the result feeds
	 * ValorMaximoPermitido.
	 */
	public float PercAumentoPermitido() {
		return (pediproaum > 0) ? pediproaum : pmaum;
	}

	public String Ncm() {
		return proncm;
	}

	public String CodigoDeBarras() {
		return procodbar;
	}

	public int PromocaoCodigo() {
		return pmpromcod;
	}

	public int Id() {
		return _id;
	}

	/**
	 * The literal is the receiver of equals, so a null promotion type simply fails the test and
	 * the stored order discount is returned.
	 */
	public float PercDesconto() {
		if (PromocaoCodigo() > 0 && ("F".equals(pmpromtipovalor) || "A".equals(pmpromtipovalor)))
			return 0;
		return pedipercdesc;
	}

	/**
	 * Returns the raw divisor, which may be zero; only ValorUnitario replaces non-positive values
	 * with 1.
	 */
	public int DivisorUnitario() {
		return prodivunit;
	}

	/**
	 * Returns the price-list IPI field, which is separate from the order IPI value returned by
	 * getPedivlipi.
	 */
	public float getIPI() {
		return pmprovlipi;
	}

	public float getPedivlipi() {
		return pedivlipi;
	}

	public void setPedivlipi(float pedivlipi) {
		this.pedivlipi = pedivlipi;
	}

	public float getPedistprovl() {
		return pedistprovl;
	}

	public void setPedistprovl(float pedistprovl) {
		this.pedistprovl = pedistprovl;
	}

	public float getStproiva() {
		return stproiva;
	}

	public void setStproiva(float stproiva) {
		this.stproiva = stproiva;
	}

	public float getStprpercredbc() {
		return stprpercredbc;
	}

	public void setStprpercredbc(float stprpercredbc) {
		this.stprpercredbc = stprpercredbc;
	}

	public float getStprpautaicms() {
		return stprpautaicms;
	}

	public void setStprpautaicms(float stprpautaicms) {
		this.stprpautaicms = stprpautaicms;
	}

	public float getStprpautaiscmsst() {
		return stprpautaiscmsst;
	}

	public void setStprpautaiscmsst(float stprpautaiscmsst) {
		this.stprpautaiscmsst = stprpautaiscmsst;
	}

	public float getStproaliqicms() {
		return stproaliqicms;
	}

	public void setStproaliqicms(float stproaliqicms) {
		this.stproaliqicms = stproaliqicms;
	}
}
