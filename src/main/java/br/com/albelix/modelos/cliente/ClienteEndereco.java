/*
 * Customer address with street, district, CEP and city, all fixed at construction. The default
 * city is the shared unknown Municipio. validar requires a non-empty CEP and then delegates to the
 * city's own check.
 */
package br.com.albelix.modelos.cliente;

import br.com.albelix.modelos.Municipio;

public class ClienteEndereco {


    private String rua = "";
    private String bairro = "";
    private String cep = "";
    private Municipio municipio = Municipio.getDesconhecido();

    public ClienteEndereco() {
    }

    public ClienteEndereco(String rua, String bairro, String cep, Municipio municipio) {
        this();

        this.rua = rua;
        this.bairro = bairro;
        this.cep = cep;
        this.municipio = municipio;
    }

    public String Rua() {
        return rua;
    }

    public String Bairro() {
        return bairro;
    }

    public Municipio Municipio() {
        return municipio;
    }

    public String Cep() {
        return cep;
    }

    public String toString() {
        return rua + " " + bairro + " " + municipio.toString();
    }

    /**
     * CEP is checked before the city, so an address missing both reports the CEP message.
     */
    public void validar() throws Exception {


        if (Cep().length() <= 0) {
            throw new Exception("Informe o CEP!");
        }

        municipio.validar();
    }

}
