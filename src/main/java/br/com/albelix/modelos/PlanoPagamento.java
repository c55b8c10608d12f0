/*
 * Mutable holder for a payment plan: code, price column, description, average term, and special
 * and negotiated flags. Setters fill it and capitalised getters read it. Both flags start false,
 * the numbers start at 0 and the description stays null until set.
 */
package br.com.albelix.modelos;

public class PlanoPagamento {

    private boolean especial = false;
    private boolean negociado = false;
    private int codigo;
    private int colunaPreco;
    private String descricao;
    private int prazoMedio;

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
    public void setColunaPreco(int colunaPreco) {
        this.colunaPreco = colunaPreco;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    public void setEspecial(boolean especial) {
        this.especial = especial;
    }
    public void setNegociado(boolean negociado) {
        this.negociado = negociado;
    }
    public void setPrazoMedio(int prazoMedio) {
        this.prazoMedio = prazoMedio;
    }

    public int Codigo() {
        return codigo;
    }
    public int ColunaPreco() {
        return colunaPreco;
    }
    public String Descricao() {
        return descricao;
    }
    public int PrazoMedio() {
        return prazoMedio;
    }
    public boolean Especial() { return especial; }
    public boolean Negociado() { return negociado; }
}
