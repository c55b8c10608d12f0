package br.com.albelix.beans;

/**
 * One month of the client's purchase history (rfatcli). Value and quantity come already formatted.
 */
public class ListaClienteTabHistComprasBean {

	private long codigo;
	private String titulo;
	private String valor;
	private String qtdePed;

	public long getCodigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getQtdePed() {
		return qtdePed;
	}

	public void setQtdePed(String qtdePed) {
		this.qtdePed = qtdePed;
	}

}
