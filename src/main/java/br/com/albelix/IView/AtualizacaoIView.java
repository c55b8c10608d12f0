/*
 * Empty marker interface for an update screen's view contract.
 */
package br.com.albelix.IView;

public interface AtualizacaoIView {
}
