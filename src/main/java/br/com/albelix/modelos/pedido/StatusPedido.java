/*
 * Lists the order states, each with a one-letter code, a short name and a longer message. The code
 * is what toString returns and what fromSigla parses back.
 */
package br.com.albelix.modelos.pedido;

/**
 * Status que um pedido pode assumir
 *
 */
public enum StatusPedido {

    LIBERADO("L", "Liberado", "Pedido liberado para transmissão"),
    PENDENTE("P", "Pendente", "Pedido pendente de transmissão"),
    RECUSADO("R", "Recusado", "Pedido rejeitado pelo Sistema"),
    ACEITO("A", "Aceito", "Pedido transmitido com sucesso");

    private String sigla;
    private String descricao;
    private String texto;

    StatusPedido(final String sigla, final String descricao, final String texto) {

        this.sigla = sigla;
        this.descricao = descricao;
        this.texto = texto;
    }

    @Override
    public String toString() {
        return sigla;
    }

    public String getSigla() {
        return sigla;
    }

    public String getDescricao() {
        return descricao;
    }

    public String Texto() {
        return texto;
    }

    /**
     * Looks the code up ignoring case, so "a" gives ACEITO. Null or an unmatched code such as "X"
     * falls back to PENDENTE instead of failing.
     */
    public static StatusPedido fromSigla(String sigla) {
        if (sigla == null)
            return PENDENTE;
        for (StatusPedido s : values()) {
            if (s.sigla.equalsIgnoreCase(sigla))
                return s;
        }
        return PENDENTE;
    }
}
