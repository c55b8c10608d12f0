/*
 * Maps sale kinds to two-letter codes; toString returns the code and from parses it back, ignoring
 * case.
 */
package br.com.albelix.modelos.pedido;

/**
 * Tipo do tipo de pedido
 *
 */
public enum TipoDoTipoVenda {

    VENDA("VE"), TROCA("TR"), BONIFICACAO("BO"), OUTROS("");

    private String valor;

    TipoDoTipoVenda(String tipo) {
        this.valor = tipo;
    }

    @Override
    public String toString() {
        return valor;
    }

    /**
     * Null or an unmatched code such as "XX" yields OUTROS instead of an exception.
     */
    public static TipoDoTipoVenda from(String valor) {
        if (valor == null)
            return OUTROS;
        for (TipoDoTipoVenda t : values()) {
            if (t.valor.equalsIgnoreCase(valor)) {
                return t;
            }
        }
        return OUTROS;
    }
}
