/*
 * Reads payment plans from a plan table whose name Plano.getTabelaPlPg picks from a table code.
 * Only plans whose average term plpgpzmed is at or below the product's average term are kept.
 * buscarPorCondicao builds the query for single lookups, adding an optional extra condition, and
 * buscarPlanoDoCliente returns the whole filtered list in a fixed order. preencherPlanoPagamento
 * maps each row.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.LibAuxiliares.Plano;
import br.com.albelix.modelos.PlanoPagamento;

import java.util.ArrayList;
import java.util.List;

public class RepositorioPlanoPagamento {

	private SQLiteDatabase db;

	public RepositorioPlanoPagamento(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * A null or empty condicao leaves only the term filter. With no order by clause, the query
	 * alone does not decide which of the matching rows comes first. The table code goes through
	 * Integer.parseInt, which throws for a long outside int range. The public callers pass an int,
	 * so it always fits.
	 */
	private PlanoPagamento buscarPorCondicao(long codigoTabelaPlano, int prazoMedioProduto, String condicao) {

		String condicaoSql = (condicao != null && condicao.length() > 0) ? " and " + condicao + " " : " ";

		Cursor cursor = db.rawQuery(" select * from " + Plano.getTabelaPlPg(Integer.parseInt(String.valueOf(codigoTabelaPlano))) + " as tabela"

				+ " where \tplpgpzmed <= " + prazoMedioProduto + " " + condicaoSql, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				return preencherPlanoPagamento(cursor);
			}
		} finally {
			cursor.close();
		}
		return null;

	}

	public PlanoPagamento buscarPorId(int codigoTabelaPlano, int codigoPlano, int prazoMedioProduto) {
		return buscarPorCondicao(codigoTabelaPlano, prazoMedioProduto, "plpgcod = " + codigoPlano);
	}

	/**
	 * With codigoPlano 0 or below, the condition is empty, so this returns the first plan allowed
	 * by the term.
	 */
	public PlanoPagamento buscarPlanoPadraoOuMaximo(int codigoTabelaPlano, int prazoMedioProduto, int codigoPlano) {
		// buscarPorCondicao already prefixes the condition with " and "
		return buscarPorCondicao(codigoTabelaPlano, prazoMedioProduto, (codigoPlano > 0) ? "plpgcod = " + codigoPlano : "");
	}

	/**
	 * Rows are sorted with especial descending first, then by shortest average term, then by
	 * description.
	 */
	public List<PlanoPagamento> buscarPlanoDoCliente(int codigoTabelaPlano, int prazoMedioProduto) {
		List<PlanoPagamento> itens = new ArrayList<PlanoPagamento>();

		String sql = "select *" + " from " + Plano.getTabelaPlPg(Integer.parseInt(String.valueOf(codigoTabelaPlano))) + " as tabela" + " where plpgpzmed <= " + prazoMedioProduto + " order by \tespecial desc\t\t\t,plpgpzmed\t\t\t,plpgdes";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					itens.add(preencherPlanoPagamento(cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return itens;
	}

	/**
	 * "S" in any letter case gives true, and null gives valorPadrao. Any other text gives false.
	 */
	private boolean getValorBoolean(Cursor cursor, String campo, boolean valorPadrao) {
		if (cursor.getString(cursor.getColumnIndex(campo)) == null) {
			return valorPadrao;
		}

		return cursor.getString(cursor.getColumnIndex(campo)).equalsIgnoreCase("S");
	}

	private PlanoPagamento preencherPlanoPagamento(Cursor cursor) {
		PlanoPagamento planoPagamento = new PlanoPagamento();
		planoPagamento.setCodigo(cursor.getInt(cursor.getColumnIndex("plpgcod")));
		planoPagamento.setColunaPreco(cursor.getInt(cursor.getColumnIndex("plpgcolpr")));
		planoPagamento.setDescricao(cursor.getString(cursor.getColumnIndex("plpgdes")));
		planoPagamento.setEspecial(getValorBoolean(cursor, "especial", false));
		planoPagamento.setNegociado(getValorBoolean(cursor, "plpgnegociado", false));
		planoPagamento.setPrazoMedio(cursor.getInt(cursor.getColumnIndex("plpgpzmed")));

		return planoPagamento;
	}
}
