package br.com.albelix.beans;

/**
 * Item of an order in the client's order tab: product in descricao, quantity and value in detalhe.
 */
public class ListaClienteTabPedidoBean extends JBaseBean {

	private String detalhe;

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

}
