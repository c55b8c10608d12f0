/*
 * Plain holder for one installment of an order's negotiated payment plan: its order code,
 * installment number, due date and own id. Each is set and read through a matching pair of methods
 * with no checks.
 */
package br.com.albelix.modelos.pedido;

import br.com.albelix.Data;

/**
 * Uma parcela negociada pelo pedido.
 *
 */
public class PedidoParcelaPlanoNegociado {

    private long id;
    private long codigoPedido;
    /**
     * Null until setDataVencimento is called.
     */
    private Data dataVencimento;
    private int numeroDaParcela;

    public int NumeroDaParcela() {
        return numeroDaParcela;
    }

    public Data DataVencimento() {
        return dataVencimento;
    }

    public long CodigoPedido() {
        return codigoPedido;
    }

    public long Id() {
        return id;
    }

    public void setCodigoPedido(long codigoPedido) {
        this.codigoPedido = codigoPedido;
    }

    public void setDataVencimento(Data dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumeroDaParcela(int numeroDaParcela) {
        this.numeroDaParcela = numeroDaParcela;
    }
}
