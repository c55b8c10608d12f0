/*
 * Builds an SQL "order by" clause from three column expressions that stay null until set.
 */
package br.com.albelix.dao.listagem.ordenadores;

public class OrdenadorListagem {
    private String ordem_1 = null;
    private String ordem_2 = null;
    private String ordem_3 = null;

    public String getOrdem_1() {
        return ordem_1;
    }

    public void setOrdem_1(String ordem_1) {
        this.ordem_1 = ordem_1;
    }

    public String getOrdem_2() {
        return ordem_2;
    }

    public void setOrdem_2(String ordem_2) {
        this.ordem_2 = ordem_2;
    }

    public String getOrdem_3() {
        return ordem_3;
    }

    public void setOrdem_3(String ordem_3) {
        this.ordem_3 = ordem_3;
    }

    public String getOrdenacao() {
        String ordenacao = "";

        // Any of the three left null yields an empty string, so no ordering at all is applied;
        // setting only one or two is the same as setting none.
        if (ordem_1 != null && ordem_2 != null && ordem_3 != null) {
            // Joined as given with no spaces; ordem_1 "a", ordem_2 "b", ordem_3 "c" gives "order
            // by a,b,c".
            ordenacao = "order by " + ordem_1 + "," + ordem_2 + "," + ordem_3;
        }
        return ordenacao;
    }
}
