/*
 * IP, port and URL held by ConfiguracaoRemota, defaulting to "", 0 and "", and readable only
 * through getters.
 */
package br.com.albelix.modelos.configuracao.remota;

public class ConfiguracaoConexaoRemota {

	private String ip;
	private int porta;
	
	private String url; 
	
	public ConfiguracaoConexaoRemota() {
		super();
		this.ip = "";
		this.porta = 0;
		this.url = "";
	}
	
	public ConfiguracaoConexaoRemota(String ip, int porta, String url) {
		this();

		this.ip = ip;
		this.porta = porta;
		this.url = url;
	}
	
	public String Ip() {
		return ip;
	}
	
	public int Porta() {
		return this.porta;
	}
	
	public String Url() {
		return this.url==null ? "" : this.url.toLowerCase();
	}
}
