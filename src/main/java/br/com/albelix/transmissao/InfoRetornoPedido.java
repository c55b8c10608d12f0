/*
 * Order result value: a StatusPedido, a message, the remote order code, a StatusPedidoERP and the
 * possuiCorte flag, all assigned in the only constructor and read through IInfoRetornoPedido.
 */
package br.com.albelix.transmissao;

import br.com.albelix.modelos.pedido.StatusPedido;

public class InfoRetornoPedido extends InfoRetorno<StatusPedido> implements IInfoRetornoPedido
{
    private String codigoPedidoRemoto;
    private StatusPedidoERP statusPedidoERP;
    /**
     * The false initializer never survives, because the only constructor always assigns
     * possuiCorte.
     */
    private boolean possuiCorte = false;

    public InfoRetornoPedido(StatusPedido statusPedido, String mensagem, String codigoPedidoRemoto, StatusPedidoERP statusPedidoERP, boolean possuiCorte)
    {
        super(statusPedido,mensagem);

        this.codigoPedidoRemoto= codigoPedidoRemoto;
        this.statusPedidoERP= statusPedidoERP;
        this.possuiCorte= possuiCorte;
    }


    @Override
    public String getCodigoPedidoRemoto()
    {
        return codigoPedidoRemoto;
    }

    @Override
    public StatusPedidoERP getStatusPedidoERP()
    {
        return statusPedidoERP;
    }

    @Override
    public boolean isPossuiCorte()
    {
        return possuiCorte;
    }

}
