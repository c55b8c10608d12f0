/*
 * Carries the result of a product price calculation as a read-only value. All fields are filled
 * once through the constructor and exposed by getters, with no setters, so a changed price needs a
 * new instance. It mixes float and double fields, so callers who combine them get double
 * arithmetic.
 */
package br.com.albelix.modelos.pedido;

import br.com.albelix.modelos.promocao.TipoValorPromocao;

/**
 * Preço calculado de um produto
 *
 */
public class PrecoProduto {

    private long codidoProduto;
    private boolean contribuinteICMS;
    private double percMajoracaoCPF;
    private float desconto;
    private float aumento;
    private float valor;
    private double valorSemMajoracao;
    private int codigoPromocao;
    private double valorPromocional;
    /**
     * Stored as passed; the constructor does not reject null.
     */
    private TipoValorPromocao tipoValor;
    private float percST;
    private int livroPreco;
    private int prazoMedio;
    private double descontoParaFOB;
    private float valorIPI;

    /**
     * Parameters are positional, and several share a type: desconto, aumento and valor are floats;
     * percMajoracaoCPF, valorSemMajoracao and valorPromocional are doubles; livroPreco and
     * prazoMedio are ints. Swapping two of the same type compiles silently, so keep call sites in
     * the declared order.
     */
    public PrecoProduto(long codidoProduto, boolean contribuinteICMS, double percMajoracaoCPF,
            float desconto, float aumento, float valor, double valorSemMajoracao, int codigoPromocao,
            double valorPromocional, TipoValorPromocao tipoValor, float percST, int livroPreco, int prazoMedio, double descontoParaFOB,
            float valorIPI) {

        this.codidoProduto = codidoProduto;
        this.contribuinteICMS = contribuinteICMS;
        this.percMajoracaoCPF = percMajoracaoCPF;
        this.desconto = desconto;
        this.aumento = aumento;
        this.valor = valor;
        this.valorSemMajoracao = valorSemMajoracao;
        this.codigoPromocao = codigoPromocao;
        this.valorPromocional = valorPromocional;
        this.tipoValor = tipoValor;
        this.percST = percST;
        this.livroPreco = livroPreco;
        this.prazoMedio = prazoMedio;
        this.descontoParaFOB = descontoParaFOB;
        this.valorIPI = valorIPI;
    }

    public float Aumento() {
        return aumento;
    }

    public long CodidoProduto() {
        return codidoProduto;
    }

    public int CodigoPromocao() {
        return codigoPromocao;
    }

    public float Desconto() {
        return desconto;
    }

    public double DescontoParaFOB() {
        return descontoParaFOB;
    }

    public int LivroPreco() {
        return livroPreco;
    }

    public double PercMajoracaoCPF() {
        return percMajoracaoCPF;
    }

    public float PercST() {
        return percST;
    }

    public float Valor() {
        return valor;
    }

    public int PrazoMedio() {
        return prazoMedio;
    }

    public TipoValorPromocao TipoValor() {
        return tipoValor;
    }

    public double ValorPromocional() {
        return valorPromocional;
    }

    public double ValorSemMajoracao() {
        return valorSemMajoracao;
    }

    /**
     * The only boolean accessor using the is prefix, just as getValorIPI is the only accessor
     * using get.
     */
    public boolean isContribuinteICMS() {
        return contribuinteICMS;
    }

    public float getValorIPI() {
        return valorIPI;
    }
}
