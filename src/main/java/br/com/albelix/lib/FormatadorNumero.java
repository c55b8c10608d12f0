/*
 * Static method taking numeric text and a decimal count, returning a String.
 */
package br.com.albelix.lib;

public class FormatadorNumero {

	public static String formatar(String numero, int decimal) {
		String numeroFormatado = "";

		return numeroFormatado;
	}
	
}
