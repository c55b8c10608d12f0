package br.com.albelix.LibAuxiliares;

/**
 * Payment plans available to a client, as a table expression for SQL (no alias, so callers may
 * add one). A client with rows in cliplpg has exactly those plans, with the negotiated flag of
 * cliplpg; any other client has every plan of plpg. Columns: plpgcod, plpgdes, plpgpzmed,
 * plpgcolpr, especial, plpgnegociado.
 */
public class Plano {

	private Plano() {
	}

	public static String getTabelaPlPg(int clicod) {
		return "(select plpgcod, plpgdes, plpgpzmed, plpgcolpr, especial, cliplpgnegociado as plpgnegociado "
				+ "from cliplpg where cliplpgclicod = " + clicod + " "
				+ "union all "
				+ "select plpgcod, plpgdes, plpgpzmed, plpgcolpr, especial, plpgnegociado "
				+ "from plpg where not exists (select 1 from cliplpg where cliplpgclicod = " + clicod + "))";
	}
}
