/*
 * Base holder for the status and message pair: the constructor stores both, no setter exists, and
 * subclasses only add their own extra fields.
 */
package br.com.albelix.transmissao;

public abstract class InfoRetorno<S> implements IInfoRetorno<S>
{
    private S status;
    private String mensagem;


    public InfoRetorno(S status, String mensagem)
    {
        this.status = status;
        this.mensagem = mensagem;
    }

    public String getMensagem()
    {
        return mensagem;
    }

    @Override
    public S getStatus()
    {
        return status;
    }
}
