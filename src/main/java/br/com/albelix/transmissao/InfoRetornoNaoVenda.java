/*
 * StatusRetorno result carrying the codigoNaoVendaRemoto string beside the inherited status and
 * message; all three are set once in the constructor.
 */
package br.com.albelix.transmissao;

public class InfoRetornoNaoVenda extends InfoRetorno<StatusRetorno> implements IInfoRetornoNaoVenda
{
    private String codigoNaoVendaRemoto;

    public InfoRetornoNaoVenda(StatusRetorno retorno, String mensagem, String codigoNaoVendaRemoto)
    {
       super(retorno,mensagem);
        this.codigoNaoVendaRemoto=codigoNaoVendaRemoto;
    }

    @Override
    public String getCodigoNaoVendaRemoto()
    {
        return codigoNaoVendaRemoto;
    }

}
