/*
 * Maps the one-letter return codes A and R to accepted or refused.
 */
package br.com.albelix.transmissao;

public enum StatusRetorno {
	ACEITO("A"),
	RECUSADO("R");
	
	private String valor;
	
	private StatusRetorno(String valor){
		this.valor = valor;
	}
	
	public static StatusRetorno from(String valor){
		if(valor == null){
			return StatusRetorno.RECUSADO;
		}
		
		for (StatusRetorno item : StatusRetorno.values()) {
			// The input is trimmed and compared ignoring case, so " a" yields ACEITO; null or
			// unknown codes yield RECUSADO.
			if(item.valor.equalsIgnoreCase(valor.trim()))
				return item;
		}
		
		return StatusRetorno.RECUSADO;
	}
	
	public String toString(){
		return valor;
	}
}
