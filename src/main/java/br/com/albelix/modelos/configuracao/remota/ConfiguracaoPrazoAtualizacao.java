/*
 * Holds only the maximum number of days allowed without an update, starting at 0 and changed
 * through its bean-style getter and setter.
 */
package br.com.albelix.modelos.configuracao.remota;

public class ConfiguracaoPrazoAtualizacao {

        private int qtdeMaxDiasSemAtualizar;

        public ConfiguracaoPrazoAtualizacao() {
            this.qtdeMaxDiasSemAtualizar 	= 0;
        }


        public int getQtdeMaxDiasSemAtualizar() {
            return this.qtdeMaxDiasSemAtualizar;
        }
    public void setQtdeMaxDiasSemAtualizar(int qtdeMaxDiasSemAtualizar) {
        this.qtdeMaxDiasSemAtualizar = qtdeMaxDiasSemAtualizar;
    }
}
