package br.com.albelix.modelos;

/**
 * Price book (table lp): code, description and whether it is the main one.
 */
public class LivroPreco {

    private int codigo;
    private String descricao;
    private boolean principal;

    public LivroPreco(int codigo, String descricao, boolean principal) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.principal = principal;
    }

    public int Codigo() {
        return codigo;
    }

    public String Descricao() {
        return descricao;
    }
}
