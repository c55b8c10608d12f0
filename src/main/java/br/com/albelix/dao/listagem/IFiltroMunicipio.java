/*
 * Query inputs for DAOListagemMunicipio: selected code, search, flag, offset.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroMunicipio extends IFiltro {
    int MunCodigoIBGE();
    String busca();
    Boolean usaBuscaAvancada();
    int offset();
}
