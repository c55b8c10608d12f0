/*
 * Device-side settings: external and internal ConfiguracaoConexao objects, an update
 * configuration, the RCA code, name, order number, maximum delivery days, an image URL and an HTTP
 * port. tipoConexaoAtual selects which connection is live; ConexaoAtual and
 * configuracaoConexaoAtual resolve that choice, and UrlHttp builds an address from the chosen IP
 * and portaHTTP. The constructor starts on empty values, port 80 and EXTERNA.
 */
package br.com.albelix.modelos.configuracao.local;

public class ConfiguracaoLocal {

	private ConfiguracaoConexao confConexaoExterna;
	private ConfiguracaoConexao confConexaoInterna;
	private ConfiguracaoAtualizacao confAtualizacao;
	
	/**
	 * Declared long, but setCodRca takes an int, so stored values stay within int range.
	 */
	private long codRca;
	private String nome;
	/**
	 * Neither numPedido nor qtdeDiasMaxEntrega is set by the constructor, so both start at 0.
	 */
	private int numPedido;
	private int qtdeDiasMaxEntrega;
	private String urlImagem;
	private int portaHTTP;
	private TipoConexao tipoConexaoAtual ;

	public static final String ARQUIVO_IMAGEM_ABERTURA = "imagemAbertura.jpeg";

	
	public ConfiguracaoLocal() {
		super();
		this.codRca = 0;
		this.nome = "";
		this.urlImagem = "";
		this.portaHTTP = 80;

		setConfConexaoExterna(new ConfiguracaoConexao());
		setConfConexaoInterna(new ConfiguracaoConexao());
		setConfAtualizacao(new ConfiguracaoAtualizacao());
		// Until setTipoConexaoAtual changes it, both resolver methods return the external
		// settings.
		setTipoConexaoAtual(TipoConexao.EXTERNA);
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String Nome() {
		return nome;
	}

	public void setCodRca(int codRca) {
		this.codRca = codRca;
	}

	public long getCodRca() {
		return this.codRca;
	}

	public ConfiguracaoConexao ConfConexaoExterna() {
		return this.confConexaoExterna;
	}

	public void setConfConexaoExterna(ConfiguracaoConexao confConexaoExterna) {
		this.confConexaoExterna = confConexaoExterna;
	}

	public ConfiguracaoConexao ConfConexaoInterna() {
		return this.confConexaoInterna;
	}

	public void setConfConexaoInterna(ConfiguracaoConexao confConexaoInterna) {
		this.confConexaoInterna = confConexaoInterna;
	}

	public ConfiguracaoAtualizacao ConfAtualizacao() {
		return this.confAtualizacao;
	}

	public void setConfAtualizacao(ConfiguracaoAtualizacao confAtualizacao) {
		this.confAtualizacao = confAtualizacao;
	}


	public int NumPedido() {
		return this.numPedido;
	}
	
	public void setNumPedido(int numPedido) {
		this.numPedido = numPedido;
	}

	
	public int QtdeDiasMaxEntrega() {
		return this.qtdeDiasMaxEntrega;
	}
	
	public void setQtdeDiasMaxEntrega(int qtdeDiasMaxEntrega) {
		this.qtdeDiasMaxEntrega = qtdeDiasMaxEntrega;
	}

	/**
	 * Returns "" instead of null, since setUrlImagem accepts null.
	 */
	public String UrlImagem() {
		if (this.urlImagem != null)
			return this.urlImagem;
		else
			return "";
	}
	
	public void setUrlImagem(String url) {
		this.urlImagem = url;
	}
	
	/**
	 * True only for non-null text containing non-space characters; for "  " this gives false, even
	 * though UrlImagem() still returns "  ".
	 */
	public boolean possuiURLImagemValida() {
		return this.urlImagem != null &&  this.urlImagem.trim().length() > 0;
	}

	public void setPortaHTTP(int porta) {
		this.portaHTTP = porta;
	}

	public int PortaHTTP() {
		return portaHTTP;
	}

	/**
	 * Prefixes the code with "r"; for example, codRca 42 gives "r42".
	 */
	public String NomeArquivoRCA() {
		return "r" + getCodRca();
	}

	public TipoConexao TipoConexaoAtual() {
		return tipoConexaoAtual;
	}

	public void setTipoConexaoAtual(TipoConexao tipoConexaoAtual) {
		this.tipoConexaoAtual = tipoConexaoAtual;
	}

	/**
	 * If tipoConexaoAtual is null this returns the internal settings, whereas ConexaoAtual returns
	 * the external ones.
	 */
	public ConfiguracaoConexao configuracaoConexaoAtual(){
		// busca as configuracoes de acordo com o tipo de conexao selecionado
		return TipoConexaoAtual() == TipoConexao.EXTERNA ? ConfConexaoExterna() : ConfConexaoInterna();
	}

	/**
	 * Tests for INTERNA, so null or any non-INTERNA value falls through to the external
	 * connection.
	 */
	public ConfiguracaoConexao ConexaoAtual() {
		if (tipoConexaoAtual == TipoConexao.INTERNA)
			return this.confConexaoInterna;
		else
			return this.confConexaoExterna;
	}


	public String UrlHttp() {
		return "http://"+ConexaoAtual().Ip()+":"+PortaHTTP();
	}
}
