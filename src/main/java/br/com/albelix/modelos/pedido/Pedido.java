/*
 * Holds one sales order as mutable state: identifiers, dates kept as text, notes, flags, money
 * totals, order and ERP status, and nested delivery, sale type, payment plan, branch, billing and
 * client objects. The nested objects are created with the order and have no setters, so callers
 * fill them through the returned references. modificarStatus cycles the order status,
 * ValorTotalComImposto and DescricaoValorImposto read the tax mode from a ConfiguracaoST, and the
 * formatted date helpers reparse dataLancamento on each call.
 */
package br.com.albelix.modelos.pedido;

import br.com.albelix.modelos.configuracao.remota.ConfiguracaoST;
import br.com.albelix.transmissao.StatusPedidoERP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Pedido {

	private int codigo;
	private long id;
	private String dataLancamento;
	private String pedidoCliente;
	private boolean valido = false;
	private String observacao = "";
	private float percMajoracao = 0;
	private float indice = 0;
	private String observacaoNota = "";
	private String dataPrevisaoEntrega = "";
	private String pedidoReferenciaERP = "";
	
	private String listaEmails = "";
	/**
	 * Start values are ERP status INDEFINIDO and order status PENDENTE, so a fresh order is
	 * pending before any setter runs.
	 */
	private StatusPedidoERP statusERP = StatusPedidoERP.INDEFINIDO;	
	private StatusPedido status = StatusPedido.PENDENTE;
	
	
	private boolean possuiCorte = false;
	/**
	 * Starts true, so a new order counts as having no unseen reply until
	 * setRespostaVisualizada(false) is called.
	 */
	private boolean respostaVisualizada = true;
	private boolean enviarPedidoPorEmail = false;

	/**
	 * Set by callers; nothing here counts items or sums values, so these fields change only
	 * through their setters.
	 */
	private int qtdeItens = 0;
	private float valorTotal = 0; // se imposto 0 entao valorTotal é sem imposto
	private float valorTotalItems = 0;
	private float valorTotalCombo = 0;
	private float valorImposto = 0;
	private float valorFlexivel = 0;
	
	private TipoFrete tipoFrete = TipoFrete.CIF;
	
	private EnderecoDeEntrega enderecoDeEntrega = new EnderecoDeEntrega();
	private TipoVenda tipoVenda = new TipoVenda();
	
	private PedidoPlanoPagamento planoPagamento = new PedidoPlanoPagamento();
	private Filial filial = new Filial();
	private Cobranca cobranca = new Cobranca();
	private Cliente cliente = new Cliente();
	
	public Pedido() { }


	@Override
	public String toString() {
		
		StringBuilder str = new StringBuilder();
		
		str.append("Código: ").append(codigo);
		// A client whose legal name was never set appends the text null here.
		str.append(", Cliente: ").append(cliente.Razao());
		str.append(", Sta: ").append(status.toString());
		
		
		return str.toString(); 
	}
	
	/**
	 * Steps the status and reports whether it may change: ACEITO stays and gives false; RECUSADO
	 * goes to LIBERADO; LIBERADO goes to PENDENTE; PENDENTE goes to LIBERADO. The early returns
	 * keep a LIBERADO order from being flipped straight back by the PENDENTE check below.
	 */
	public boolean modificarStatus() {
		
		if (status == StatusPedido.ACEITO)
			return false;
		
		if (status == StatusPedido.RECUSADO) {
			
			status = StatusPedido.LIBERADO;
			
			return true;
			
		}
			
		
		if (status == StatusPedido.LIBERADO) {
			
			status = StatusPedido.PENDENTE;
			
			return true;
			
		}
			
		if (status == StatusPedido.PENDENTE)
			status = StatusPedido.LIBERADO;
		
		
		
		// Reached by PENDENTE and by any other value, null included, which leaves status unchanged
		// but still returns true.
		return true;
	}

	
	/**
	 * Returns the live nested object, not a copy; edits through it change this order.
	 */
	public EnderecoDeEntrega EnderecoDeEntrega() {
		
		return enderecoDeEntrega;
	}

	public void setRespostaVisualizada(boolean respostaVisualizada) {
		this.respostaVisualizada = respostaVisualizada;
	}

	public void marcarRespostaComoVisualizada() {
		setRespostaVisualizada(true);
	}

	public boolean isRespostaVisualizada() {
		return respostaVisualizada;
	}


	public void setTipoFrete(TipoFrete tipoFrete) {
		this.tipoFrete = tipoFrete;
	}
	
	public TipoFrete TipoFrete() {
		
		return tipoFrete;
	}

	public void setStatus(StatusPedido status) {
		this.status = status;
	}

	public StatusPedido Status() {
		return status;
	}

	public TipoVenda TipoVenda() {
		
		return tipoVenda;
	}
	
	public PedidoPlanoPagamento PlanoPagamento() {
		
		return planoPagamento;
	}

	public Filial Filial() {
		
		return filial;
	}
	
	public Cobranca Cobranca() {
		
		return cobranca;
	}
	
	public Cliente Cliente() {
		
		return cliente;
	}
	
	public void setPedidoCliente(String pedidoCliente) {
		
		this.pedidoCliente = pedidoCliente;
	}
	
	public String PedidoCliente() {
		
		return pedidoCliente;
	}

	public String Observacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public void setPercMajoracao(float percMajoracao) {
		this.percMajoracao = percMajoracao;
	}

	public float PercMajoracao() {
		return percMajoracao;
	}

	public void setIndice(float indice) {
		this.indice = indice;
	}

	public float Indice() {
		return indice;
	}

	public void setObservacaoNota(String observacaoNota) {
		this.observacaoNota = observacaoNota;
	}
	
	public String ObservacaoNota() {
		return observacaoNota;
	}

	public void setDataPrevisaoEntrega(String dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	public String DataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}

	public void setDataLancamento(String dataLancamento) {
		this.dataLancamento = dataLancamento;
	}
	
	public String DataLancamento() {
		return dataLancamento;
	}

	public void setValido(boolean valido) {
		this.valido = valido;
	}

	public boolean isValido() {
		return valido;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public int Codigo() {
		return codigo;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long Id() {
		return id;
	}

	public void setPedidoReferenciaERP(String pedidoReferenciaERP) {
		this.pedidoReferenciaERP = pedidoReferenciaERP;
	}

	public String PedidoReferenciaERP() {
		return pedidoReferenciaERP;
	}


	public void setStatusERP(StatusPedidoERP statusERP) {
		this.statusERP = statusERP;
	}

	public StatusPedidoERP StatusERP() {
		return statusERP;
	}

	public void setPossuiCorte(boolean possuiCorte) {
		this.possuiCorte = possuiCorte;
	}

	public boolean PossuiCorte() {
		return possuiCorte;
	}

	public void setEnviarPedidoPorEmail(boolean enviarPedidoPorEmail) {
		this.enviarPedidoPorEmail = enviarPedidoPorEmail;
	}

	public boolean EnviarPedidoPorEmail() {
		return enviarPedidoPorEmail;
	}

	public void setQtdeItens(int qtdeItens) {
		this.qtdeItens = qtdeItens;
	}

	public int QtdeItens() {
		return qtdeItens;
	}

	public void setValorTotal(float valorTotal) {
		this.valorTotal = valorTotal;
	}

	public float ValorTotal() {
		return valorTotal;
	}

	public void setValorTotalItems(float valorTotalItems) {
		this.valorTotalItems = valorTotalItems;
	}

	public float ValorTotalItems() {
		return valorTotalItems;
	}

	public void setValorTotalCombo(float valorTotalCombo) {
		this.valorTotalCombo = valorTotalCombo;
	}

	public float ValorTotalCombo() {
		return valorTotalCombo;
	}

	public void setValorImposto(float valorImposto) {
		this.valorImposto = valorImposto;
	}

	public float ValorImposto() {
		return valorImposto;
	}

	public void setValorFlexivel(float valorFlexivel) {
		this.valorFlexivel = valorFlexivel;
	}

	public float ValorFlexivel() {
		return valorFlexivel;
	}

	public String DescricaoValorImposto(ConfiguracaoST st) {
		
		// The label must agree with ValorTotalComImposto: ST zero mode shows the value without
		// taxes.
		return st.isModoSTZero() ? "Vl sem Impostos" : "Vl com Impostos";
	}

	public float ValorTotalComImposto(ConfiguracaoST st) {
		
		
		// Example: valorTotal 100 and valorImposto 12 give 88 in ST zero mode and 112 otherwise.
		return st.isModoSTZero() ? valorTotal - valorImposto   : valorTotal + valorImposto;
	}

	public void setListaEmails(String listaEmails) {
		this.listaEmails = listaEmails;
	}

	public String ListaEmails() {
		return listaEmails;
	}	
	
	/**
	 * Parses dataLancamento and rewrites it as day/month/year; null gives an empty string, and
	 * text not matching the stored pattern throws ParseException.
	 */
	public String formattedDataLancamento() throws ParseException {

		return dataLancamento != null
				? new SimpleDateFormat("dd/MM/yyyy").format(dataLancamentoDate()) : "";
	}

	/**
	 * Same parse as the date form, but keeps only hours, minutes and seconds in 24-hour form.
	 */
	public String formattedHoraLancamento() throws ParseException {

		return dataLancamento != null
				? new SimpleDateFormat("HH:mm:ss").format(dataLancamentoDate()) : "";

	}

	private Date dataLancamentoDate() throws ParseException {

		if (dataLancamento == null)
			return null;

		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
		// shared; the stored text must follow year-month-day hours:minutes:seconds.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataLancamento);
	}	
}
