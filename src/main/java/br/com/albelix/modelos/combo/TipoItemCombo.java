/*
 * Maps the codes "C" and "B" to COMPONENTE and BRINDE; toString returns the code.
 */
package br.com.albelix.modelos.combo;

public enum TipoItemCombo {
	COMPONENTE("C"),
	BRINDE("B");
	private String valor;
	TipoItemCombo(String valor) { this.valor = valor; }
	@Override
	public String toString(){ return valor; }
	/**
	 * Reverses toString ignoring case: from("b") gives BRINDE, while from(null) or from("X") gives
	 * COMPONENTE.
	 */
	public static TipoItemCombo from(String valor){
		if(valor == null)
			return COMPONENTE;

		for(TipoItemCombo t : TipoItemCombo.values())
			if(t.valor.equalsIgnoreCase(valor))
				return t;

		return COMPONENTE;
	}
}
