/*
 * Holds a saved sort choice (field, position, direction) and turns it into an ordering fragment,
 * falling back to a caller-given default when no field is chosen.
 */
package br.com.albelix.dao.listagem.preferencias;

public class ItemOrdenacao {

    private int posicao = 0;
    private String campo = "";
    private boolean asc = true;

    public String getOrdem(String ordenacaoPadrao) {
        String ordem;

        // Null or empty campo falls back to ordenacaoPadrao; with campo "nome" and asc false the
        // result is "nome desc ", and with asc true it is "nome ".
        if (this.campo != null && this.campo.length() > 0) {
            ordem = this.campo + (asc ? " " : " desc ");
        } else {
            ordem = ordenacaoPadrao;
        }
        return ordem;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }
}
