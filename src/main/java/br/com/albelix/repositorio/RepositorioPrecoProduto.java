/*
 * Reads a product's price record from the table "pm" by product code. It builds a PrecoProduto
 * from the record's columns, or returns null when the product has no row. Flag columns stored as
 * text become booleans through getValorBoolean.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.pedido.PrecoProduto;
import br.com.albelix.modelos.promocao.TipoValorPromocao;

public class RepositorioPrecoProduto {
	public static final String NOME_TABELA = "pm";

	protected SQLiteDatabase db;

	public RepositorioPrecoProduto(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	/**
	 * If several rows match, only the first is read. The constructor takes fifteen values by
	 * position, so this argument order has to follow PrecoProduto's constructor. pmclicontricms
	 * defaults to true when the column is null. The cursor is closed on both return paths.
	 */
	public PrecoProduto buscar(long Procod) {
		Cursor cursor = db.query(true, RepositorioPrecoProduto.NOME_TABELA, PrecoProdutoColunas.colunas, "pmprocod=" + Procod, null, null, null, null, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			long pmprocod = cursor.getLong(cursor.getColumnIndex("pmprocod"));
			boolean pmclicontricms = getValorBoolean(cursor, "pmclicontricms", true);
			double pmpercmajcpf = cursor.getDouble(cursor.getColumnIndex("pmpercmajcpf"));
			float pmdesc = cursor.getFloat(cursor.getColumnIndex("pmdesc"));
			float pmaum = cursor.getFloat(cursor.getColumnIndex("pmaum"));
			float pmprovl = cursor.getFloat(cursor.getColumnIndex("pmprovl"));
			double pmprovlsemmaj = cursor.getDouble(cursor.getColumnIndex("pmprovlsemmaj"));
			int pmpromcod = cursor.getInt(cursor.getColumnIndex("pmpromcod"));
			double pmpromvalor = cursor.getDouble(cursor.getColumnIndex("pmpromvalor"));
			TipoValorPromocao pmpromtipovalor = TipoValorPromocao.fromString(cursor.getString(cursor.getColumnIndex("pmpromtipovalor")));
			float pmstproperc = cursor.getFloat(cursor.getColumnIndex("pmstproperc"));
			int pmlpcod = cursor.getInt(cursor.getColumnIndex("pmlpcod"));
			int pmpzmed = cursor.getInt(cursor.getColumnIndex("pmpzmed"));
			double pmdescfob = cursor.getDouble(cursor.getColumnIndex("pmdescfob"));
			float pmprovlipi = cursor.getFloat(cursor.getColumnIndex("pmprovlipi"));

			PrecoProduto precoProduto = new PrecoProduto(pmprocod, pmclicontricms, pmpercmajcpf, pmdesc, pmaum, pmprovl, pmprovlsemmaj, pmpromcod, pmpromvalor, pmpromtipovalor, pmstproperc, pmlpcod, pmpzmed, pmdescfob, pmprovlipi);

			cursor.close();
			return precoProduto;
		}
		cursor.close();
		return null;
	}

	/**
	 * "S" or "s" gives true, and null gives valorPadrao. Any other text gives false.
	 */
	private boolean getValorBoolean(Cursor cursor, String campo, boolean valorPadrao) {
		if (cursor.getString(cursor.getColumnIndex(campo)) == null) {
			return valorPadrao;
		}
		return cursor.getString(cursor.getColumnIndex(campo)).equalsIgnoreCase("S");
	}
}
