/*
 * Order-entry options held by ConfiguracaoRemota: eleven boolean switches, an observation length
 * limit, an order number kept as text and a delivery day count. The no-argument constructor sets
 * the defaults. The full constructor runs it first and then overwrites all fourteen fields, so the
 * defaults only matter for instances built without arguments. Only getters exist.
 */
package br.com.albelix.modelos.configuracao.remota;

public class ConfiguracaoPedido {

	private boolean usaPlanoPadraoParaCliente;
	private boolean usaDescontoPositivo;
	private boolean usaObservacaoNF;
	private boolean usaPrevisaoEntrega;
	private boolean sugerePrevisaoEntrega;
	private boolean usaPedidoReferenciaObrigatorio;
	private boolean usaIndice;
	private boolean exibeValorUnitario;
	private boolean usafretefob;
	private boolean enviaEmailPedidoDefault;

	private int limiteObservacao;
	/**
	 * Kept as text and defaulting to "1"; callers that need it as a number must parse it.
	 */
	private String numPed;
	private int qtdeDiasParaEntrega;
	private boolean majoraPrecoQuandoIEInvalida;

	public ConfiguracaoPedido() {
		super();
		// Defaults: usaDescontoPositivo, usaObservacaoNF, usaPrevisaoEntrega,
		// sugerePrevisaoEntrega, usaIndice and exibeValorUnitario start true; the other five flags
		// start false.
		this.usaPlanoPadraoParaCliente 		= false;
		this.usaDescontoPositivo 				= true;
		this.usaObservacaoNF 					= true;
		this.usaPrevisaoEntrega 				= true;
		this.sugerePrevisaoEntrega 		    = true;
		this.usaPedidoReferenciaObrigatorio = false;
		this.usaIndice 							= true;
		this.exibeValorUnitario 			= true;
		this.usafretefob					= false;
		this.enviaEmailPedidoDefault		= false;

		// The default observation limit is 30 and the default delivery day count is 0.
		this.limiteObservacao 	 				= 30;
		this.numPed 								= "1";
		this.qtdeDiasParaEntrega 				= 0;
		this.majoraPrecoQuandoIEInvalida    	= false;
	}

	/**
	 * The parameter order does not follow the field order: usaPedidoReferenciaObrigatorio comes
	 * after qtdeDiasParaEntrega, and enviaEmailPedidoDefault comes last. Positional callers must
	 * match this list exactly, because every argument is a boolean, int or String and a swap still
	 * compiles.
	 */
	public ConfiguracaoPedido(boolean usaPlanoPadraoParaCliente, boolean usaDescontoPositivo, boolean usaObservacaoNF,
			boolean usaPrevisaoEntrega, boolean sugerePrevisaoEntrega, boolean usaIndice, boolean exibeValorUnitario, boolean usafretefob,
			int limiteObservacao, String numPed, int qtdeDiasParaEntrega, boolean usaPedidoReferenciaObrigatorio, boolean majoraPrecoQuandoIEInvalida,
			boolean enviaEmailPedidoDefault) {
		this();
		this.usaPlanoPadraoParaCliente  = usaPlanoPadraoParaCliente;
		this.usaDescontoPositivo 		= usaDescontoPositivo;
		this.usaObservacaoNF 			= usaObservacaoNF;
		this.usaPrevisaoEntrega 		= usaPrevisaoEntrega;
		this.sugerePrevisaoEntrega 		= sugerePrevisaoEntrega;
		this.usaIndice 					= usaIndice;
		this.exibeValorUnitario 		= exibeValorUnitario;
		this.usafretefob				= usafretefob;
		this.limiteObservacao 			= limiteObservacao;
		this.numPed 					= numPed;
		this.qtdeDiasParaEntrega 		= qtdeDiasParaEntrega;
		this.usaPedidoReferenciaObrigatorio = usaPedidoReferenciaObrigatorio;
		this.majoraPrecoQuandoIEInvalida    = majoraPrecoQuandoIEInvalida;
		this.enviaEmailPedidoDefault   = enviaEmailPedidoDefault;
	}

	public boolean UsaPlanoPadraoParaCliente() {
		return this.usaPlanoPadraoParaCliente;
	}

	public boolean UsaDescontoPositivo() {
		return this.usaDescontoPositivo;
	}

	public int LimiteObservacao() {
		return this.limiteObservacao;
	}

	public String NumPed() {
		return this.numPed;
	}

	public int QtdeDiasParaEntrega() {
		return this.qtdeDiasParaEntrega;
	}

	public boolean UsaIndice() { return this.usaIndice; }

	public boolean UsaObservacaoNF() { return this.usaObservacaoNF; }

	public boolean UsaPrevisaoEntrega() {
		return this.usaPrevisaoEntrega;
	}

	public boolean ExibeValorUnitario() {
		return this.exibeValorUnitario;
	}

	public boolean Usafretefob() {
		return usafretefob;
	}

	public boolean UsaPedidoReferenciaObrigatorio() {
		return this.usaPedidoReferenciaObrigatorio;
	}

	public boolean SugerePrevisaoEntrega() {
		return this.sugerePrevisaoEntrega;
	}

	public boolean MajoraPrecoQuandoIEInvalida() {
		return this.majoraPrecoQuandoIEInvalida;
	}

	public boolean EnviaEmailPedidoDefault() {
		return this.enviaEmailPedidoDefault;
	}
}
