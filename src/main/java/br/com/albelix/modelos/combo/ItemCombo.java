/*
 * Value object for one line of a combo: product identity and presentation fields, a minimum and
 * maximum value, quantity, value, an ST percentage and a TipoItemCombo kind. Everything is fixed
 * by the single constructor and exposed only through getters.
 */
package br.com.albelix.modelos.combo;

public class ItemCombo {

	private Long codigo;
	private String descricao;
	private String marca;
	private String embalagem;
	private String unidade;
	/**
	 * The constructor does not check valor against valorMinimo and valorMaximo, or the minimum
	 * against the maximum, so callers that rely on that range must enforce it themselves.
	 */
	private float valorMinimo;
	private float valorMaximo;
	private int quantidade;
	private float valor;
	private float percST;
	/**
	 * Stored exactly as given and may be null; building it through TipoItemCombo.from always
	 * yields a constant, because that method falls back to COMPONENTE.
	 */
	private TipoItemCombo tipo;

	public ItemCombo(Long codigo, String descricao, String marca, String embalagem,
					 String unidade, float valorMinimo, float valorMaximo,
					 int quantidade, float valor, float percST,
					 TipoItemCombo tipo) {
		this.codigo = codigo;
		this.descricao = descricao;
		this.marca = marca;
		this.embalagem = embalagem;
		this.unidade = unidade;
		this.valorMinimo = valorMinimo;
		this.valorMaximo = valorMaximo;
		this.quantidade = quantidade;
		this.valor = valor;
		this.percST = percST;
		this.tipo = tipo;
	}

	public Long Codigo() {
		return codigo;
	}

	public String Descricao() {
		return descricao;
	}

	public String Embalagem() {
		return embalagem;
	}

	public String Marca() {
		return marca;
	}

	public String Unidade() {
		return unidade;
	}

	public float ValorMaximo() { return valorMaximo; }

	public float ValorMinimo() { return valorMinimo; }

	public int Quantidade() {
		return quantidade;
	}

	public float Valor() {
		return valor;
	}

	public float PercST() {
		return percST;
	}

	public TipoItemCombo Tipo() {
		return tipo;
	}
}
