/*
 * Holds a client code and a pzmedio fixed at construction and returns them exactly as passed.
 */
package br.com.albelix.dao.listagem;

public class FiltroCob implements IFiltroCob {

    private int cliente;
    private int pzmedio;

    public FiltroCob(int cliente, int pzmedio) {
        this.cliente = cliente;
        this.pzmedio = pzmedio;
    }

    @Override
    public int cliente() {
        return cliente;
    }

    @Override
    public int pzmedio() {
        return pzmedio;
    }
}
