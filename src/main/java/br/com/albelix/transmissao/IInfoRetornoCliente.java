/*
 * Client result view using StatusRetorno as its status and adding the CNPJCPF string.
 */
package br.com.albelix.transmissao;

public interface IInfoRetornoCliente extends IInfoRetorno<StatusRetorno> {
    public String getCNPJCPF();
}
