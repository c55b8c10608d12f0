package br.com.albelix.validadores;

/**
 * Check digits of the state registration (Inscrição Estadual) of each UF. Punctuation is ignored;
 * "ISENTO" is accepted for any known UF. An unknown UF, or a null or empty IE, is invalid.
 */
public class ValidadorInscricaoEstadual {

	private ValidadorInscricaoEstadual() {
	}

	public static boolean ieValida(String ie, String uf) {
		if (ie == null || uf == null) {
			return false;
		}

		uf = uf.trim().toUpperCase();
		String texto = ie.trim().toUpperCase();

		if (texto.equals("ISENTO")) {
			return UFS.contains("|" + uf + "|") && uf.length() == 2;
		}

		// Only SP's rural producer registration keeps a letter, the leading P.
		boolean produtorRural = uf.equals("SP") && texto.startsWith("P");
		String n = texto.replaceAll("[^0-9]", "");

		if (n.length() == 0) {
			return false;
		}

		if (produtorRural) {
			return validaSPProdutorRural(n);
		}

		if (uf.equals("AC")) return validaAC(n);
		if (uf.equals("AL")) return validaAL(n);
		if (uf.equals("AP")) return validaAP(n);
		if (uf.equals("AM")) return validaAM(n);
		if (uf.equals("BA")) return validaBA(n);
		if (uf.equals("CE")) return validaModulo11(n, 9, "");
		if (uf.equals("DF")) return validaDF(n);
		if (uf.equals("ES")) return validaResto(n, 9, "");
		if (uf.equals("GO")) return validaGO(n);
		if (uf.equals("MA")) return validaResto(n, 9, "12");
		if (uf.equals("MT")) return validaMT(n);
		if (uf.equals("MS")) return validaMS(n);
		if (uf.equals("MG")) return validaMG(n);
		if (uf.equals("PA")) return validaResto(n, 9, "15");
		if (uf.equals("PB")) return validaModulo11(n, 9, "");
		if (uf.equals("PR")) return validaPR(n);
		if (uf.equals("PE")) return validaPE(n);
		if (uf.equals("PI")) return validaModulo11(n, 9, "");
		if (uf.equals("RJ")) return validaRJ(n);
		if (uf.equals("RN")) return validaRN(n);
		if (uf.equals("RS")) return validaRS(n);
		if (uf.equals("RO")) return validaRO(n);
		if (uf.equals("RR")) return validaRR(n);
		if (uf.equals("SC")) return validaResto(n, 9, "");
		if (uf.equals("SP")) return validaSP(n);
		if (uf.equals("SE")) return validaModulo11(n, 9, "");
		if (uf.equals("TO")) return validaTO(n);

		return false;
	}

	private static final String UFS = "|AC|AL|AP|AM|BA|CE|DF|ES|GO|MA|MT|MS|MG|PA|PB|PR|PE|PI|RJ|RN|RS|RO|RR|SC|SP|SE|TO|";

	/** Sum of the first pesos.length digits of n, each times its weight. */
	private static int soma(String n, int[] pesos) {
		int soma = 0;
		for (int i = 0; i < pesos.length; i++) {
			soma += (n.charAt(i) - '0') * pesos[i];
		}
		return soma;
	}

	/** Weights from inicio down to 2, one per digit. */
	private static int[] pesosDecrescentes(int inicio) {
		int[] pesos = new int[inicio - 1];
		for (int i = 0; i < pesos.length; i++) {
			pesos[i] = inicio - i;
		}
		return pesos;
	}

	private static int digito(String n, int posicao) {
		return n.charAt(posicao) - '0';
	}

	/** 11 minus the remainder; 10 and 11 become 0. */
	private static int dvModulo11(int soma) {
		int dv = 11 - (soma % 11);
		return dv >= 10 ? 0 : dv;
	}

	/** Remainder 0 or 1 gives 0, otherwise 11 minus the remainder. */
	private static int dvResto(int soma) {
		int resto = soma % 11;
		return resto <= 1 ? 0 : 11 - resto;
	}

	/** tamanho digits, an optional prefix, last digit by dvModulo11 with weights 9..2. */
	private static boolean validaModulo11(String n, int tamanho, String prefixo) {
		if (n.length() != tamanho || !n.startsWith(prefixo)) return false;
		return dvModulo11(soma(n, pesosDecrescentes(tamanho))) == digito(n, tamanho - 1);
	}

	/** tamanho digits, an optional prefix, last digit by dvResto with weights 9..2. */
	private static boolean validaResto(String n, int tamanho, String prefixo) {
		if (n.length() != tamanho || !n.startsWith(prefixo)) return false;
		return dvResto(soma(n, pesosDecrescentes(tamanho))) == digito(n, tamanho - 1);
	}

	/** AC and DF: 13 digits with two check digits. */
	private static boolean validaDoisDigitos13(String n, String prefixo) {
		if (n.length() != 13 || !n.startsWith(prefixo)) return false;
		int d1 = dvModulo11(soma(n, new int[]{4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}));
		int d2 = dvModulo11(soma(n.substring(0, 11) + d1, new int[]{5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}));
		return d1 == digito(n, 11) && d2 == digito(n, 12);
	}

	private static boolean validaAC(String n) {
		return validaDoisDigitos13(n, "01");
	}

	private static boolean validaDF(String n) {
		return validaDoisDigitos13(n, "07");
	}

	private static boolean validaAL(String n) {
		if (n.length() != 9 || !n.startsWith("24")) return false;
		int dv = (soma(n, pesosDecrescentes(9)) * 10) % 11;
		if (dv == 10) dv = 0;
		return dv == digito(n, 8);
	}

	private static boolean validaAP(String n) {
		if (n.length() != 9 || !n.startsWith("03")) return false;
		long numero = Long.parseLong(n.substring(0, 8));
		int p, d;
		if (numero <= 3017000) {
			p = 5; d = 0;
		} else if (numero <= 3019022) {
			p = 9; d = 1;
		} else {
			p = 0; d = 0;
		}
		int dv = 11 - ((p + soma(n, pesosDecrescentes(9))) % 11);
		if (dv == 10) dv = 0;
		else if (dv == 11) dv = d;
		return dv == digito(n, 8);
	}

	private static boolean validaAM(String n) {
		if (n.length() != 9) return false;
		int soma = soma(n, pesosDecrescentes(9));
		int dv = soma < 11 ? 11 - soma : dvResto(soma);
		return dv == digito(n, 8);
	}

	/**
	 * 8 or 9 digits. The first digit (8) or the second (9) picks modulo 10 or 11. The last digit
	 * is computed first and then takes part in the other one.
	 */
	private static boolean validaBA(String n) {
		if (n.length() != 8 && n.length() != 9) return false;
		int base = n.length() - 2;
		int indicador = digito(n, n.length() == 8 ? 0 : 1);
		boolean modulo10 = indicador <= 5 || indicador == 8;

		String corpo = n.substring(0, base);
		int d2 = dvBA(soma(corpo, pesosDecrescentes(base + 1)), modulo10);
		int d1 = dvBA(soma(corpo + d2, pesosDecrescentes(base + 2)), modulo10);
		return d1 == digito(n, base) && d2 == digito(n, base + 1);
	}

	private static int dvBA(int soma, boolean modulo10) {
		if (modulo10) {
			int resto = soma % 10;
			return resto == 0 ? 0 : 10 - resto;
		}
		return dvResto(soma);
	}

	private static boolean validaGO(String n) {
		if (n.length() != 9) return false;
		int prefixo = Integer.parseInt(n.substring(0, 2));
		if (prefixo != 10 && prefixo != 11 && prefixo != 15 && (prefixo < 20 || prefixo > 29)) return false;
		int resto = soma(n, pesosDecrescentes(9)) % 11;
		long numero = Long.parseLong(n.substring(0, 8));
		int dv;
		if (resto == 0) dv = 0;
		else if (resto == 1) dv = (numero >= 10103105 && numero <= 10119997) ? 1 : 0;
		else dv = 11 - resto;
		return dv == digito(n, 8);
	}

	/** 11 digits; shorter numbers are padded with zeros on the left. */
	private static boolean validaMT(String n) {
		if (n.length() > 11) return false;
		while (n.length() < 11) n = "0" + n;
		return dvResto(soma(n, new int[]{3, 2, 9, 8, 7, 6, 5, 4, 3, 2})) == digito(n, 10);
	}

	private static boolean validaMS(String n) {
		if (n.length() != 9 || !(n.startsWith("28") || n.startsWith("50"))) return false;
		int resto = soma(n, pesosDecrescentes(9)) % 11;
		int dv = resto == 0 ? 0 : 11 - resto;
		if (dv > 9) dv = 0;
		return dv == digito(n, 8);
	}

	/**
	 * 13 digits. The first check digit takes the first 11 with a 0 after the municipality (3
	 * digits), weights 1 and 2 alternating, summing the digits of each product.
	 */
	private static boolean validaMG(String n) {
		if (n.length() != 13) return false;
		String base = n.substring(0, 3) + "0" + n.substring(3, 11);
		int soma = 0;
		for (int i = 0; i < base.length(); i++) {
			int produto = digito(base, i) * (i % 2 == 0 ? 1 : 2);
			soma += produto / 10 + produto % 10;
		}
		int d1 = (10 - soma % 10) % 10;
		int d2 = dvResto(soma(n.substring(0, 11) + d1, new int[]{3, 2, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2}));
		return d1 == digito(n, 11) && d2 == digito(n, 12);
	}

	private static boolean validaPR(String n) {
		if (n.length() != 10) return false;
		int d1 = dvResto(soma(n, new int[]{3, 2, 7, 6, 5, 4, 3, 2}));
		int d2 = dvResto(soma(n.substring(0, 8) + d1, new int[]{4, 3, 2, 7, 6, 5, 4, 3, 2}));
		return d1 == digito(n, 8) && d2 == digito(n, 9);
	}

	/** 9 digits (eFisco, two check digits) or the former 14 digits (one). */
	private static boolean validaPE(String n) {
		if (n.length() == 9) {
			int d1 = dvResto(soma(n, pesosDecrescentes(8)));
			int d2 = dvResto(soma(n.substring(0, 7) + d1, pesosDecrescentes(9)));
			return d1 == digito(n, 7) && d2 == digito(n, 8);
		}
		if (n.length() == 14) {
			int dv = 11 - (soma(n, new int[]{5, 4, 3, 2, 1, 9, 8, 7, 6, 5, 4, 3, 2}) % 11);
			if (dv > 9) dv -= 10;
			return dv == digito(n, 13);
		}
		return false;
	}

	private static boolean validaRJ(String n) {
		if (n.length() != 8) return false;
		return dvResto(soma(n, new int[]{2, 7, 6, 5, 4, 3, 2})) == digito(n, 7);
	}

	/** 9 or 10 digits, starting with 20. */
	private static boolean validaRN(String n) {
		if ((n.length() != 9 && n.length() != 10) || !n.startsWith("20")) return false;
		int dv = (soma(n, pesosDecrescentes(n.length())) * 10) % 11;
		if (dv == 10) dv = 0;
		return dv == digito(n, n.length() - 1);
	}

	private static boolean validaRS(String n) {
		if (n.length() != 10) return false;
		return dvModulo11(soma(n, new int[]{2, 9, 8, 7, 6, 5, 4, 3, 2})) == digito(n, 9);
	}

	/** 14 digits, or the former 9 (3 of municipality + 5 of company + check digit). */
	private static boolean validaRO(String n) {
		int dv;
		if (n.length() == 14) {
			dv = 11 - (soma(n, new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) % 11);
		} else if (n.length() == 9) {
			dv = 11 - (soma(n.substring(3), new int[]{6, 5, 4, 3, 2}) % 11);
		} else {
			return false;
		}
		if (dv >= 10) dv -= 10;
		return dv == digito(n, n.length() - 1);
	}

	private static boolean validaRR(String n) {
		if (n.length() != 9 || !n.startsWith("24")) return false;
		return soma(n, new int[]{1, 2, 3, 4, 5, 6, 7, 8}) % 9 == digito(n, 8);
	}

	/** 12 digits; check digits in the 9th and 12th places. */
	private static boolean validaSP(String n) {
		if (n.length() != 12) return false;
		int d1 = (soma(n, new int[]{1, 3, 4, 5, 6, 7, 8, 10}) % 11) % 10;
		int d2 = (soma(n, new int[]{3, 2, 10, 9, 8, 7, 6, 5, 4, 3, 2}) % 11) % 10;
		return d1 == digito(n, 8) && d2 == digito(n, 11);
	}

	/** P plus 12 digits; check digit in the 9th digit. */
	private static boolean validaSPProdutorRural(String n) {
		if (n.length() != 12) return false;
		return (soma(n, new int[]{1, 3, 4, 5, 6, 7, 8, 10}) % 11) % 10 == digito(n, 8);
	}

	/** 9 digits, or the former 11 whose 3rd and 4th digits (01, 02, 03 or 99) are left out. */
	private static boolean validaTO(String n) {
		if (n.length() == 11) {
			String tipo = n.substring(2, 4);
			if (!tipo.equals("01") && !tipo.equals("02") && !tipo.equals("03") && !tipo.equals("99")) return false;
			n = n.substring(0, 2) + n.substring(4);
		}
		if (n.length() != 9) return false;
		int resto = soma(n, pesosDecrescentes(9)) % 11;
		int dv = resto < 2 ? 0 : 11 - resto;
		return dv == digito(n, 8);
	}

}
