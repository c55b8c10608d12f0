/*
 * Order history row on top of JBaseBean. It holds a title, a detail, a client code, a status text,
 * a trade name, a colour, the app-side and ERP-side status objects, flags for cuts and for a
 * viewed reply, and a status info text. The colour and the status info start empty so their
 * readers can work before any setter runs.
 */
package br.com.albelix.beans;

import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.transmissao.StatusPedidoERP;

public class ListaHistPedBean extends JBaseBean {

	private String titulo;
	private String detalhe;
	private int clicod;
	private String pedsta;
	private String fantasia;
	
	private String corrgb;
	private StatusPedido status;
	private StatusPedidoERP statusERP;
	private boolean possuiCorte;
	private boolean respostaVisualizada;
	
	private String statusPInfo;
	
	public ListaHistPedBean() {
		corrgb = "";
		statusPInfo="";
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public int getCliCod() {
		return clicod;
	}

	public void setCliCod(int clicod) {
		this.clicod = clicod;
	}

	public String getPedSta() {
		return pedsta;
	}

	public void setPedSta(String pedsta) {
		this.pedsta = pedsta;
	}

	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}

	public String getFantasia() {
		return fantasia;
	}

	/**
	 * Null and the literal text "null" in any case are ignored, so a missing colour keeps the
	 * previous value, initially "".
	 */
	public void setCorrgb(String corrgb) {
		if (corrgb == null) return;
		if (corrgb.equalsIgnoreCase("null")) return;
		this.corrgb = corrgb;
	}

	/**
	 * Trims on every read, so a stored value with surrounding spaces comes back without them.
	 */
	public String getCorrgb() {
		return corrgb.trim();
	}

	/**
	 * True only when the colour has a non-space character: "" and "   " both give false.
	 */
	public boolean informouCor() {
		return (this.corrgb.trim().length() > 0);
	}


	public StatusPedido getStatus() {
		return status;
	}


	public void setStatus(StatusPedido sta) {
		this.status = sta;
	}

	public StatusPedidoERP getStatusERP() {
		return statusERP;
	}


	public void setStatusERP(StatusPedidoERP statusERP) {
		this.statusERP = statusERP;
	}

	public boolean isPossuiCorte() {
		return possuiCorte;
	}


	public void setPossuiCorte(boolean possuiCorte) {
		this.possuiCorte = possuiCorte;
	}

	public void setRespostaVisualizada(boolean respostaVisualizada)
	{
		this.respostaVisualizada = respostaVisualizada;
	}

	public boolean isRespostaVisualizada()
	{
		return this.respostaVisualizada;
	}
	
	/**
	 * Unlike setCorrgb, this stores null as given, and StatusPInfo would then return null.
	 */
	public void setStatusPInfo(String value)
	{
		this.statusPInfo = value;
	}
	public String StatusPInfo()
	{
		return this.statusPInfo;
	}
}
