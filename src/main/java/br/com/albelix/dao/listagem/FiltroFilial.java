/*
 * Holds only the client code passed to the constructor.
 */
package br.com.albelix.dao.listagem;

public class FiltroFilial implements IFiltroFilial {

    private int cliente;

    public FiltroFilial(int cliente){
        this.cliente = cliente;
    }

    @Override
    public int cliente() {
        return this.cliente;
    }
}
