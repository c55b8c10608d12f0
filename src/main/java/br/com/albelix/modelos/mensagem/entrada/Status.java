/*
 * Three message states, each tied to a one-letter code that toString returns and from parses back.
 */
package br.com.albelix.modelos.mensagem.entrada;

public enum Status {
	
	ABERTO ("A"),
	LIDO ("L"),
	EXCLUIDA ("X");
	
	private String valor; 
	
	Status(String valor) {
		
		this.valor = valor;		
	}
		
	/**
	 * Matching trims input and ignores case, so " l " gives LIDO; null or an unknown code gives
	 * EXCLUIDA.
	 */
	public static  Status from(String str) {
		
		if (str == null)
			return EXCLUIDA;

		for(Status sta : values())	 		
            if (sta.valor.equalsIgnoreCase(str.trim()))
            	return sta;
		
		return EXCLUIDA;
		
		
	}
	
	public String toString() {
		return valor;
	}
	
	
	
}
