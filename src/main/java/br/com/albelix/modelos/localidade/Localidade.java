/*
 * Holds a locality's code, description and Municipio, set only through the constructor and read
 * through capitalised accessors.
 */
package br.com.albelix.modelos.localidade;

import br.com.albelix.modelos.Municipio;

public class Localidade {

	private int codigo;
	
	private String descricao;
	
	/**
	 * Starts as Municipio.DESCONHECIDO; the three-argument constructor overwrites it with whatever
	 * is passed, null included.
	 */
	private Municipio municipio = Municipio.DESCONHECIDO;

	
	public Localidade() {
	}
	
	public Localidade(int codigo, String descricao, Municipio municipio) {
		this();
		this.codigo = codigo;
		this.descricao = descricao;
		this.municipio = municipio;
	}
	
	public int Codigo() {
		return codigo;
	}
		
	public String Descricao() {
		return descricao;
	}

	public Municipio Municipio() {
		return municipio;
	}

}
