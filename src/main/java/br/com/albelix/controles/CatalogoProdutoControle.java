/*
 * Holds no state; the constructor takes an Activity and keeps nothing.
 */
package br.com.albelix.controles;

import android.app.Activity;

public class CatalogoProdutoControle {
	public CatalogoProdutoControle(Activity ctx){
	}
}
