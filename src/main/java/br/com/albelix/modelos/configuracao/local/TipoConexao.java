/*
 * Maps the codes "I" and "E" to INTERNA and EXTERNA, and toString yields the code.
 */
package br.com.albelix.modelos.configuracao.local;

public enum TipoConexao {

    INTERNA("I"),
    EXTERNA("E");

    private String valor;
    private TipoConexao(String valor) { this.valor = valor; }

    /**
     * Ignores case; null or any unmatched text becomes EXTERNA, the same connection
     * ConfiguracaoLocal starts with.
     */
    public static TipoConexao fromValor(String valor){
        if(valor == null)
            return TipoConexao.EXTERNA;

        for(TipoConexao x : TipoConexao.values())
            if(x.valor.equalsIgnoreCase(valor))
                return x;

        return TipoConexao.EXTERNA;
    }

    @Override
    public String toString() {
        return valor;
    }
}
