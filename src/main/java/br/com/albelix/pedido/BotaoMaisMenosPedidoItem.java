/*
 * Specialises BotaoMaisMenos for order items by fixing the increment kind to COMPLETAR and passing
 * the three setting-state hooks to static methods of TControleSetagemEdit. Because isSetando takes
 * no view and is answered by that class rather than by this instance, the setting state is shared
 * by every such button.
 */
package br.com.albelix.pedido;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.albelix.LibAuxiliares.BotaoMaisMenos;

abstract class BotaoMaisMenosPedidoItem extends BotaoMaisMenos {

    public BotaoMaisMenosPedidoItem(Button btnMais, Button btnMenos, EditText txtValor, int decremento) {
        this(btnMais, btnMenos, txtValor, decremento, false);
    }

    public BotaoMaisMenosPedidoItem(Button btnMais, Button btnMenos, EditText txtValor, int decremento, boolean usaQtdFracionaria) {
        super(btnMais, btnMenos, txtValor, decremento, usaQtdFracionaria, TipoDeIncremento.COMPLETAR);
    }
    @Override
    public void desabilitarSetagem(View view) {
        TControleSetagemEdit.desabilitarSetagem(view);
    }

    @Override
    public void habilitarSetagem(View view) {
        TControleSetagemEdit.habilitarSetagem(view);
    }

    @Override
    public boolean isSetando() {
        return TControleSetagemEdit.isSetando();
    }

    /**
     * Left abstract so each concrete subclass supplies its own reaction to a click.
     */
    @Override
    public abstract void aoClicar(float valorAntigo);
}
