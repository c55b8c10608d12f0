/*
 * Immutable promotion prize shaped like Componente: product code, description, packaging and a
 * double quantity set once in the constructor. There are no setters, so a changed prize means a
 * new object.
 */
package br.com.albelix.modelos.brinde;

public class Premio {

    private long codigo;
    private String descricao;
    private double quantidade;
    private Embalagem embalagem;


    public Premio( long codigo, String descricao, Embalagem embalagem, double quantidade ) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.embalagem = embalagem;
        this.quantidade = quantidade;
    }

    public long Codigo(){
        return codigo;
    }

    public String Descricao(){
        return descricao;
    }

    public Embalagem Embalagem(){
        return embalagem;
    }

    public double Quantidade(){
        return quantidade;
    }

}
