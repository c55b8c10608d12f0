/*
 * Immutable packaging description paired with its unit, both fixed at construction and read
 * through getters.
 */
package br.com.albelix.modelos.brinde;

public class Embalagem {

    private String descricao;
    private String unidade;

    public Embalagem(String descricao, String unidade) {
        this.descricao = descricao;
        this.unidade = unidade;
    }

    public String Descricao(){
        return descricao;
    }

    public String Unidade(){
        return unidade;
    }

}
