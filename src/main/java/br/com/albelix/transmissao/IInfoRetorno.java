/*
 * Read-only view of a transmission result: a message text plus a status of type S.
 */
package br.com.albelix.transmissao;

public interface IInfoRetorno<S>
{
    public String getMensagem();
    public S getStatus();

}
