package br.com.albelix.LibAuxiliares;

/**
 * Check digits of CPF (11 digits) and CNPJ (14 digits). The value must hold digits only; a number
 * with every digit equal is refused.
 */
public class CnpjCpf {

	private static final int[] PESOS_CPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
	private static final int[] PESOS_CNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

	private CnpjCpf() {
	}

	/**
	 * Weights are aligned to the end of the array, so the same array serves both check digits.
	 */
	private static int calcularDigito(String str, int[] peso) {
		int soma = 0;
		for (int indice = str.length() - 1, digito; indice >= 0; indice--) {
			digito = str.charAt(indice) - '0';
			soma += digito * peso[peso.length - str.length() + indice];
		}
		soma = 11 - soma % 11;
		return soma > 9 ? 0 : soma;
	}

	private static boolean valido(String numero, int tamanho, int[] pesos) {
		if (numero == null || !numero.matches("[0-9]{" + tamanho + "}")) return false;
		if (numero.matches("(" + numero.charAt(0) + ")\\1*")) return false;

		String corpo = numero.substring(0, tamanho - 2);
		int digito1 = calcularDigito(corpo, pesos);
		int digito2 = calcularDigito(corpo + digito1, pesos);
		return numero.equals(corpo + digito1 + digito2);
	}

	public static boolean isValidCPF(String cpf) {
		return valido(cpf, 11, PESOS_CPF);
	}

	public static boolean isValidCNPJ(String cnpj) {
		return valido(cnpj, 14, PESOS_CNPJ);
	}

}
