/*
 * StatusRetorno result view that also exposes the dataLancamento string.
 */
package br.com.albelix.transmissao;

public interface IInfoRetornoMensagemEntradaLida extends IInfoRetorno<StatusRetorno>
{
    public String getDataLancamento();

}
