/*
 * Order-item product filter contract, adding promocao and brinde selections to the product filter.
 */
package br.com.albelix.dao.listagem.filtros;

public interface IFiltroListagemProdutoPedido extends IFiltroListagemProduto {

    void setPromocao(FiltroItemSpinner promocao);

    FiltroItemSpinner getPromocao();

    void setBrinde(FiltroItemSpinner brinde);

    FiltroItemSpinner getBrinde();

}
