package br.com.albelix.dao.listagem;

/**
 * Marker with no methods; every listing filter here extends it.
 */
public interface IFiltro {

    // nao aplicar metodos, apenas hibernar interface

}
