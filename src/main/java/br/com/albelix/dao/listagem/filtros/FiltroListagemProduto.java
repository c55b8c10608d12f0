/*
 * Holds the product list's filter values: five text fields that start empty and two spinner
 * selections that start as new FiltroItemSpinner objects. Callers fill the filter through the
 * setters and read it back through the getters. limparFiltros first runs the parent's reset and
 * then restores every field to the defaults its declaration gives, so a cleared filter matches a
 * newly built one.
 */
package br.com.albelix.dao.listagem.filtros;

/**
 * ATENCAO: CLASSE COM A ESTRUTURA DE DADOS PARA OS FILTROS
 */

public class FiltroListagemProduto extends FiltroListagem implements IFiltroListagemProduto {

    /**
     * These defaults must stay equal to the values restored in limparFiltros, or a cleared filter
     * will differ from a new one.
     */
    private String codBarras = "";
    private String codigo = "";
    private String descricao = "";
    private String referencia = "";
    private String ncm = "";
    /**
     * Each new filter builds its own spinner objects here, so a new filter never starts with a
     * selection left by another one.
     */
    private FiltroItemSpinner grupo1 = new FiltroItemSpinner();
    private FiltroItemSpinner grupo2 = new FiltroItemSpinner();

    public String getCodBarras() {
        return codBarras;
    }

    public void setCodBarras(String codBarras) {
        this.codBarras = codBarras;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public FiltroItemSpinner getGrupo1() {
        return grupo1;
    }

    public void setGrupo1(FiltroItemSpinner grupo1) {
        this.grupo1 = grupo1;
    }

    public FiltroItemSpinner getGrupo2() {
        return grupo2;
    }

    public void setGrupo2(FiltroItemSpinner grupo2) {
        this.grupo2 = grupo2;
    }

    /**
     * Limpa o filtros da aplicacao
     */

    @Override
    public void limparFiltros() {
        super.limparFiltros();
        this.setCodBarras("");
        this.setCodigo("");
        this.setDescricao("");
        this.setReferencia("");
        this.setNcm("");
        // New objects replace the old ones rather than resetting them, so a spinner object handed
        // out earlier by getGrupo1 or getGrupo2 keeps its values after the filter is cleared.
        this.setGrupo1(new FiltroItemSpinner());
        this.setGrupo2(new FiltroItemSpinner());
    }
}
