/*
 * Builds a Spannable copy of a text with a yellow background on the first case-insensitive match
 * of each '%'-separated piece of a search filter.
 */
package br.com.albelix.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.StringTokenizer;

public class DestacaFiltro {
	
	public static Spannable getTexto(String texto, String filtro) {
		
		int inicio, fim;

		if (texto == null) {
			texto = "";
		}

		Spannable str = Spannable.Factory.getInstance().newSpannable(texto);

		//destaca partes pesquisadas
		if (filtro.length() > 0) {

			// For texto "Padaria Central" and filtro "pad%cen", the tokens "pad" and "cen"
			// highlight ranges 0–3 and 8–11; the tokenizer skips empty pieces such as the one in
			// "a%%b".
			StringTokenizer s = new StringTokenizer(filtro, "%");
			while (s.hasMoreElements()) {
				// Testa se o padrão está contido na String
				// caso esteja, pinta a primeira ocorrência
				String padrao = (String) s.nextElement();
				inicio = texto.toLowerCase().indexOf(padrao.toLowerCase());

				fim = 0;
				if (inicio >= 0) {
					fim = inicio + padrao.length();
				}
				else {
					inicio = 0;
				}
				if (fim > 0) {
					str.setSpan(new BackgroundColorSpan(Color.YELLOW), inicio, fim, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return str;
	}

}
