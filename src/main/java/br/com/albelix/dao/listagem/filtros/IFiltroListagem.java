/*
 * Contract every listing filter shares: paging through limite and offset, a free-text busca, and
 * limparFiltros.
 */
package br.com.albelix.dao.listagem.filtros;

public interface IFiltroListagem {

    void setLimite(int limite);

    void setOffset(int offset);

    int getLimite();

    int getOffset();

    void limparFiltros();

    void setBusca(String busca);

    String getBusca();
}
