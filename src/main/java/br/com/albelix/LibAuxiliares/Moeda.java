package br.com.albelix.LibAuxiliares;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money text in the Brazilian form ("1.234,56") and rounding of values.
 */
public class Moeda {

	/** 2 decimal places, e.g. 1234.5 gives "1.234,50". */
	public static final String DINHEIRO_REAL = "#,##0.00";
	/** 4 decimal places, e.g. 1.5 gives "1,5000". */
	public static final String DINHEIRO_REAL_4Casas = "#,##0.0000";
	/** 2 decimal places with the currency sign, e.g. 1234.5 gives "R$ 1.234,50". */
	public static final String DINHEIRO_REAL_RS = "R$ #,##0.00";

	private static final DecimalFormatSymbols SIMBOLOS = new DecimalFormatSymbols(new Locale("pt", "BR"));

	public Moeda() {
	}

	public static String mascaraDinheiro(double valor, String formato) {
		return new DecimalFormat(formato, SIMBOLOS).format(valor);
	}

	/**
	 * Rounds half up to 2 decimal places.
	 */
	public static float arredonda(float valor) {
		return arredonda(valor, 2);
	}

	/**
	 * Rounds half up to casas decimal places, from the value's shortest decimal text, so 2.675F
	 * gives 2.68.
	 */
	public static float arredonda(float valor, int casas) {
		if (Float.isNaN(valor) || Float.isInfinite(valor))
			return valor;
		return new BigDecimal(Float.toString(valor)).setScale(casas, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Reads a value typed or shown in the Brazilian form: "1.234,56" gives 1234.56. Text that is
	 * no number throws NumberFormatException.
	 */
	public static float retornaValorFloat(String valor) {
		return Float.parseFloat(valor.trim().replace(".", "").replace(',', '.'));
	}
}
