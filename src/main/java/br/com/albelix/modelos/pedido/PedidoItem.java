/*
 * Holds one product line of an order as a mutable bean. preencherInformacoesDeProduto copies the
 * identifying and descriptive data from a Produto, while prices, quantity, discount, ST
 * percentage, IPI value and order and promotion codes are set separately through their own
 * setters. Getters mostly drop the get prefix and are named after the field (Valor(),
 * Quantidade()), with getValorIPI as the one exception. ValorST derives the tax amount from the
 * unit value and the stored percentage instead of keeping it in a field.
 */
package br.com.albelix.modelos.pedido;

import br.com.albelix.modelos.produto.Produto;

/**
 * Item do pedido
 *
 */
public class PedidoItem {

    private long id;
    private int codigoPedido;
    private long codigoProduto;
    private int codigoGrupo1;
    private int codigoGrupo2;
    private int codigoCor;
    private String referencia;
    /**
     * Starts at 0 and stays 0 until setQuantidade receives a positive number, because that setter
     * drops zero and negative values.
     */
    private int quantidade;
    private String descricao;
    private float valor;
    private float valorTabela;
    private String embalagem;
    private float descontoPermitido;
    private float aumentoPermitido;
    private String codigoDeBarras;
    private float divisorUnitario;
    private float percDesconto;
    private String marca;
    private float percST;
    private String ncm;
    private int codigoPromocao;
    private int codigoDescQtde;
    private float valorIPI;

    @Override
    public String toString() {
        // Prints codigoProduto and descricao; until preencherInformacoesDeProduto or setDescricao
        // runs, the description part reads "null".
        return "Código: " + codigoProduto + " - " + descricao;
    }

    public void setValor(float valor) {
        // Zero or negative values are ignored silently, leaving the previous price in place (0 on
        // a new item). The same guard applies to setValorTabela and setQuantidade, but to none of
        // the other setters.
        if (valor > 0)
            this.valor = valor;
    }

    public float Valor() {
        return valor;
    }

    public void setValorTabela(float valorTabela) {
        if (valorTabela > 0)
            this.valorTabela = valorTabela;
    }

    public float ValorTabela() {
        return valorTabela;
    }

    public void setQuantidade(int quantidade) {
        if (quantidade > 0)
            this.quantidade = quantidade;
    }

    public int Quantidade() {
        return quantidade;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long Id() {
        return id;
    }

    public void setCodigoPedido(int codigoPedido) {
        this.codigoPedido = codigoPedido;
    }

    public void setCodigoProduto(long codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public int CodigoPedido() {
        return codigoPedido;
    }

    public long CodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoGrupo1(int codigoGrupo1) {
        this.codigoGrupo1 = codigoGrupo1;
    }

    public void setCodigoGrupo2(int codigoGrupo2) {
        this.codigoGrupo2 = codigoGrupo2;
    }

    public int CodigoGrupo1() {
        return codigoGrupo1;
    }

    public int CodigoGrupo2() {
        return codigoGrupo2;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String Descricao() {
        return descricao;
    }

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    public String Embalagem() {
        return embalagem;
    }

    public void setCodigoCor(int codigoCor) {
        this.codigoCor = codigoCor;
    }

    public int CodigoCor() {
        return codigoCor;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String Referencia() {
        return referencia;
    }

    public void setDescontoPermitido(float descontoPermitido) {
        this.descontoPermitido = descontoPermitido;
    }

    public float DescontoPermitido() {
        return descontoPermitido;
    }

    public void setAumentoPermitido(float aumentoPermitido) {
        this.aumentoPermitido = aumentoPermitido;
    }

    public float AumentoPermitido() {
        return aumentoPermitido;
    }

    public void setDivisorUnitario(float divisorUnitario) {
        this.divisorUnitario = divisorUnitario;
    }

    public float DivisorUnitario() {
        return divisorUnitario;
    }

    public void setPercDesconto(float percDesconto) {
        this.percDesconto = percDesconto;
    }

    public float PercDesconto() {
        return percDesconto;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String Marca() {
        return marca;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String Ncm() {
        return ncm;
    }

    public void setCodigoDeBarras(String codigoDeBarras) {
        this.codigoDeBarras = codigoDeBarras;
    }

    public String CodigoDeBarras() {
        return codigoDeBarras;
    }

    public void setPercST(float percST) {
        this.percST = percST;
    }

    public float PercST() {
        return percST;
    }

    public float ValorST() {
        // Based on the unit price only, not multiplied by quantidade. For example, valor 50 with
        // percST 10 gives 50 * 10 / 100 = 5, so percST is read as a percentage, not a fraction.
        return valor * percST / 100;
    }

    public void setCodigoDescQtde(int codigoDescQtde) {
        this.codigoDescQtde = codigoDescQtde;
    }

    public void setCodigoPromocao(int codigoPromocao) {
        this.codigoPromocao = codigoPromocao;
    }

    public int CodigoDescQtde() {
        return codigoDescQtde;
    }

    public int CodigoPromocao() {
        return codigoPromocao;
    }

    public float getValorIPI() {
        return valorIPI;
    }

    public void setValorIPI(float valorIPI) {
        this.valorIPI = valorIPI;
    }

    /**
     * Copies only catalogue data and overwrites any values already in those fields. The id, order
     * code, prices, quantity and discount and promotion fields are left as they were, so callers
     * must set them separately.
     */
    public void preencherInformacoesDeProduto(Produto produto){
        setCodigoProduto(produto.Codigo());
        setCodigoGrupo1(produto.CodigoGrupo1());
        setCodigoGrupo2(produto.CodigoGrupo2());
        setCodigoCor(produto.CodigoCor());
        setReferencia(produto.Referencia());
        setDescricao(produto.Descricao());
        // Dereferences the object returned by produto.Embalagem(), so that call must not return
        // null here; only its description text is kept.
        setEmbalagem(produto.Embalagem().Descricao());
        setMarca(produto.Marca());
        setDivisorUnitario(produto.DivisorUnitario());
        setNcm(produto.Ncm());
        setCodigoDeBarras(produto.CodigoDeBarras());
    }
}
