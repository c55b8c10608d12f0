/*
 * Plain holder for one statement entry: id, title, three description lines, detail, an image
 * resource and an overdue flag, read and written through getters and setters with no logic.
 */
package br.com.albelix.beans;

/**
 * One entry of the client's financial statement. image is a drawable resource id.
 */
public class ListaExtratoBean {

	/**
	 * codigo is a long, unlike the int code of JBaseBean, which this class does not extend.
	 */
	private long codigo;
	private String titulo;
	private String descricao;
	private String descricao2;
	private String descricao3;
	private String detalhe;
	private int image;
	/**
	 * vencido starts false and every String field starts null until its setter runs, so code
	 * reading them must handle null.
	 */
	private boolean vencido;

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

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao2() {
		return descricao2;
	}

	public void setDescricao2(String descricao2) {
		this.descricao2 = descricao2;
	}

	public String getDescricao3() {
		return descricao3;
	}

	public void setDescricao3(String descricao3) {
		this.descricao3 = descricao3;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public boolean isVencido() {
		return vencido;
	}

	public void setVencido(boolean vencido) {
		this.vencido = vencido;
	}

}
