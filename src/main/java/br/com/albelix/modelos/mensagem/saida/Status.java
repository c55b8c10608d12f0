/*
 * Four send states for outgoing messages, each mapped to a one-letter code that toString returns.
 */
package br.com.albelix.modelos.mensagem.saida;

public enum Status {

	NAO_ENVIADA("N"),
	ACEITO("A"), 
	ENVIADO("E"),
	RECUSADO("R");
	
	private String valor; 
	
	Status(String valor) {
		
		this.valor = valor;
		
	}
	
	/**
	 * Trims and ignores case when matching; null or an unknown code falls back to RECUSADO.
	 */
	public static Status from(String str) {
		
		if (str == null)
			return RECUSADO;
		
		for(Status status : values())	 		
		     if (status.valor.equalsIgnoreCase(str.trim()))
		    	 return status;
		
		return RECUSADO;
	}
	
	public String toString() {
		return valor;
	}
	
}
