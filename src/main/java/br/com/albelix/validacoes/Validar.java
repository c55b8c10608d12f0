/*
 * Rejects a zero or negative float by throwing an Exception with the caller's message.
 */
package br.com.albelix.validacoes;

public class Validar {

	public static void maiorQueZero(float valor, String mensagem) throws Exception {
		if ( valor<=0) throw new Exception(mensagem);
		
	}
}
