package br.com.albelix.dao.listagem.filtros;

/**
 * One option of a filter spinner: its position in the spinner, the code the query filters by and
 * the text shown. The empty item is "TODOS" at position 0 with code 0, which filters nothing.
 */
public class FiltroItemSpinner {

    private int posicao;
    private int codigo;
    private String descricao;

    public FiltroItemSpinner() {
        this(0, 0, "TODOS");
    }

    public FiltroItemSpinner(int posicao, int codigo, String descricao) {
        this.posicao = posicao;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getPosicao() {
        return posicao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
