package br.com.albelix.dao.listagem.filtros;

/**
 * ATENCAO: CLASSE COM A ESTRUTURA DE DADOS PARA OS FILTROS DE COMBO
 */
public class FiltroListagemCombo extends FiltroListagem implements IFiltroListagemCombo {

    private String codigo = "";
    private String descricao = "";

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

    /**
     * Limpa o filtros da aplicacao
     */
    @Override
    public void limparFiltros() {
        super.limparFiltros();
        this.setCodigo("");
        this.setDescricao("");
    }
}
