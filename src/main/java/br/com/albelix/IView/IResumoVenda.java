/*
 * Callback for a monthly sales summary filtered by period and customer.
 */
package br.com.albelix.IView;

public interface IResumoVenda {

    void onFiltrarMensal(String periodo, float total, String cpf, boolean atualizar);
}
