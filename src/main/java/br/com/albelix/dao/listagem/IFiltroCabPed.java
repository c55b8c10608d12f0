/*
 * Filter contract exposing the client id, client razao and order id.
 */
package br.com.albelix.dao.listagem;

public interface IFiltroCabPed extends IFiltro {
    int cliid();
    String clirazao();
    int idped();
}
