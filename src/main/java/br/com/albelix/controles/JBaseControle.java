/*
 * Keeps the Activity passed to the constructor as ctx for subclasses.
 */
package br.com.albelix.controles;

import android.app.Activity;

class JBaseControle {

	protected Activity ctx;
	
	JBaseControle(Activity ctx){
		this.ctx = ctx;
	}
	
}
