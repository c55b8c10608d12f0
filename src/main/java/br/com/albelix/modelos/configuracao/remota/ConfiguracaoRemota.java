/*
 * Aggregates the remote-side settings: the RCA identity, the connection, order, client and ST
 * sub-configurations, passwords, the server version, an image URL, the listing size, the update
 * deadline, the stock display and the catalogue layout. The no-argument constructor gives every
 * reference field a default instance or "", so a default object returns no nulls. Some accessors
 * normalise their value before returning it.
 */
package br.com.albelix.modelos.configuracao.remota;

import br.com.albelix.modelos.configuracao.ConfiguracaoRCA;

public class ConfiguracaoRemota {

	private ConfiguracaoRCA rca;
	private ConfiguracaoConexaoRemota confConexao;
	private ConfiguracaoPedido confPedido;
	private ConfiguracaoCliente confCliente;
	private ConfiguracaoST confST;
	
	private String senhaAcesso;
	private String senhaSeguranca;
	private String versaoServer;
	private String urlImagem;
	private int qtdeItensListagem;
	private int qtdeMaxDiasSemAtualizar;
	private boolean exibeEstoque;
	private LayoutCatalogoProduto layoutCatalogoProduto;

	public ConfiguracaoRemota() {
		super();
		this.rca 					= new ConfiguracaoRCA();
		this.confConexao 			= new ConfiguracaoConexaoRemota();
		this.confPedido 			= new ConfiguracaoPedido();
		this.confCliente			= new ConfiguracaoCliente();
		this.confST					= new ConfiguracaoST();
		this.senhaAcesso			= "";
		this.senhaSeguranca			= "";
		this.versaoServer			= "";
		this.urlImagem				= "";
		this.exibeEstoque			= true;
		// qtdeItensListagem is not assigned here and stays at 0.
		this.qtdeMaxDiasSemAtualizar = 0;
		this.layoutCatalogoProduto = LayoutCatalogoProduto.TRADICIONAL;
	}
	

	public ConfiguracaoRemota(ConfiguracaoRCA rca, ConfiguracaoConexaoRemota confConexao, ConfiguracaoPedido confPedido, 
			ConfiguracaoCliente confCliente, ConfiguracaoST confST,	String senhaAcesso, String senhaSeguranca, String versaoServer, 
			int qtdeItensListagem, int qtdeMaxDiasSemAtualizar, String urlImagem, boolean exibeEstoque,
			LayoutCatalogoProduto layoutCatalogoProduto) {
		// Every field that this() set is overwritten below, so null arguments replace the defaults
		// and the matching getters then return null.
		this();
		this.rca					= rca; 
		this.confConexao 			= confConexao;
		this.confPedido 			= confPedido; 
		this.confCliente			= confCliente;
		this.confST					= confST;
		this.senhaAcesso			= senhaAcesso;
		this.senhaSeguranca			= senhaSeguranca;
		this.versaoServer			= versaoServer;
		this.qtdeItensListagem		= qtdeItensListagem;
		this.qtdeMaxDiasSemAtualizar = qtdeMaxDiasSemAtualizar;
		this.urlImagem				= urlImagem;
		this.exibeEstoque			= exibeEstoque;
		this.layoutCatalogoProduto = layoutCatalogoProduto;
	}
	
	
	public ConfiguracaoRCA Rca() {
		return rca;
	}
	
	public ConfiguracaoConexaoRemota ConfConexao() {
		return this.confConexao;
	}

	public ConfiguracaoPedido ConfPedido() {
		return this.confPedido;
	}
	
	public ConfiguracaoCliente ConfCliente() {
		return this.confCliente;
	}
	
	public ConfiguracaoST ConfST() {
		return confST;
	}

	public String SenhaAcesso() {
		return this.senhaAcesso;
	}

	public String VersaoServer() {
		// Keeps only digits; for example, "2.3.10-b" becomes "2310". A null versaoServer, possible
		// through the full constructor, throws NullPointerException here.
		return versaoServer.replaceAll("[^0-9]", "");
	}
	public int QtdeItensListagem() { return this.qtdeItensListagem; }


	/**
	 * QtdeMaxDiasSemAtualizar - Informa o numero de dias que o RCA deve ter realizado a sua ultima
	 * atualizacao
	 * @return - a qtde de dias
	 */
	public int QtdeMaxDiasSemAtualizar() { return this.qtdeMaxDiasSemAtualizar; }
	/**
	 * This is the only mutator in the class; every other value is fixed by a constructor.
	 */
	public void setQtdeMaxDiasSemAtualizar(int qtde){ this.qtdeMaxDiasSemAtualizar = qtde; }


	/**
	 * Unlike ConfiguracaoLocal.UrlImagem, this lower-cases the URL using the default locale; null
	 * still becomes "".
	 */
	public String UrlImagem() {
		if(this.urlImagem != null)
			return this.urlImagem.toLowerCase();
		else
			return "";
	}

	/**
	 * Tests the raw field rather than the lower-cased value; null and whitespace-only text both
	 * count as absent.
	 */
	public boolean possuiURLImagemValida() {
		return this.urlImagem != null && this.urlImagem.trim().length() > 0;
	}

	public boolean ExibeEstoque() {
		return this.exibeEstoque;
	}

	public LayoutCatalogoProduto LayoutCatalogoProduto() {
		return this.layoutCatalogoProduto;
	}

	/**
	 * Null, "" and blank text all count as not configured; for example, "  " returns false.
	 */
	public boolean possuiSenhaDeAcessoConfigurada() {
		if(this.senhaAcesso == null)
			return false;

		return this.senhaAcesso.trim().length() > 0;
	}

	/**
	 * Follows the same rule as the access password: null or whitespace-only text returns false.
	 */
	public boolean possuiSenhaDeSegurancaConfigurada() {
		if(this.senhaSeguranca == null)
			return false;

		return this.senhaSeguranca.trim().length() > 0;
	}

	public String SenhaSeguranca() {
		return this.senhaSeguranca;
	}
}
