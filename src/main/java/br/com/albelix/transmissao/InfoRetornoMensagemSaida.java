/*
 * Result value pairing a Status and a message with the remote code passed in as cod, all fixed
 * when the object is built.
 */
package br.com.albelix.transmissao;

import br.com.albelix.modelos.mensagem.saida.Status;

public class InfoRetornoMensagemSaida extends InfoRetorno<Status> implements IInfoRetornoMensagemSaida {
    private String codigoMensagemSaidaRemoto;

    public InfoRetornoMensagemSaida(Status retorno, String mensagem, String cod) {
        super(retorno,mensagem);
        this.codigoMensagemSaidaRemoto = cod;
    }

    @Override
    public String getCodigoMensagemSaidaRemoto() {
        return codigoMensagemSaidaRemoto;
    }
}
