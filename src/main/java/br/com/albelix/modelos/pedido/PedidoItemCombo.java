/*
 * Holds one component of a combo sold in an order. preencherInformacoesItemCombo copies the
 * component's data from an ItemCombo, and the pricing helpers then derive discount-free and total
 * values from it. valorBonificacao is either set directly or computed by calcularValorBonificacao
 * from valor, so that call must come after valor is filled in. quantidade counts combos, while
 * quantidadeItemCombo counts units of this component per combo.
 */
package br.com.albelix.modelos.pedido;

import br.com.albelix.modelos.combo.ItemCombo;
import br.com.albelix.modelos.combo.TipoItemCombo;

/**
 * Item de um pedido que é um combo
 *
 */
public class PedidoItemCombo {

    private long id;
    private int codigoPedido;
    private long codigoCombo;
    private long codigoItemCombo;
    private String descricaoItemCombo;
    private String embalagemItemCombo;
    private String marcaItemCombo;
    private String unidadeItemCombo;
    private int quantidadeItemCombo;
    private TipoItemCombo tipo;
    /**
     * Defaults to 1 combo, and setQuantidade ignores zero or negative values, so this field is
     * never below 1.
     */
    private int quantidade = 1;
    private float valor = 0;
    private float valorBonificacao = 0;
    private float percST = 0;

    @Override
    public String toString() {
        return "Código: " + codigoItemCombo + " - " + descricaoItemCombo;
    }

    public void setQuantidade(int quantidade) {
        if (quantidade > 0)
            this.quantidade = quantidade;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCodigoPedido(int codigoPedido) {
        this.codigoPedido = codigoPedido;
    }

    public void setCodigoCombo(long codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public void setCodigoItemCombo(long codigoItemCombo) {
        this.codigoItemCombo = codigoItemCombo;
    }

    public void setDescricaoItemCombo(String descricaoItemCombo) {
        this.descricaoItemCombo = descricaoItemCombo;
    }

    public void setEmbalagemItemCombo(String embalagemItemCombo) {
        this.embalagemItemCombo = embalagemItemCombo;
    }

    public void setMarcaItemCombo(String marcaItemCombo) {
        this.marcaItemCombo = marcaItemCombo;
    }

    public void setUnidadeItemCombo(String unidadeItemCombo) {
        this.unidadeItemCombo = unidadeItemCombo;
    }

    public void setQuantidadeItemCombo(int quantidadeItemCombo) {
        this.quantidadeItemCombo = quantidadeItemCombo;
    }

    public void setPercST(float percST) {
        this.percST = percST;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }

    public void setTipo(TipoItemCombo tipo) {
        this.tipo = tipo;
    }

    public void calcularValorBonificacao(float percentualDesconto) {
        // Grosses the discounted valor back up and keeps the difference. For example, valor 90
        // with 10 percent gives 90 / 0.9 - 90 = 10, so ValorBruto returns 100. A percentage of 100
        // divides by zero in float arithmetic and yields Infinity, or NaN when valor is 0.
        valorBonificacao = (valor/(1-percentualDesconto/100))-valor;
    }

    public void setValorBonificacao(float valorBonificacao) {
        this.valorBonificacao = valorBonificacao;
    }

    public int Quantidade() {
        return quantidade;
    }

    public int QuantidadeFinal() {
        // Gives the total units of this component across all combos; for example, 3 combos with 2
        // units each gives 6.
        return quantidade * quantidadeItemCombo;
    }

    public long Id() {
        return id;
    }

    public int CodigoPedido() {
        return codigoPedido;
    }

    public long CodigoCombo() {
        return codigoCombo;
    }

    public long CodigoItemCombo() {
        return codigoItemCombo;
    }

    public String DescricaoItemCombo() {
        return descricaoItemCombo;
    }

    public String EmbalagemItemCombo() {
        return embalagemItemCombo;
    }

    public String MarcaItemCombo() {
        return marcaItemCombo;
    }

    public String UnidadeItemCombo() {
        return unidadeItemCombo;
    }

    public float Valor() {
        return valor;
    }

    public float ValorBonificacao() {
        return valorBonificacao;
    }

    public float ValorBruto() { return valor + valorBonificacao; }

    public int QuantidadeItemCombo() {
        return quantidadeItemCombo;
    }

    public float PercST() {
        return percST;
    }

    public float ValorST() { return (valor * percST) / 100; }

    public TipoItemCombo Tipo() {
        return tipo;
    }

    public float ValorTotal(){
        // Multiplies only by quantidadeItemCombo, not by quantidade, so it is the value for a
        // single combo; the same holds for ValorBrutoTotal.
        return valor * quantidadeItemCombo;
    }

    public float ValorBrutoTotal(){ return ValorBruto() * quantidadeItemCombo; }

    /**
     * Leaves id, codigoPedido, codigoCombo, quantidade and valorBonificacao untouched. Unlike
     * PedidoItem.setValor, setValor here has no positive check, so a zero or negative price is
     * stored as given.
     */
    public void preencherInformacoesItemCombo(ItemCombo itemCombo){
        setCodigoItemCombo(itemCombo.Codigo());
        setDescricaoItemCombo(itemCombo.Descricao());
        setEmbalagemItemCombo(itemCombo.Embalagem());
        setMarcaItemCombo(itemCombo.Marca());
        setUnidadeItemCombo(itemCombo.Unidade());
        setQuantidadeItemCombo(itemCombo.Quantidade());
        setValor(itemCombo.Valor());
        setPercST(itemCombo.PercST());
        setTipo(itemCombo.Tipo());
    }
}
