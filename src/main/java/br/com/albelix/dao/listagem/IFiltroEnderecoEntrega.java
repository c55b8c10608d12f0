/*
 * Filter contract with client, search text, advanced flag and offSet.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroEnderecoEntrega extends IFiltro {

    public int cliente();

    String busca();

    int offSet();

    Boolean usaBuscaAvancada();

}
