package br.com.albelix.visual;

enum OpcoesAcaoPedido {
	
	/**
	 * from() matches against these labels, so renaming a label changes which option a text
	 * resolves to.
	 */
	ALTERAR_STATUS("Alterar Status (L/P/R)"),
	ALTERAR_PEDIDO("Alterar Pedido"),
	MOSTRAR_RESPOSTA("Resposta"),
	MOSTRAR_DETALHE("Detalhe"),
	ENVIAR("Enviar"),
	ENVIAR_TODOS("Enviar Todos"),
	EXCLUIR("Excluir"),
	ENVIAR_EMAIL("Enviar por Email");
    
    private String descricao;

	OpcoesAcaoPedido(String descricao) {
    	this.descricao = descricao;
    }
	
	public String getDescricao(){
		return descricao;
	}

	/*
	 * Retorna a opção cuja descrição corresponde ao texto informado,
	 * sem diferenciar maiúsculas e minúsculas, ou null se não houver.
	 */
	public static OpcoesAcaoPedido from( String input ) {
	    // Labels should stay unique ignoring case, because the first declared match wins. A null
	    // input matches nothing and yields null.
	    for (OpcoesAcaoPedido a : OpcoesAcaoPedido.values()) {
	        if (a.descricao.equalsIgnoreCase(input) ) {
	            return a;
	        }
	    }
	    return null;
	}
	
	
}
