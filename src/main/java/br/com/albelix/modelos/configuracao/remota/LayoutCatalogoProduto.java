/*
 * Maps the integer codes 0, 1 and 2 to catalogue layouts.
 */
package br.com.albelix.modelos.configuracao.remota;

public enum LayoutCatalogoProduto {
	TRADICIONAL(0),
	CIF_FOB(1),
	SEM_PRECO(2);

	private int valor;
	LayoutCatalogoProduto(int valor) { this.valor = valor; }

	/**
	 * Returns the constant whose code matches; negative or unknown codes such as 5 fall back to
	 * TRADICIONAL.
	 */
	public static LayoutCatalogoProduto fromValor(int valor){
		if(valor < 0)
			return TRADICIONAL;

		for(LayoutCatalogoProduto v : LayoutCatalogoProduto.values())
			if(v.valor == valor)
				return v;

		return TRADICIONAL;
	}
}
