/*
 * Holds an order id, client id and client razao fixed at construction and returns them unchanged
 * through the IFiltroCabPed accessors.
 */
package br.com.albelix.dao.listagem;

public class FiltroCabPed implements IFiltroCabPed {

    private int idped;
    private int cliid;
    private String clirazao;

    public FiltroCabPed(int idped, int cliid, String clirazao) {
        this.idped = idped;
        this.cliid = cliid;
        this.clirazao = clirazao;
    }

    @Override
    public int cliid() {
        return cliid;
    }

    @Override
    public String clirazao() {
        return clirazao;
    }

    @Override
    public int idped() {
        return idped;
    }

}
