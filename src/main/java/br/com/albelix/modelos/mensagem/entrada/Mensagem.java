/*
 * Holds one incoming message for display: its code, title, launch date, status and text. It also
 * carries a marcado flag for selection, which the constructors leave false.
 */
package br.com.albelix.modelos.mensagem.entrada;

import java.util.Date;

public class Mensagem {

	private long codigo;
	private String titulo;
	private Date dataLancamento;
	private Status status;
	private String texto;
	private boolean marcado;

	public Mensagem() {	}

	public Mensagem (long codigo, Date dataLancamento, String titulo, String texto, Status status) {

		this.codigo = codigo;
		this.dataLancamento = dataLancamento;
		this.titulo = titulo;
		this.texto = texto;
		this.status = status;
	}

	public long Codigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public String Titulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public Date DataLancamento() {
		return dataLancamento;
	}

	public Status Status() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String Texto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	/**
	 * A message counts as unread only when its status is ABERTO, so a null status counts as read.
	 * The result is a boxed Boolean.
	 */
	public Boolean NaoLido() {
		return status == Status.ABERTO;
	}

	public void setMarcado(boolean marcado) {
		this.marcado = marcado;
	}

	public boolean isMarcado() {
		return marcado;
	}

}
