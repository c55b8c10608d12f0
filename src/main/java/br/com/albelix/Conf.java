package br.com.albelix;

/**
 * One row of the conf table of "dbl", as RepositorioConf reads and writes it.
 */
public class Conf {

	/**
	 * RepositorioConf.buscarConf reads the columns by position, in this order.
	 */
	public static String[] colunas = new String[] {
		"confrcacod",
		"confrcanome",
		"confipped",
		"confipped2",
		"confportaped",
		"confportaped2",
		"confurlatualiz",
		"confnumped",
		"confportaatualiz",
		"confportaatualiz2",
		"confsenhaatualiz",
		"conf_dt_ua"
	};

	public long confrcacod;
	public String confrcanome;
	public String confipped;
	public String confipped2;
	public int confportaped;
	public int confportaped2;
	public String confurlatualiz;
	public int confnumped;
	public String confportaatualiz;
	public String confportaatualiz2;
	public String confsenhaatualiz;
	public String conf_dt_ua;

	public Conf() {
	}
}
