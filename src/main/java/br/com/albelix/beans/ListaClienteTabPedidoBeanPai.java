/*
 * Standalone parent row, not a JBaseBean, with its own long code, a title, a detail, four
 * description texts and a list of JBaseBean children. Every field is a plain slot: the strings and
 * the list stay null and codigo stays 0 until their setters run. The list is kept by reference as
 * given.
 */
package br.com.albelix.beans;

import java.util.ArrayList;

public class ListaClienteTabPedidoBeanPai {
	
	private long codigo;	
	private String descricao;
	private String descricao1;
	private String descricao2;
	private String descricao3;
	private String titulo;
	private String detalhe;	
	
	
	/**
	 * Children are typed as JBaseBean while this class is not one, so an instance cannot itself be
	 * placed in another parent's child list.
	 */
	private ArrayList<JBaseBean> mFilhos;
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTitulo() {
		return titulo;
	}
	 
	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public ArrayList<JBaseBean> getArrayFilhos() { return mFilhos; }

    public void setArrayFilhos(ArrayList<JBaseBean> value) { mFilhos = value; }

	public void setCodigo(long codigo) {
	    this.codigo = codigo;
    }

	public long getCodigo() {
	    return codigo;
    }
	
	
	public void setDescricao1(String descricao1) {
		this.descricao1 = descricao1;
	}
	
	
	public String getDescricao1() {
		return descricao1;
	}
	
	
	public void setDescricao2(String descricao2) {
		this.descricao2 = descricao2;
	}
	
	
	public String getDescricao2() {
		return descricao2;
	}
	
	
	public void setDescricao3(String descricao3) {
		this.descricao3 = descricao3;
	}
	
	
	public String getDescricao3() {
		return descricao3;
	}


	public String getDescricao() {
		return descricao;
	}


	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	
	
}
