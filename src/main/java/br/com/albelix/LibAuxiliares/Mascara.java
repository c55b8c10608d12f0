package br.com.albelix.LibAuxiliares;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks such as "##.###-###" (CEP) or "(##) # ####-####" (phone): each # takes one typed
 * character, the other characters of the mask are inserted between them.
 */
public class Mascara {

	private Mascara() {
	}

	/**
	 * Removes the mask characters (. - / ( ) and spaces).
	 */
	public static String unmask(String s) {
		return s.replaceAll("[.\\-/()\\s]", "");
	}

	/**
	 * Applies the mask to what is typed in the field. A literal of the mask is written only when a
	 * typed character follows it, so deleting from the end works; characters beyond the mask are
	 * dropped.
	 */
	private static String aplicar(String mascara, String texto) {
		String valor = unmask(texto);
		StringBuilder resultado = new StringBuilder();
		int i = 0;
		for (char m : mascara.toCharArray()) {
			if (i >= valor.length()) break;
			if (m == '#') {
				resultado.append(valor.charAt(i++));
			} else {
				resultado.append(m);
			}
		}
		return resultado.toString();
	}

	public static TextWatcher insert(final String mascara, final EditText editText) {
		return new TextWatcher() {
			private boolean atualizando = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (atualizando) return;

				String formatado = aplicar(mascara, s.toString());
				if (!formatado.equals(s.toString())) {
					atualizando = true;
					editText.setText(formatado);
					editText.setSelection(formatado.length());
					atualizando = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

}
