/*
 * Return report row with an int code, a client text, a reason, and the return and sale invoice
 * numbers as text. It has no base class, no logic and no null checks, so its fields stay null or 0
 * until set.
 */
package br.com.albelix.beans;

public class ListaRDevolBean {

	private int codigo;
	private String cliente;
	private String motivo;
	private String nota_devol;
	private String nota_ven;

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getCliente() {
		return cliente;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setNota_devol(String nota_devol) {
		this.nota_devol = nota_devol;
	}

	public String getNota_devol() {
		return nota_devol;
	}

	public void setNota_ven(String nota_ven) {
		this.nota_ven = nota_ven;
	}

	public String getNota_ven() {
		return nota_ven;
	}

}
