/*
 * Query inputs for DAOListagemPlpg: term limit, client, optional default plan.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroPlpg extends IFiltro {
    int pzmax();
    int cliente();
    int planoPadrao();
}
