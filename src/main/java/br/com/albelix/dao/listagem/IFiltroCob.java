/*
 * Filter contract exposing a client code and a pzmedio value.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroCob extends IFiltro {
    int cliente();
    int pzmedio();
}
