/*
 * StatusRetorno result holding dataLancamento; RetornoMensagemEntradaLida builds it and uses the
 * date to choose which rows to delete.
 */
package br.com.albelix.transmissao;

public class InfoRetornoMensagemEntradaLida extends InfoRetorno<StatusRetorno> implements IInfoRetornoMensagemEntradaLida
{

    private String dataLancamento;

    public InfoRetornoMensagemEntradaLida(StatusRetorno retorno, String dataLancamento)
    {
        // Only a date and a status are read for this reply, so the base message is always the
        // empty string.
        super(retorno,"");
        this.dataLancamento= dataLancamento;

    }

    public String getDataLancamento() {
        return dataLancamento;
    }




}
