/*
 * Order result view: the status is a StatusPedido, with a remote order code, a StatusPedidoERP
 * value and the possuiCorte flag.
 */
package br.com.albelix.transmissao;

import br.com.albelix.modelos.pedido.StatusPedido;

public interface IInfoRetornoPedido extends IInfoRetorno<StatusPedido> {
    public String getCodigoPedidoRemoto();

    public StatusPedidoERP getStatusPedidoERP();

    public boolean isPossuiCorte();


}
