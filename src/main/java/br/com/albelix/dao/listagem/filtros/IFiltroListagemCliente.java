/*
 * Client listing filter contract: adds text getters and setters for razao, fantasia, cnpjcpf, cod,
 * grupo1 and sit_pos to the shared paging and search filter.
 */
package br.com.albelix.dao.listagem.filtros;

public interface IFiltroListagemCliente extends IFiltroListagem {

    /**
     * sit_pos is text; FiltroListagemCliente defaults it to "0".
     */
    String getSit_pos();

    void setSit_pos(String sit_pos);

    String getRazao();

    void setRazao(String razao);

    String getFantasia();

    void setFantasia(String fantasia);

    String getCnpjcpf();

    void setCnpjcpf(String cnpjcpf);

    String getCod();

    void setCod(String cod);

    String getGrupo1();

    void setGrupo1(String grupo1);
}
