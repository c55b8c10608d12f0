/*
 * Result view typed on modelos.mensagem.saida.Status that adds the codigoMensagemSaidaRemoto
 * string.
 */
package br.com.albelix.transmissao;

import br.com.albelix.modelos.mensagem.saida.Status;

public interface IInfoRetornoMensagemSaida extends IInfoRetorno<Status> {
    public String getCodigoMensagemSaidaRemoto();
}
