package br.com.albelix.LibAuxiliares;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date text conversions.
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * "dd/MM/yyyy" to the SQLite form "yyyy-MM-dd", e.g. "05/03/2024" gives "2024-03-05". Empty
	 * or unreadable text gives null, stored as NULL.
	 */
	public static String toSqlString(String data) {
		if (data == null || data.trim().length() == 0)
			return null;
		SimpleDateFormat entrada = new SimpleDateFormat("dd/MM/yyyy");
		entrada.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(entrada.parse(data.trim()));
		} catch (ParseException e) {
			return null;
		}
	}
}
