/*
 * Holds the current product-list filter choices: four choice filters, each kept as a shown text
 * plus its position, and five free-text filters. It has no base class and no logic. Each setter
 * overwrites one field on its own, so a caller changing a choice filter must set both its text and
 * its position to keep the two matching.
 */
package br.com.albelix.beans;

public class FiltroListagemProdutoBean {

	private String filtro_grupo1 = "TODOS";
	private int filtro_grupo1_pos = 0; 
	
	private String filtro_grupo2 = "TODOS";
	private int filtro_grupo2_pos = 0; 
	
	private String filtro_positivados = "TODOS";
	private int filtro_positivados_pos = 0; 
	
	private String filtro_destaque = "TODOS";
	private int filtro_destaque_pos = 0; 
	
	
	/**
	 * Text filters start as empty strings rather than null, so readers can call trim or length on
	 * them before any setter runs. The setters store null as given and would replace that default.
	 */
	private String filtro_descricao = "";
	private String filtro_codigo = "";
	private String filtro_ref = "";
	private String filtro_ncm = "";
	private String filtro_codbar = "";
	
	
	
	
	
	public void setFiltro_codbar(String filtro_codbar) {
		this.filtro_codbar = filtro_codbar;
	}
	public String getFiltro_codbar() {
		return filtro_codbar;
	}
	public void setFiltro_codigo(String filtro_codigo) {
		this.filtro_codigo = filtro_codigo;
	}
	public String getFiltro_codigo() {
		return filtro_codigo;
	}
	public void setFiltro_descricao(String filtro_descricao) {
		this.filtro_descricao = filtro_descricao;
	}
	public String getFiltro_descricao() {
		return filtro_descricao;
	}
	public void setFiltro_destaque(String filtro_destaque) {
		this.filtro_destaque = filtro_destaque;
	}
	public String getFiltro_destaque() {
		return filtro_destaque;
	}
	public void setFiltro_destaque_pos(int filtro_destaque_pos) {
		this.filtro_destaque_pos = filtro_destaque_pos;
	}
	public int getFiltro_destaque_pos() {
		return filtro_destaque_pos;
	}
	public void setFiltro_grupo1(String filtro_grupo1) {
		this.filtro_grupo1 = filtro_grupo1;
	}
	public String getFiltro_grupo1() {
		return filtro_grupo1;
	}
	public void setFiltro_grupo1_pos(int filtro_grupo1_pos) {
		this.filtro_grupo1_pos = filtro_grupo1_pos;
	}
	public int getFiltro_grupo1_pos() {
		return filtro_grupo1_pos;
	}
	public void setFiltro_grupo2(String filtro_grupo2) {
		this.filtro_grupo2 = filtro_grupo2;
	}
	public String getFiltro_grupo2() {
		return filtro_grupo2;
	}
	public void setFiltro_grupo2_pos(int filtro_grupo2_pos) {
		this.filtro_grupo2_pos = filtro_grupo2_pos;
	}
	public int getFiltro_grupo2_pos() {
		return filtro_grupo2_pos;
	}
	public void setFiltro_ncm(String filtro_ncm) {
		this.filtro_ncm = filtro_ncm;
	}
	public String getFiltro_ncm() {
		return filtro_ncm;
	}
	public void setFiltro_positivados(String filtro_positivados) {
		this.filtro_positivados = filtro_positivados;
	}
	public String getFiltro_positivados() {
		return filtro_positivados;
	}
	public void setFiltro_positivados_pos(int filtro_positivados_pos) {
		this.filtro_positivados_pos = filtro_positivados_pos;
	}
	public int getFiltro_positivados_pos() {
		return filtro_positivados_pos;
	}
	public void setFiltro_ref(String filtro_ref) {
		this.filtro_ref = filtro_ref;
	}
	public String getFiltro_ref() {
		return filtro_ref;
	}	 
	
	
	
}
