/*
 * Builds an SQL condition fragment that matches a search text against several columns, each tied
 * to a quick-listing preference id. Callers create it with getSQLPreferencia, chain addCampo once
 * per column, then call toSQL. Only columns whose preference exists and is enabled take part, and
 * they are joined with or.
 */
package br.com.albelix.dao.listagem;

import br.com.albelix.dao.listagem.preferencias.ItemPreferencia;
import br.com.albelix.dao.listagem.preferencias.PreferenciasDeListagemRapida;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilitário para geração de SQLs de Listas Filtradas
 */
class DAOListaFiltradaUtil {
    private List<IdToCampo> lista;
    private PreferenciasDeListagemRapida preferencias;
    private String textoCondicao;

    static DAOListaFiltradaUtil getSQLPreferencia(
	    final PreferenciasDeListagemRapida preferencias,
	    final String textoCondicao) {
	return new DAOListaFiltradaUtil(preferencias, textoCondicao);
    }

    private DAOListaFiltradaUtil(
	    final PreferenciasDeListagemRapida preferencias,
	    final String textoCondicao) {
	this.preferencias = preferencias;
	this.textoCondicao = textoCondicao;
	this.lista = new ArrayList<IdToCampo>();
    }

    DAOListaFiltradaUtil addCampo(final String idPreferencia,
	    final String campo) {
	lista.add(new IdToCampo(idPreferencia, campo));
	return this;
    }

    String toSQL() {
	String sqlCondicao = "";
	ItemPreferencia preferencia = null;
	// The last preference found is reused while consecutive fields share its id (compared ignoring
	// case). Adding fields grouped by id therefore avoids repeated lookups.
	for (IdToCampo idToCampo : lista) {
	    if (preferencia == null
				|| !preferencia.getId().equalsIgnoreCase(
			    idToCampo.idPref)) {
		preferencia = preferencias.getPreferencia(idToCampo.idPref);	
	    }

	    if (preferencia != null && preferencia.isHabilitado()) {
		final String condicaoBusca = retornaCondicao(textoCondicao,
				preferencias.isUsaBuscaAvancada()).replace("'", "''");
		// Each enabled field adds "campo like '...' or". At the end the last two characters remove
		// the trailing or, and the whole is wrapped as "and (...)". With no enabled field the
		// result is "and ( 1 <> 1 )", which matches no row.
		sqlCondicao += " " + idToCampo.campo + " like '" + condicaoBusca + "' or";
	    }
	}

	// remove o último "or"
	return sqlCondicao.length() > 0 ? "and ("
		+ sqlCondicao.substring(0, sqlCondicao.length() - 2) + ")" : "and ( 1 <> 1 )";
    }

    /**
     * With advanced search on, the first character is dropped, a trailing % is removed, and the
     * text is wrapped in % on both sides, so 'xabc%' becomes '%abc%'. With it off, only a trailing
     * % is removed, so 'abc%' becomes 'abc'. Empty text with advanced search gives '%%'.
     */
    public static String retornaCondicao(final String textoCondicao, final boolean isUsaBuscaAvancada) {
	String str = textoCondicao;
	if (str.length() > 0 && isUsaBuscaAvancada) {
	    str = str.substring(1, str.length());
	}

	if (str.length() > 0
		&& str.substring(str.length() - 1, str.length())
			.equals("%")) {
	    str = str.substring(0, str.length() - 1);
	}
	if (isUsaBuscaAvancada) {
	    str = "%" + str + "%";
	}
	return str;
    }

    private class IdToCampo {
	private String campo;
	private String idPref;

	public IdToCampo(final String idPref, final String campo) {
	    this.idPref = idPref;
	    this.campo = campo;
	}
    }
}
