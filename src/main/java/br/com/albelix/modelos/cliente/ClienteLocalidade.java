/*
 * Customer locality as code and description with a shared default instance. validar accepts only a
 * positive code.
 */
package br.com.albelix.modelos.cliente;

public class ClienteLocalidade {


    public static final ClienteLocalidade DESCONHECIDO = new ClienteLocalidade();


    private int codigo = 0;
    private String descricao = "";


    public ClienteLocalidade() {
    }

    public ClienteLocalidade(int codigo, String descricao) {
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



    public void validar() throws Exception {


        // A code of 0 or below throws, so the default instance and DESCONHECIDO both fail
        // validation.
        if (Codigo() <=  0) {
            throw new Exception("Informe a localidade!");
        }

    }


}
