/*
 * Parent bean adding one prize text to the inherited child list.
 */
package br.com.albelix.beans;

public class ListaBrindeBeanPai extends JBaseBeanPai {

	private String premioDes;

	public void setPremio(String premio) {
		this.premioDes = premio;
	}

	public String getPremio() {
		return premioDes;
	}

}
