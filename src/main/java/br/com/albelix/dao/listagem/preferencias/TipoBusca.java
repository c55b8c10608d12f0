/*
 * Match mode for a search item, printed as its one-letter code.
 */
package br.com.albelix.dao.listagem.preferencias;

public enum TipoBusca {
    parcial("P"), exata("E");

    private String sigla;

    TipoBusca(String sigla) {
        this.sigla = sigla;
    }

    @Override
    public String toString() {
        // toString gives "P" or "E", not the constant name.
        return sigla;
    }
}
