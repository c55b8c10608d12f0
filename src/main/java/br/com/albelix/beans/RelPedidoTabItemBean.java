/*
 * Holds one item row whose product, description, quantity, sale price, table price and packaging
 * are all kept as strings, so any number formatting must happen before the setters are called.
 * Each accessor only stores or returns its field, and a field that is never set stays null.
 */
package br.com.albelix.beans;

public class RelPedidoTabItemBean {

    private String produto;
    private String desc;
    private String qtde;
    private String vlvenda;
    private String vltabela;

    private String embalagem;

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setQtde(String qtde) {
        this.qtde = qtde;
    }

    public void setVltabela(String vltabela) {
        this.vltabela = vltabela;
    }

    public void setVlvenda(String vlvenda) {
        this.vlvenda = vlvenda;
    }

    public String getEmbalagem() {
        return embalagem;
    }

    public String getProduto() {
        return produto;
    }

    public String getDesc() {
        return desc;
    }

    public String getQtde() {
        return qtde;
    }

    public String getVltabela() {
        return vltabela;
    }

    public String getVlvenda() {
        return vlvenda;
    }
}
