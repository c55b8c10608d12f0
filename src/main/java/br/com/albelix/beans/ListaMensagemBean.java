/*
 * Message row on top of JBaseBean with a title, text, date, a one-letter status and a marked flag.
 * The four status predicates compare the letter and return false when it is null.
 */
package br.com.albelix.beans;

public class ListaMensagemBean extends JBaseBean {
	
	private String titulo;
	private String texto;
	private String data;
	
	
	// L = Lida
	// A = Aberta - Nao lida
	// N = Nova enviada pelo Celular
	// E = Enviada com sucesso para o ERP
	private String sta;
	
	
	/**
	 * The mark is kept apart from the status, so marking a message changes none of the status
	 * predicate results.
	 */
	private boolean marcado;
	

	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}
	public String getTexto() {
		return texto;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getData() {
		return data;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public String getSta() {
		return sta;
	}

	public void setMarcado(boolean value) {
		this.marcado = value;
	}

	public boolean isMarcado() {
		return this.marcado;
	}
	
	/**
	 * Comparison is exact and case-sensitive: "a" or "A " match none of the four checks.
	 */
	public boolean isNaoLido()
	{
		return (this.sta != null) && this.sta.equals("A");
	}
	public boolean isLido()
	{
		return (this.sta != null) && this.sta.equals("L");
	}
	public boolean isNaoEnviado()
	{
		return (this.sta != null) && this.sta.equals("N");
	}
	public boolean isEnviado()
	{
		return (this.sta != null) && this.sta.equals("E");
	}
}
