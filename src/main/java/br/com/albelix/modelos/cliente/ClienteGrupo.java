/*
 * Customer group as a code and description, defaulting to 0 and an empty string, with one shared
 * default instance.
 */
package br.com.albelix.modelos.cliente;

public class ClienteGrupo
{


    private int codigo = 0;
    private String descricao = "";



    /**
     * DadosGerenciais builds its own new ClienteGrupo, so an identity comparison with this
     * instance fails for its default group.
     */
    public static final ClienteGrupo DESCONHECIDO = new ClienteGrupo();


    public ClienteGrupo(){}

    public ClienteGrupo(int codigo, String descricao ){
        this();

        this.codigo =codigo;
        this.descricao = descricao;

    }

    public int Codigo(){return codigo;}
    public String Descricao() { return descricao; }

}
