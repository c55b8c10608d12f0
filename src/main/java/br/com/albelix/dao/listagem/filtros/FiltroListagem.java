package br.com.albelix.dao.listagem.filtros;

/**
 * Paging and free-text search shared by the listing filters; limparFiltros clears the search
 * and restarts at the first page.
 */
public abstract class FiltroListagem implements IFiltroListagem {

    /** -1 until set: SQLite's "limit -1" reads every row. */
    private int limite = -1;
    private int offset = 0;
    private String busca = "";

    @Override
    public void setLimite(int limite) {
        this.limite = limite;
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getLimite() {
        return limite;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public void limparFiltros() {
        busca = "";
        offset = 0;
    }

    @Override
    public void setBusca(String busca) {
        this.busca = busca;
    }

    @Override
    public String getBusca() {
        return busca;
    }
}
