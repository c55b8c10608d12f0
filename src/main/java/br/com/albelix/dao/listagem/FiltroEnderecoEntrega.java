/*
 * Holds the client, search text, advanced-search flag and row offset, all fixed at construction,
 * for IFiltroEnderecoEntrega queries.
 */
package br.com.albelix.dao.listagem;

public class FiltroEnderecoEntrega implements IFiltroEnderecoEntrega {

    private int cliente;
    private String busca;
    private Boolean usaBuscaAvancada;
    private int offSet;

    /**
     * The defaults are an empty search, false and 0. The public constructor overwrites all three,
     * so a null busca or flag passed there stays null.
     */
    private FiltroEnderecoEntrega(int cliente){
        this.cliente = cliente;
        this.busca ="";
        this.usaBuscaAvancada = false;
        this.offSet = 0;
    }

    public FiltroEnderecoEntrega(int cliente, String busca, Boolean usaBuscaAvancada, int offSet) {
        this(cliente);
        this.busca = busca;
        this.usaBuscaAvancada = usaBuscaAvancada;
        this.offSet = offSet;
    }

    @Override
    public int cliente() {
        return this.cliente;
    }

    @Override
    public String busca() {
        return this.busca;
    }

    @Override
    public int offSet() {
        return this.offSet;
    }

    @Override
    public Boolean usaBuscaAvancada() {
        return this.usaBuscaAvancada;
    }
}
