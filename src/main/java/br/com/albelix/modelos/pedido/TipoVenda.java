/*
 * Plain holder for a sale type: its code, its description, its TipoDoTipoVenda category and two
 * flags (geraCPR, padrao), all set and read without checks.
 */
package br.com.albelix.modelos.pedido;

/**
 * Define o tipo de uma venda
 *
 */
public class TipoVenda {

    private int codigo;
    private String descricao = "";
    /**
     * Unlike descricao, which starts empty, tipo has no default, so Tipo() returns null until
     * setTipo runs; both flags start false.
     */
    private TipoDoTipoVenda tipo;
    private boolean geraCPR;
    private boolean padrao;

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int Codigo() {
        return codigo;
    }

    public String Descricao() {
        return descricao;
    }

    public void setTipo(TipoDoTipoVenda tipo) {
        this.tipo = tipo;
    }

    public TipoDoTipoVenda Tipo() {
        return tipo;
    }

    public void setGeraCPR(boolean geraCPR) {
        this.geraCPR = geraCPR;
    }

    public void setPadrao(boolean padrao) {
        this.padrao = padrao;
    }

    public boolean GeraCPR() {
        return geraCPR;
    }

    public boolean Padrao() {
        return padrao;
    }
}
