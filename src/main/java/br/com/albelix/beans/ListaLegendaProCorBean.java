package br.com.albelix.beans;

/**
 * Linha da legenda de cores dos produtos: a descrição é escrita na cor corrgb.
 */
public class ListaLegendaProCorBean extends JBaseBean {

	private String corrgb;

	public String getCorrgb() {
		return corrgb;
	}

	public void setCorrgb(String corrgb) {
		this.corrgb = corrgb;
	}
}
