/*
 * Holds the client listing's text filters (razao, fantasia, cnpjcpf, cod, grupo1 and sit_pos) on
 * top of the shared FiltroListagem state. Callers fill it through the setters declared in
 * IFiltroListagemCliente, and limparFiltros puts every field back to the same defaults the field
 * initializers give.
 */
package br.com.albelix.dao.listagem.filtros;

/**
 * ATENCAO: CLASSE COM A ESTRUTURA DE DADOS PARA OS FILTROS
 */

public class FiltroListagemCliente extends FiltroListagem implements  IFiltroListagemCliente {

    private String razao = "";
    private String fantasia = "";
    private String cnpjcpf =  "";
    private String cod = "";
    private String grupo1 = "TODOS";
    /**
     * Kept as a String; the default is the text "0", not a number.
     */
    private String sit_pos = "0";

    public String getSit_pos() {
        return sit_pos;
    }

    public void setSit_pos(String sit_pos) {
        this.sit_pos = sit_pos;
    }

    public String getRazao() {
        return razao;
    }

    public void setRazao(String razao) {
        this.razao = razao;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public String getCnpjcpf() {
        return cnpjcpf;
    }

    public void setCnpjcpf(String cnpjcpf) {
        this.cnpjcpf = cnpjcpf;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getGrupo1() {
        return grupo1;
    }

    public void setGrupo1(String grupo) {
        this.grupo1 = grupo;
    }

    /**
     * Limpa o filtros da aplicacao
     */

    @Override
    public void limparFiltros() {
        // The base reset runs first so the inherited state is cleared too; the values below must
        // stay equal to the field initializers or a cleared filter would differ from a new one.
        super.limparFiltros();
        this.setRazao("");
        this.setFantasia("");
        this.setCnpjcpf("");
        this.setCod("");
        this.setGrupo1("TODOS");
        this.setSit_pos("0");
    }

}
