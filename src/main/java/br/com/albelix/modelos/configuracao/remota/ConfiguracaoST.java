/*
 * Wraps a single integer ST mode that defaults to 0; isModoSTZero checks for that value.
 */
package br.com.albelix.modelos.configuracao.remota;

public class ConfiguracaoST {

	private int modoST;
	
	public ConfiguracaoST() {
		super();
		this.modoST = 0;
	}
	
	public ConfiguracaoST(int modoST) {
		this();
		this.modoST = modoST;
	}
	
	public int ModoST() {
		return modoST;
	}
	
	public boolean isModoSTZero() {
		return this.modoST == 0;
	}
}
