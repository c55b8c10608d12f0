/*
 * Combo listing filter contract, adding codigo and descricao text filters to the shared paging and
 * search.
 */
package br.com.albelix.dao.listagem.filtros;

public interface IFiltroListagemCombo extends IFiltroListagem {

    String getCodigo();

    void setCodigo(String codigo);

    String getDescricao();

    void setDescricao(String descricao);

}
