/*
 * Two field kinds, chosen from a list position.
 */
package br.com.albelix.beans;

public enum EnumTipoCampo {
	
	PREMIO, ITEM; 

	/**
	 * Only position 0 maps to PREMIO; every other value, negatives included, yields ITEM.
	 */
	public static EnumTipoCampo getTipoCampo(int posicao){
		return (posicao == 0)? PREMIO : ITEM;
	}
	
}
