/*
 * Holds the selected muncodibge, search text, advanced-search flag and row offset, all fixed at
 * construction, for DAOListagemMunicipio.
 */
package br.com.albelix.dao.listagem;

public class FiltroMunicipio implements IFiltroMunicipio {

    private int munCodigoIBGE;
    private String busca;
    private Boolean usaBuscaAvancada;
    private int offset;

    /**
     * Values are kept as given. DAOListagemMunicipio calls busca().length(), so pass an empty
     * string, not null, for no search; offset is a row count.
     */
    public FiltroMunicipio(int munCodigoIBGE, String busca, Boolean usaBuscaAvancada, int offset) {
        this.munCodigoIBGE = munCodigoIBGE;
        this.busca = busca;
        this.usaBuscaAvancada = usaBuscaAvancada;
        this.offset = offset;
    }

    @Override
    public int MunCodigoIBGE() {
        return this.munCodigoIBGE;
    }

    @Override
    public String busca() {
        return this.busca;
    }

    @Override
    public Boolean usaBuscaAvancada() {
        return this.usaBuscaAvancada;
    }

    @Override
    public int offset() {
        return this.offset;
    }
}
