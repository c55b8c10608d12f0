/*
 * Adds four text fields, nvclides, nvsta, nvdtlan and motivo, to JBaseBean. All four are stored as
 * given and stay null until set.
 */
package br.com.albelix.beans;

public class ListaNaoVendaBean extends JBaseBean {

	private String nvclides;
	private String nvsta;
	private String nvdtlan;
	private String motivo;
	
	

	public String getNvclides() {
		return nvclides;
	}

	public void setNvclides(String nvclides) {
		this.nvclides = nvclides;
	}

	public String getNvsta() {
		return nvsta;
	}

	public void setNvsta(String nvsta) {
		this.nvsta = nvsta;
	}

	public void setNvdtlan(String nvdtlan) {
		this.nvdtlan = nvdtlan;
	}

	public String getNvdtlan() {
		return nvdtlan;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}


}
