/*
 * Holds one outgoing message: its code, recipient code and description, title, launch date, send
 * status, text and a marked flag that the constructor leaves false. Status here is the enum of the
 * same package, so isNaoEnviado checks against its NAO_ENVIADA value.
 */
package br.com.albelix.modelos.mensagem.saida;

import java.util.Date;

public class Mensagem {

	private long codigo;
	private int codDestinatario;
	private String descricaoDestinatario;
	private String titulo;
	private Date dataLancamento;
	private Status status;
	private String texto;
	/**
	 * Set only through setMarcado; starts false, including after the seven-argument constructor.
	 */
	private boolean marcado;
		
	public Mensagem() {	}
	
	
	public Mensagem (long codigo, int codDestinatario, String descricaoDestinatario, 
			String titulo, Date dataLancamento, Status status, String texto) {

		this.codigo = codigo;
		this.codDestinatario = codDestinatario;
		this.descricaoDestinatario = descricaoDestinatario;
		this.titulo = titulo;
		this.dataLancamento = dataLancamento;
		this.status = status;
		this.texto = texto;
	}

	
	public long Codigo() { 
		return codigo;
	}
	
	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}
	
	public int CodDestinatario() {
		return codDestinatario;
	}
		
	public String DescricaoDestinatario() {
		return descricaoDestinatario;
	}
	
	public String Titulo() {
		return titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
		
	/**
	 * Returns the stored Date object itself, so changes made by the caller reach this message.
	 */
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
	 * True only for NAO_ENVIADA; a null status gives false rather than an exception.
	 */
	public boolean isNaoEnviado() {
		 return status == Status.NAO_ENVIADA;
	}
	
	public void setMarcado(boolean marcado) {

		this.marcado = marcado;
	}

	public boolean isMarcado() {
	
		return marcado;
	}
	
}
