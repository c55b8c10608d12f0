/*
 * Holds the maximum term, client code and default plan code for DAOListagemPlpg, which pins the
 * plan only when planoPadrao is above zero.
 */
package br.com.albelix.dao.listagem;

public class FiltroPlpg implements IFiltroPlpg {

    private int pzmax;
    private int cliente;
    private int planoPadrao;

    public FiltroPlpg(int pzmax, int cliente, int planoPadrao) {
        this.pzmax = pzmax;
        this.cliente = cliente;
        this.planoPadrao = planoPadrao;
    }

    @Override
    public int pzmax() {
        return pzmax;
    }

    @Override
    public int cliente() {
        return cliente;
    }

    @Override
    public int planoPadrao() {
        return planoPadrao;
    }
}
