/*
 * Maps the one-letter codes P, A and F to promotion value kinds; fromString ignores case and falls
 * back to PERCENTUAL for null or unknown codes.
 */
package br.com.albelix.modelos.promocao;

public enum TipoValorPromocao {
    PERCENTUAL("P"),
    APLICADO("A"),
    FIXO("F");

    private String valor;

    private TipoValorPromocao(String valor){
        this.valor = valor;
    }

    public static TipoValorPromocao fromString(String campo){
        if(campo == null)
            return TipoValorPromocao.PERCENTUAL;

        for (TipoValorPromocao tipo : TipoValorPromocao.values())
            if (tipo.valor.equalsIgnoreCase(campo))
                return tipo;

        return TipoValorPromocao.PERCENTUAL;
    }
}
