/*
 * Saves order items through RepositorioPedI and stamps each item with the order id this service
 * was built for.
 */
package br.com.albelix.servicos;

import android.content.Context;

import br.com.albelix.PedI;
import br.com.albelix.RepositorioPedI;

public class ServicoCRUDItemPedido {

	private Context fCtx;
	private int fIDPedido = 0;
	public RepositorioPedI repositorio;
	
	public ServicoCRUDItemPedido(Context p_ctx, int p_IDPedido) {
		this.fCtx = p_ctx;
		this.fIDPedido = p_IDPedido;
		repositorio = new RepositorioPedI(fCtx);
	}
	
	public int getfCodPedido() {
		return fIDPedido;
	}
	
	/**
	 * When the order id is zero or negative, the item's own id is kept as it is before saving.
	 */
	public void addItem(PedI p_pedi) throws Exception {
		if (fIDPedido > 0) {
			p_pedi.id = fIDPedido;
		}
		repositorio.salvar(p_pedi);
	}
	
}
