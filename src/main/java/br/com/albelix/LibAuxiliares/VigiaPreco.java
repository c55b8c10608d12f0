package br.com.albelix.LibAuxiliares;

/**
 * Says when the price table (pm) must be rebuilt. A header change marks it for rebuilding; a
 * build marks it ready for one order. Any other order finds it not ready.
 */
public class VigiaPreco {

	private static boolean praRefazer = true;
	private static long idpedPronto = -1;

	private VigiaPreco() {
	}

	public static synchronized void setpraRefazer() {
		praRefazer = true;
	}

	public static synchronized void setPrecoPronto(long idped) {
		praRefazer = false;
		idpedPronto = idped;
	}

	public static synchronized boolean temRefazerParaPedido(long idped) {
		return praRefazer || idpedPronto != idped;
	}
}
