/*
 * Holds one order item as a plain record; most columns are public fields set directly, while
 * value, quantity and table value sit behind getters and setters. The static colunas array lists
 * 24 column names, one per field and in the same order, with _id matching the id field.
 */
package br.com.albelix;

/**
 * Registro de um item do pedido (tabela pedi).
 * A ordem de colunas é a lida por posição em RepositorioPedI.buscarPedI.
 */
public class PedI {

	public static String[] colunas = new String[] { "_id", "pedipedcod", "pediprocod", "pediprodes",
			"pediproemb", "pediprodesc", "pediproaum", "pediprodivunit", "pedivl", "pediqt",
			"pedipromarca", "pediprogrupo1cod", "pediprogrupo2cod", "pediproprocorcod", "pediproref",
			"pedipercdesc", "pedipromcod", "pedidescqtdecod", "pediproncm", "pediprocodbar",
			"pedistproperc", "pedistpropercaum", "pedistprovl", "pedivltab" };

	public long id;
	public int pedipedcod;
	public int pediprocod;
	public String pediprodes;
	public String pediproemb;
	public float pediprodesc;
	public float pediproaum;
	public float pediprodivunit;
	/**
	 * pedivl, pediqt and pedivltab are private and reached only through their accessors, unlike
	 * the public fields around them.
	 */
	private float pedivl;
	private int pediqt;
	public String pedipromarca;
	public int pediprogrupo1cod;
	public int pediprogrupo2cod;
	public int pediproprocorcod;
	public String pediproref;
	public float pedipercdesc;
	public int pedipromcod;
	public int pedidescqtdecod;
	public String pediproncm;
	public String pediprocodbar;
	public float pedistproperc;
	public float pedistpropercaum;
	public float pedistprovl;
	private float pedivltab;

	public float getPedivl() {
		return pedivl;
	}

	public void setPedivl(float pedivl) {
		this.pedivl = pedivl;
	}

	public int getPediqt() {
		return pediqt;
	}

	public void setPediqt(int pediqt) {
		this.pediqt = pediqt;
	}

	public float getPedivltab() {
		return pedivltab;
	}

	public void setPedivlTab(float pedivltab) {
		this.pedivltab = pedivltab;
	}
}
