/*
 * Holds a city as a code, name and state, fixed at construction, plus one shared instance with
 * code 0 and empty name and state. validar requires only a non-empty state.
 */
package br.com.albelix.modelos;

public class Municipio
{

    /**
     * getDesconhecido hands out this same object, and because its state is empty its validar
     * always throws.
     */
    public static final Municipio DESCONHECIDO = new Municipio();

    private int codigo;
    private String descricao = "";
    private String uf = "";


    public Municipio(){}

    public Municipio(int codigo, String descricao, String uf ) {
        this();
        this.codigo = codigo;
        this.descricao = descricao;
        this.uf = uf;
    }

    public static Municipio getDesconhecido(){
        return DESCONHECIDO;
    }

    public int Codigo()     { return codigo; }
    public String Descricao()    { return descricao; }
    public String Uf()       { return uf; }

    /**
     * A city named "X" in state "SP" prints as "X SP".
     */
    public String toString(){
        return descricao + " " + uf;
    }


    public void validar() throws Exception {

        // Only the state is checked; code and name are not examined.
        if (Uf().length() <= 0 ) {
            throw new Exception("Informe o Estado/UF!");
        }
    }


}
