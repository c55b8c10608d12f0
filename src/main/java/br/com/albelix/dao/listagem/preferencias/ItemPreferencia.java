/*
 * One toggle of a quick-listing search: a key, a label, whether it is enabled and whether it
 * matches partially or exactly.
 */
package br.com.albelix.dao.listagem.preferencias;

public class ItemPreferencia {

    /**
     * habilitado and tipo stay unset until PreferenciasDeListagemRapida loads them from saved
     * preferences.
     */
    private boolean habilitado;
    private TipoBusca tipo;
    private String id;
    private String descricao;

    /**
     * Package-private, so only the preference classes in this package build items.
     */
    ItemPreferencia(String id, String descricao) {
        this.id = id;
        // The label gets a prefix: "Razão" becomes "Busca Por Razão".
        this.descricao = "Busca Por " + descricao;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public TipoBusca getTipo() {
        return tipo;
    }

    public void setTipo(TipoBusca tipo) {
        this.tipo = tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getId() {
        return id;
    }
}
