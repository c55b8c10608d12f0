/*
 * Client result value: the CNPJCPF string next to the inherited status, with the reason text
 * stored as the message.
 */
package br.com.albelix.transmissao;

public class InfoRetornoCliente extends InfoRetorno<StatusRetorno> implements IInfoRetornoCliente
{
    private String cnpjcpf;

    public InfoRetornoCliente(StatusRetorno retorno, String reason, String cnpjcpf)
    {
        super(retorno,reason);
        this.cnpjcpf= cnpjcpf;
    }

    @Override
    public String getCNPJCPF() {
        return cnpjcpf;
    }
}
