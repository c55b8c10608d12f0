/*
 * Plain holder for a payment plan: its code, its description and whether it is negotiated, with no
 * validation.
 */
package br.com.albelix.modelos.pedido;

/**
 * Um plano de pagamento
 *
 */
public class PedidoPlanoPagamento {

    private int codigo;
    /**
     * Starts as an empty string and negociado starts as false, so a new plan reads as
     * non-negotiated with no text.
     */
    private String descricao = "";
    private boolean negociado = false;

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setNegociado(boolean negociado) {
        this.negociado = negociado;
    }

    public int Codigo() {
        return codigo;
    }

    public String Descricao() {
        return descricao;
    }

    public boolean Negociado() {
        return negociado;
    }
}
