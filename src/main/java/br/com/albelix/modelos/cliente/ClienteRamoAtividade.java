/*
 * Customer business line as a code and description, defaulting to 0 and an empty string, set only
 * through the constructor.
 */
package br.com.albelix.modelos.cliente;

public class ClienteRamoAtividade {

    private int codigo = 0;
    private String descricao = "";



    public ClienteRamoAtividade() { }


    public ClienteRamoAtividade( int codigo, String descricao ) {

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
