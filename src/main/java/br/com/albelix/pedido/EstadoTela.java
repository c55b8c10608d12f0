package br.com.albelix.pedido;

/**
 * State of the item entry screen. Only these two states exist.
 */
enum EstadoTela
{
	/** Tela habilitada para receber a informacao de um determinado item */
	tetHabilitado,
	/** Tela desabilitada devido ao desconto por quantidade */
	tetDesabilitadoPorDescQtde,
	
}
