package br.com.albelix.repositorio;

import android.provider.BaseColumns;

/**
 * Contém as colunas da tabela Componente (brindecomp)
 */
class ComponenteColunas implements BaseColumns {

    public final static String BRINDECOMPPROCOD = "brindecompprocod";
    public final static String BRINDECOMPPRODES = "brindecompprodes";
    public final static String BRINDECOMPPROEMB = "brindecompproemb";
    public final static String BRINDECOMPPROUND = "brindecomppround";
    public final static String BRINDECOMPQT = "brindecompqt";

    /**
     * adicionarComponentes in RepositorioBrinde reads each of these by name.
     */
    public static String[] colunas = new String[] {
            BRINDECOMPPROCOD,
            BRINDECOMPPRODES,
            BRINDECOMPPROEMB,
            BRINDECOMPPROUND,
            BRINDECOMPQT,
    };

    private ComponenteColunas() {
    }
}
