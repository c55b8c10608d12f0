/*
 * Holds the selected loccod, search text, advanced-search flag and row offset, all fixed at
 * construction, for DAOListagemLocalidade.
 */
package br.com.albelix.dao.listagem;

public class FiltroLocalidade implements IFiltroLocalidade {


    private int loccod;
    private String busca;
    private Boolean usaBuscaAvancada;
    private int offset;

    /**
     * Values are kept as given. DAOListagemLocalidade calls busca().length(), so pass an empty
     * string rather than null for no search.
     */
    public FiltroLocalidade(int loccod, String busca, Boolean usaBuscaAvancada, int offset) {
        this.loccod = loccod;
        this.busca = busca;
        this.usaBuscaAvancada = usaBuscaAvancada;
        this.offset = offset;
    }

    @Override
    public int loccod() {
        return this.loccod;
    }

    @Override
    public String busca() {
        return this.busca;
    }

    @Override
    public Boolean usaBuscaAvancada() {
        return this.usaBuscaAvancada;
    }

    @Override
    public int offset() {
        return this.offset;
    }
}
