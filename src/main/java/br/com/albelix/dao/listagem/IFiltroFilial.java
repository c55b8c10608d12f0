/*
 * Filter contract for per-client queries, exposing only the client code.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroFilial extends IFiltro {
    int cliente();
}
