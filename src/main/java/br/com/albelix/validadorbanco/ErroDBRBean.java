/*
 * Holds one missing-structure finding: the table, the column if there is one, a description, and
 * whether it concerns a table or a column.
 */
package br.com.albelix.validadorbanco;

public class ErroDBRBean {

	/**
	 * 0 means table and 1 means column; a new bean counts as a table until setEhCampo is called.
	 */
	private int tipo = 0;
	private String campo;
	private String tabela;
	private String descricao;

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCampo() {
		return this.campo;
	}

	public String getTabela() {
		return this.tabela;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public boolean ehTabela() {
		return (this.tipo == 0 ? true : false);
	}

	public boolean ehCampo() {
		return (this.tipo == 1 ? true : false);
	}

	public void setEhtabela() {
		this.tipo = 0;
	}

	public void setEhCampo() {
		this.tipo = 1;
	}
}
