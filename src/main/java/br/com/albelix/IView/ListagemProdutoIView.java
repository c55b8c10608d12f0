/*
 * Contract for a product listing view: receives the filtered rows and supplies filters plus three
 * ordering choices.
 */
package br.com.albelix.IView;

import br.com.albelix.beans.FiltroListagemProdutoBean;

import java.util.ArrayList;

public interface ListagemProdutoIView {
	
	public void filtrar(ArrayList<Object> arrayListProdutos);
	public FiltroListagemProdutoBean getFiltros();
	public String getOrdem1();
	public String getOrdem2();
	public String getOrdem3();

}
