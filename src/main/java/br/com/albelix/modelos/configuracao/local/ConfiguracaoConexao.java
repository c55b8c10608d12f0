/*
 * Read-only connection target: an IP string, an integer port and an update port kept as text. The
 * no-argument constructor yields "", 0 and "", and ConfiguracaoLocal uses it for its initial
 * internal and external settings.
 */
package br.com.albelix.modelos.configuracao.local;

public class ConfiguracaoConexao {

	private String ip;
	private int porta;
	
	/**
	 * Unlike porta this is a String, so any numeric use needs parsing by the caller.
	 */
	private String portaAtualizacao;
	
	
	
	public ConfiguracaoConexao() {
		super();
		this.ip = "";
		this.porta = 0;
		this.portaAtualizacao = "";
	}
	
	public ConfiguracaoConexao(String ip, int porta, String portaAtualizacao) {
		this();
		this.ip = ip;
		this.porta = porta;
		this.portaAtualizacao = portaAtualizacao;
	}
	
	public String Ip() {
		return this.ip;
	}

	
	public int Porta() {
		return this.porta;
	}
	
	
	public String PortaAtualizacao() {
		return this.portaAtualizacao;
	}
}
