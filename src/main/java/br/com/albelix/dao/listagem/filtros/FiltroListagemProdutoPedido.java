/*
 * Extends the product filter with promocao and brinde selections held as FiltroItemSpinner
 * objects; limparFiltros clears the inherited product filters and then both of these.
 */
package br.com.albelix.dao.listagem.filtros;

/**
 * ATENCAO: CLASSE COM A ESTRUTURA DE DADOS PARA OS FILTROS
 */

public class FiltroListagemProdutoPedido extends FiltroListagemProduto implements IFiltroListagemProdutoPedido{

    /**
     * Each new filter starts with its own FiltroItemSpinner instances, so filters never share a
     * selection object.
     */
    private FiltroItemSpinner promocao = new FiltroItemSpinner();
    private FiltroItemSpinner brinde = new FiltroItemSpinner();

    public void setPromocao(FiltroItemSpinner promocao) {
        this.promocao = promocao;
    }

    public FiltroItemSpinner getPromocao() {
        return promocao;
    }

    public void setBrinde(FiltroItemSpinner brinde) {
        this.brinde = brinde;
    }

    public FiltroItemSpinner getBrinde() {
        return brinde;
    }

    /**
     * Limpa o filtros da aplicacao
     */

    @Override
    public void limparFiltros() {
        super.limparFiltros();
        // Reset swaps in new objects instead of changing the old ones, so a reference taken
        // earlier from getPromocao or getBrinde keeps its old selection.
        this.setPromocao(new FiltroItemSpinner());
        this.setBrinde(new FiltroItemSpinner());
    }
}
