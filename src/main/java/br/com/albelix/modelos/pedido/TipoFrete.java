/*
 * Two freight modes whose toString and fromValor use the same text code.
 */
package br.com.albelix.modelos.pedido;

public enum TipoFrete {
    CIF("CIF"), FOB("FOB");

    private String valor;

    TipoFrete(String tipo) {
        this.valor = tipo;
    }

    /**
     * Ignores case, so "fob" gives FOB; null or any unmatched text falls back to CIF.
     */
    public static TipoFrete fromValor(String valor){
        if (valor == null)
            return CIF;
        for (TipoFrete frete: values()) {
            if (frete.valor.equalsIgnoreCase(valor))
                return frete;
        }
        return CIF;
    }

    @Override
    public String toString() {
        return valor;
    }

}
