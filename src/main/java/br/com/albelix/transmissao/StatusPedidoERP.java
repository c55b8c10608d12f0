/*
 * Maps the ERP order status codes AA and AP to constants, with INDEFINIDO as the fallback.
 */
package br.com.albelix.transmissao;

public enum StatusPedidoERP {
	APROVADO("AA"),
	PENDENTE("AP"), 
	INDEFINIDO("");
	
	
	private String valor;
	
	private StatusPedidoERP(String valor){
		this.valor = valor;
	}
	
	public static StatusPedidoERP from(String valor){
		if(valor == null){
			return INDEFINIDO;
		}
		
		// Compared ignoring case but without trimming, so " AA" gives INDEFINIDO. An empty string
		// matches INDEFINIDO itself.
		for (StatusPedidoERP item : StatusPedidoERP.values()) {
			if(item.valor.equalsIgnoreCase(valor))
				return item;
		}
		
		return INDEFINIDO;
	}
	
	public String toString(){
		return valor;
	}
}
