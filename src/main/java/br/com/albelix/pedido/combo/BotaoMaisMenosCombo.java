/*
 * Adapts the shared plus/minus button helper for combo screens: subclasses supply only aoClicar,
 * while the setting-mode hooks do nothing.
 */
package br.com.albelix.pedido.combo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.albelix.LibAuxiliares.BotaoMaisMenos;

abstract class BotaoMaisMenosCombo extends BotaoMaisMenos {

	public BotaoMaisMenosCombo(Button botaoMais, Button botaoMenos, EditText campoQuantidade) {
		super(botaoMais, botaoMenos, campoQuantidade);		
	}
	
	public BotaoMaisMenosCombo(Button botaoMais, Button botaoMenos, EditText campoQuantidade, boolean comSetagem) {
		super(botaoMais, botaoMenos, campoQuantidade, 0, comSetagem);		
	}
	
	@Override
	public abstract void aoClicar(float valorAtual);
	
	/**
	 * Returns false on every call, and the two hooks below are empty, so this class keeps setting
	 * mode switched off.
	 */
	@Override
	public boolean isSetando() {		
		return false;
	}
	
    @Override
    public void habilitarSetagem(View v ) {
    }
	
    @Override
    public void desabilitarSetagem(View v) {
    }

}
