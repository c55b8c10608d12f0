/*
 * Mutable pair of an integer code and a name. The no-argument constructor gives 0 and "", and the
 * other constructor starts from those values and then overwrites them.
 */
package br.com.albelix.modelos.configuracao;

public class ConfiguracaoRCA {

	private int codigo;
	private String nome;
	
	public ConfiguracaoRCA() {
		super();
		this.codigo = 0;
		this.nome = "";
	}
	
	public ConfiguracaoRCA(int codigo, String nome) {
		this();
		this.codigo = codigo;
		this.nome = nome;
	}
	
	public int Codigo() {
		return codigo;
	}
	
	public String Nome() {
		return nome;
	}

	/**
	 * The Codigo and Nome overloads act as setters when given an argument and as getters without
	 * one.
	 */
	public void Codigo(int codigo) {
		this.codigo = codigo;
	}

	public void Nome(String nome) {
		this.nome = nome;
	}

	
}
