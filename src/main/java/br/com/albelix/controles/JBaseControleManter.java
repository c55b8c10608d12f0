package br.com.albelix.controles;

import android.app.Activity;

class JBaseControleManter extends JBaseControle{

	JBaseControleManter(Activity ctx) {
		super(ctx);
	}
	
	/** Método para ser sobrescrito caso necessário */
	public boolean salvar() throws  Exception{
		return true;
	}

}
