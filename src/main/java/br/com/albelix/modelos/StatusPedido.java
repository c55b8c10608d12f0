/*
 * Order status. Each constant carries a one-letter code, a short name and a longer message.
 */
package br.com.albelix.modelos;

public enum StatusPedido {

	LIBERADO("L","Liberado","Pedido liberado para transmissão"),
	PENDENTE("P","Pendente","Pedido pendente de transmissão"),
	RECUSADO("R","Recusado","Pedido rejeitado pelo Sistema"),
	ACEITO("A","Aceito","Pedido transmitido com sucesso");
	
	private String sigla;
	private String descricao;
	private String texto;
	
	StatusPedido(String p_sigla, String p_descricao, String p_texto) {
		sigla = p_sigla;
		descricao = p_descricao;
		texto = p_texto;
	}
	
	public String getSigla() {
		return sigla;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public String Texto() {
		return texto;
	}
	
	/**
	 * Compares codes ignoring case, so "a" gives ACEITO. A null code, or an unknown one such as
	 * "X", falls back to PENDENTE.
	 */
	public static StatusPedido fromSigla(String pSigla) {
		
		if (pSigla != null) {
			for (StatusPedido sp: values()) {
				if (sp.sigla.equalsIgnoreCase(pSigla)) {
					return sp;
				}
			}
			return PENDENTE;
		}
		else {
			return PENDENTE;
		}
	}
}
