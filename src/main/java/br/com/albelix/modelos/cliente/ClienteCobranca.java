/*
 * Billing type for a customer as a code and description; both default to 0 and an empty string,
 * and there are no setters.
 */
package br.com.albelix.modelos.cliente;

public class ClienteCobranca {


    private int codigo = 0;
    private String descricao = "";

    public ClienteCobranca() {
    }

    public ClienteCobranca(int codigo, String descricao) {
        this();

        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int Codigo() {
        return codigo;
    }

    public String Descricao() {
        return descricao;
    }

}
