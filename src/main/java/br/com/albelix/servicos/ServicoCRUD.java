/*
 * Base for services that fetch one T by an int code, holding the Activity that subclasses reach
 * through getCtx.
 */
package br.com.albelix.servicos;

import android.app.Activity;

public abstract class ServicoCRUD<T> {
	
	private Activity ctx;
	
	protected Activity getCtx() {
		return ctx;
	}

	public ServicoCRUD(Activity ctx){
		this.ctx = ctx;
	}
		
	public abstract T buscar(int codigo);
}
