/*
 * Immutable pair of the credit limit and the amount available, both doubles set once in the
 * constructor; neither value is checked against the other.
 */
package br.com.albelix.modelos.cliente;

public class LimiteDeCredito {


    private double valorDoLimite = 0;
    private double valorDisponivel = 0;

    public LimiteDeCredito(double valorDoLimite, double valorDisponivel) {
        this.valorDoLimite = valorDoLimite;
        this.valorDisponivel = valorDisponivel;
    }

    public double ValorDoLimite() {
        return valorDoLimite;
    }

    public double ValorDisponivel() {
        return valorDisponivel;
    }

}
