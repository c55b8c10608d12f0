/*
 * Plain data holder for one order. Its public fields mirror the columns named in the nested
 * Pedidos class, and colunas lists those names in projection order, starting with _ID. The two
 * constructors copy every argument into the field of the same name, and only the second also sets
 * id. modificarStatus moves pedsta between the letters L, P and R, while A is left fixed.
 */
package br.com.albelix;

import android.provider.BaseColumns;

public class Pedido {
	// Colunas para a tabela Pedidos
	public static String[] colunas = new String[] {
		Pedidos._ID, Pedidos.PEDCOD, Pedidos.PEDVALIDO, Pedidos.PEDSTA, Pedidos.PEDCLICOD, Pedidos.PEDCLIDES, Pedidos.PEDCLIFAN, Pedidos.PEDCLICNPJ,
		Pedidos.PEDFILCOD, Pedidos.PEDFILDES, Pedidos.PEDTVCOD, Pedidos.PEDTVDES, Pedidos.PEDPLPGCOD, Pedidos.PEDPLPGDES, 
		Pedidos.PEDCOBCOD, Pedidos.PEDCOBDES, Pedidos.PEDCOBTIPO, Pedidos.PEDPEDCLI, Pedidos.PEDOBS, Pedidos.PEDDTLAN, Pedidos.PEDPERCMARJ, 
		Pedidos.PEDINDICE,Pedidos.PEDOBSNOTA
	};

	// id do registro
	public long id;	
	public int pedcod;
	public String pedvalido;
	/**
	 * Holds a status letter. modificarStatus reacts to A, R, L and P.
	 */
	public String pedsta;
	public int pedclicod;
	public String pedclides;
	public String pedclifan;
	public String pedclicnpj;
	public int pedfilcod;
	public String pedfildes;
	public int pedtvcod;
	public String pedtvdes;
	public int pedplpgcod;
	public String pedplpgdes;
	public int pedcobcod;
	public String pedcobdes;
	public String pedcobtipo;
	public String pedpedcli;
	public String pedobs;
	public String peddtlan;
	public float pedpercmarj;
	public float pedindice;
	public String pedobsnota;
	
	// Métodos construtores
	public Pedido() {
	}

	/**
	 * Leaves id at its default of 0.
	 */
	public Pedido(int pedcod, String pedvalido, String pedsta, int pedclicod, String pedclides, String pedclifan, String pedclicnpj, 
			int pedfilcod, String pedfildes, int pedtvcod, String pedtvdes, int pedplpgcod, String pedplpgdes, int pedcobcod, 
			String pedcobdes, String pedcobtipo, String pedpedcli, String pedobs, String peddtlan, float pedpercmarj, float pedindice, String pedobsnota) {
		
		this.pedcod = pedcod;
		this.pedvalido = pedvalido;
		this.pedsta = pedsta;
		this.pedclicod = pedclicod;
		this.pedclides = pedclides;
		this.pedclifan = pedclifan;
		this.pedclicnpj = pedclicnpj;
		this.pedfilcod = pedfilcod;
		this.pedfildes = pedfildes;
		this.pedtvcod = pedtvcod;
		this.pedtvdes = pedtvdes;
		this.pedplpgcod = pedplpgcod;
		this.pedplpgdes = pedplpgdes;
		this.pedcobcod = pedcobcod;
		this.pedcobdes = pedcobdes;
		this.pedcobtipo = pedcobtipo;
		this.pedpedcli = pedpedcli;
		this.pedobs = pedobs;
		this.peddtlan = peddtlan;
		this.pedpercmarj = pedpercmarj;
		this.pedindice = pedindice;
		this.pedobsnota = pedobsnota;
	}

	/**
	 * Same as the constructor above, but also sets id.
	 */
	public Pedido(long id, int pedcod, String pedvalido, String pedsta, int pedclicod, String pedclides, String pedclifan, String pedclicnpj, 
			int pedfilcod, String pedfildes, int pedtvcod, String pedtvdes, int pedplpgcod, String pedplpgdes, int pedcobcod, 
			String pedcobdes, String pedcobtipo, String pedpedcli, String pedobs, String peddtlan,float pedpercmarj, float pedindice, String pedobsnota) {
		
		this.id = id;
		this.pedcod = pedcod;
		this.pedvalido = pedvalido;
		this.pedsta = pedsta;
		this.pedclicod = pedclicod;
		this.pedclides = pedclides;
		this.pedclifan = pedclifan;
		this.pedclicnpj = pedclicnpj;
		this.pedfilcod = pedfilcod;
		this.pedfildes = pedfildes;
		this.pedtvcod = pedtvcod;
		this.pedtvdes = pedtvdes;
		this.pedplpgcod = pedplpgcod;
		this.pedplpgdes = pedplpgdes;
		this.pedcobcod = pedcobcod;
		this.pedcobdes = pedcobdes;
		this.pedcobtipo = pedcobtipo;
		this.pedpedcli = pedpedcli;
		this.pedobs = pedobs;
		this.pedobsnota = pedobsnota;
		this.peddtlan = peddtlan;
		this.pedpercmarj = pedpercmarj;
		this.pedindice = pedindice;
	}

	@Override
	public String toString() {
		// For example, pedcod 12, pedclides "Loja" and pedsta "L" give "Código: 12, Cliente: Loja,
		// Sta: L".
		return "Código: " + pedcod + ", Cliente: " + pedclides + ", Sta: " + pedsta +"";
	}

	
	
	/**
	 * For "A", returns false and leaves pedsta unchanged. "R" and "P" become "L", and "L" becomes
	 * "P", so two calls from "L" return to "L". Any other letter returns true without a change,
	 * and a null pedsta throws a NullPointerException at equals.
	 */
	public boolean modificarStatus() {
			if(this.pedsta.equals("A")== true){
				return false;
			}else if(this.pedsta.equals("R")==true){
				this.pedsta = "L";
			}else if(this.pedsta.equals("L")==true){
				this.pedsta="P";
			}else if(this.pedsta.equals("P")==true){
				this.pedsta = "L";
			}
			return true;
	}
	
	
	// Convenção para definir tabela de Pedidos
	public static final class Pedidos implements BaseColumns {

		// Construtor privado para prevenir instanciação
		private Pedidos() {
		}

		/**
		 * _ID comes from BaseColumns as "_id", so this yields "_id ASC".
		 */
		public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

		// Colunas para a tabela Pedidos
		public static final String PEDCOD = "pedcod";
		/**
		 * Each value is the lowercase column name that matches the Pedido field of the same name.
		 */
		public static final String PEDVALIDO = "pedvalido";
		public static final String PEDSTA = "pedsta";
		public static final String PEDCLICOD = "pedclicod";
		public static final String PEDCLIDES = "pedclides";
		public static final String PEDCLIFAN = "pedclifan";
		public static final String PEDCLICNPJ = "pedclicnpj";
		public static final String PEDFILCOD = "pedfilcod";
		public static final String PEDFILDES = "pedfildes";
		public static final String PEDTVCOD = "pedtvcod";
		public static final String PEDTVDES = "pedtvdes";
		public static final String PEDPLPGCOD = "pedplpgcod";
		public static final String PEDPLPGDES = "pedplpgdes";
		public static final String PEDCOBCOD = "pedcobcod";
		public static final String PEDCOBDES = "pedcobdes";
		public static final String PEDCOBTIPO = "pedcobtipo";
		public static final String PEDPEDCLI = "pedpedcli";
		public static final String PEDOBS = "pedobs";
		public static final String PEDDTLAN = "peddtlan";
		public static final String PEDPERCMARJ = "pedpercmarj";
		public static final String PEDINDICE = "pedindice";
		public static final String PEDOBSNOTA = "pedobsnota";
	}

}
