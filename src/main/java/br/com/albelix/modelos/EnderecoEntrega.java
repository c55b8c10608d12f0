/*
 * Holds one alternative delivery address of a client. The constructor sets all five values and
 * only getters follow, each returning its field as given, so an instance never changes after it is
 * built.
 */
package br.com.albelix.modelos;

/**
 * Endereço alternativo de entrega de um cliente (tabela cliend).
 */
public class EnderecoEntrega {

	private long codigo;
	private String rua;
	private String bairro;
	private String descricaoMunicipio;
	private String cep;

	public EnderecoEntrega(long codigo, String rua, String bairro, String descricaoMunicipio, String cep) {
		this.codigo = codigo;
		this.rua = rua;
		this.bairro = bairro;
		this.descricaoMunicipio = descricaoMunicipio;
		this.cep = cep;
	}

	/**
	 * The accessors use capitalized names without a get prefix, as GeoLocalizacao and LivroPreco
	 * in this package also do.
	 */
	public long Codigo() {
		return codigo;
	}

	public String Rua() {
		return rua;
	}

	public String Bairro() {
		return bairro;
	}

	public String DescricaoMunicipio() {
		return descricaoMunicipio;
	}

	public String Cep() {
		return cep;
	}
}
