package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela lp (livro de preço)
 */
class LivroPrecoColunas implements BaseColumns {

    public final static String LPCOD = "lpcod";
    public final static String LPDES = "lpdes";
    public final static String LPPRINCIPAL = "lpprincipal";

    /**
     * preencheLivroPreco in RepositorioLivroPreco reads each of these by name.
     */
    public static String[] colunas = new String[] {
            LPCOD,
            LPDES,
            LPPRINCIPAL,
    };

    private LivroPrecoColunas() {
    }
}
