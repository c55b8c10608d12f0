/*
 * Type for price-column filters that adds no members to IFiltroListagem.
 */
package br.com.albelix.dao.listagem.filtros;

public interface IFiltroListagemColunasPreco extends IFiltroListagem {

}
