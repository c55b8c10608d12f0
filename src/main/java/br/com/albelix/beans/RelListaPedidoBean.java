package br.com.albelix.beans;

/**
 * One row of the order list report. The tipo field tells header rows apart from detail rows.
 */
public class RelListaPedidoBean {
	
	private long cli_cod;
	private String cli_des;
	private String ped_cod;
	/**
	 * The date is kept as text and is never parsed here.
	 */
	private String ped_dt;
	private int ped_qt_total;
	private double ped_vl;
	private double ped_vl_total;
	private String posicao;
	
	/**
	 * Starts unselected until setSelecionado is called.
	 */
	private boolean selecionado;
	private int tipo;
	
	/**
	 * @return the cli_cod
	 */
	public long getCli_cod() {
		return cli_cod;
	}
	/**
	 * @param cli_cod the cli_cod to set
	 */
	public void setCli_cod(long cli_cod) {
		this.cli_cod = cli_cod;
	}
	/**
	 * @return the cli_des
	 */
	public String getCli_des() {
		return cli_des;
	}
	/**
	 * @param cli_des the cli_des to set
	 */
	public void setCli_des(String cli_des) {
		this.cli_des = cli_des;
	}
	/**
	 * @return the ped_cod
	 */
	public String getPed_cod() {
		return ped_cod;
	}
	/**
	 * @param ped_cod the ped_cod to set
	 */
	public void setPed_cod(String ped_cod) {
		this.ped_cod = ped_cod;
	}
	/**
	 * @return the ped_dt
	 */
	public String getPed_dt() {
		return ped_dt;
	}
	/**
	 * @param ped_dt the ped_dt to set
	 */
	public void setPed_dt(String ped_dt) {
		this.ped_dt = ped_dt;
	}
	/**
	 * @return the ped_qt_total
	 */
	public int getPed_qt_total() {
		return ped_qt_total;
	}
	/**
	 * @param ped_qt_total the ped_qt_total to set
	 */
	public void setPed_qt_total(int ped_qt_total) {
		this.ped_qt_total = ped_qt_total;
	}
	/**
	 * @return the ped_vl
	 */
	public double getPed_vl() {
		return ped_vl;
	}
	/**
	 * @param ped_vl the ped_vl to set
	 */
	public void setPed_vl(double ped_vl) {
		this.ped_vl = ped_vl;
	}
	/**
	 * @return the ped_vl_total
	 */
	public double getPed_vl_total() {
		return ped_vl_total;
	}
	/**
	 * @param ped_vl_total the ped_vl_total to set
	 */
	public void setPed_vl_total(double ped_vl_total) {
		this.ped_vl_total = ped_vl_total;
	}
	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}
	public boolean isSelecionado() {
		return selecionado;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	/**
	 * Only tipo 0 is a header. Because an int field starts at 0, a row whose setTipo was never
	 * called also counts as a header.
	 */
	public boolean isCabecalho() {
		return this.tipo == 0;
	}
	public void setPosicao(String posicao) {
		this.posicao = posicao;
	}
	public String getPosicao() {
		return posicao;
	}
}
