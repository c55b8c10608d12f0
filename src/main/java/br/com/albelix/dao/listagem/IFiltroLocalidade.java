/*
 * Query inputs for DAOListagemLocalidade: selected code, search, flag, offset.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroLocalidade extends IFiltro {
    int loccod();
    String busca();
    Boolean usaBuscaAvancada();
    int offset();
}
