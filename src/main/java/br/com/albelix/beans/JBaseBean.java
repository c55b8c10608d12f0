/*
 * Base for row beans that carries a code, a description, a drawable id and a visibility flag,
 * starting at 0, "", 0 and visible.
 */
package br.com.albelix.beans;

/**
 * Base of the row beans: code, description, icon and visibility of a row.
 */
public class JBaseBean {

	protected int codigo;
	protected String descricao;
	private int image;
	private boolean visivel;

	public JBaseBean() {
		codigo = 0;
		descricao = "";
		image = 0;
		visivel = true;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * A null argument is ignored and the previous text stays, so this setter never makes descricao
	 * null.
	 */
	public void setDescricao(String descricao) {
		if (descricao != null)
			this.descricao = descricao;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

	@Override
	public String toString() {
		// Views that show a bean by its string display the description.
		return descricao;
	}
}
