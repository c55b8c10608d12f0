/*
 * Holds a packaging code, description and unit, all set once in the constructor and afterwards
 * only read back through the accessors.
 */
package br.com.albelix.modelos.produto;

public class Embalagem {
    private long codigo;
    private String descricao;
    private String unidade;

    public Embalagem(long _codigo, String _descricao, String _unidade) {
        codigo = _codigo;
        descricao = _descricao;
        unidade = _unidade;
    }

    public long Codigo() { return codigo; }

    public String Descricao() { return descricao; }

    public String Unidade() { return unidade; }
}
