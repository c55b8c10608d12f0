/*
 * Product listing filter contract: text filters for barcode, codigo, descricao, referencia and
 * ncm, plus two group selections, on top of shared paging and search.
 */
package br.com.albelix.dao.listagem.filtros;

public interface IFiltroListagemProduto extends IFiltroListagem {

    String getCodBarras();

    void setCodBarras(String codBarras);

    String getCodigo();

    void setCodigo(String codigo);

    String getDescricao();

    void setDescricao(String descricao);

    String getReferencia();

    void setReferencia(String referencia);

    String getNcm();

    void setNcm(String ncm);

    /**
     * Groups here are FiltroItemSpinner objects, unlike the client filter's plain String grupo1.
     */
    FiltroItemSpinner getGrupo1();

    void setGrupo1(FiltroItemSpinner grupo1);

    FiltroItemSpinner getGrupo2();

    void setGrupo2(FiltroItemSpinner grupo2);

}
