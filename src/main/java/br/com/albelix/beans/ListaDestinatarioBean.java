/*
 * Holds a dest code and its name. DAOListagemDestinatario fills it, and nothing changes it after
 * construction.
 */
package br.com.albelix.beans;

public class ListaDestinatarioBean {

	private int codigo;
	private String descricao;
		
	public ListaDestinatarioBean(int p_codigo, String p_descricao) {
		codigo = p_codigo;
		descricao = p_descricao;
		
	}
	
	public int Codigo() {
		return codigo;
	}
	
	public String Descricao() {
		return descricao;
	}

	
	
}
