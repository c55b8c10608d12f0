/*
 * Holds one branch as a record that cannot be changed after it is built. The constructor takes
 * fourteen values in a fixed order. Only the description and the phone have getters, so the other
 * twelve fields are stored but nothing in this class reads them.
 */
package br.com.albelix.modelos;

/**
 * Filial (tabela filial) com os dados da empresa usados no cabeçalho do pedido em PDF.
 */
public class Filial {

	private int codigo;
	private String descricao;
	private int codigoPreco;
	private boolean padrao;
	private String cnpj;
	private String ie;
	private String razaoSocial;
	private String fantasia;
	private String endereco;
	private String bairro;
	private String cidade;
	private String cep;
	private String fone;
	private String uf;

	/**
	 * The parameters are positional and many are Strings, so two swapped arguments at a call site
	 * still compile and silently mix up the fields.
	 */
	public Filial(int codigo, String descricao, int codigoPreco, boolean padrao, String cnpj, String ie,
				  String razaoSocial, String fantasia, String endereco, String bairro, String cidade,
				  String cep, String fone, String uf) {
		this.codigo = codigo;
		this.descricao = descricao;
		this.codigoPreco = codigoPreco;
		this.padrao = padrao;
		this.cnpj = cnpj;
		this.ie = ie;
		this.razaoSocial = razaoSocial;
		this.fantasia = fantasia;
		this.endereco = endereco;
		this.bairro = bairro;
		this.cidade = cidade;
		this.cep = cep;
		this.fone = fone;
		this.uf = uf;
	}

	public String Descricao() {
		return descricao;
	}

	public String Fone() {
		return fone;
	}
}
