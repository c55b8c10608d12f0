/*
 * StatusRetorno result view that adds the codigoNaoVendaRemoto string.
 */
package br.com.albelix.transmissao;

public interface IInfoRetornoNaoVenda extends IInfoRetorno<StatusRetorno> {
    public String getCodigoNaoVendaRemoto();
}
