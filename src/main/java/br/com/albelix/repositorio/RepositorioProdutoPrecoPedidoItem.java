/*
 * Builds a ProdutoPrecoPedidoItem for one product from a single SQL query. The query joins the
 * product, its price row in pm, the branch stock, the current gift, and, when present, the
 * product's item in the given order. get binds the branch, order and client codes, reads the first
 * row and passes a long list of columns to the bean's constructor by position, so their order must
 * follow that constructor's parameters. Missing stock and a missing order item show up as zeros
 * through coalesce, not as nulls.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ProdutoPrecoPedidoItem;

/**
 * A product with its price for the order (pm, built for the order's header) and, when the product
 * is already in the order, the item's stored values. The handle is supplied and owned by the caller.
 */
public class RepositorioProdutoPrecoPedidoItem {

	protected SQLiteDatabase db;

	public RepositorioProdutoPrecoPedidoItem(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Returns null when the product has no price in pm. Stock is the branch's; a gift (brinde)
	 * counts only while today is within its dates.
	 */
	public ProdutoPrecoPedidoItem get(int idped, long procod, int filcod, int clicod) {
		// The inner join on pm drops products that have no price row, which is why get returns
		// null for them. estoque, pedi and ped are left joins, so their absence keeps the row.
		// brindecod is a correlated subquery: it takes the highest brinde code among gifts that
		// contain the product and whose range covers today's local date, and is NULL when there is
		// none. If pm or pedi hold several rows for the product, the joins multiply the rows, and
		// only the first is read.
		String sql = "select procod, prodes, proref, proemb, coalesce(prodivunit,1) as prodivunit, promarca, proncm, procodbar, proarqfoto, "
				+ "progrupo1cod, progrupo2cod, proprocorcod, promaster, coalesce(proest,0) as proest, coalesce(estqtde,0) as estqtde, "
				+ "pmprovl, coalesce(pmstproperc,0) as pmstproperc, coalesce(pmpromcod,0) as pmpromcod, pmlpcod, pmpzmed, pmpromtipovalor, "
				+ "coalesce(pmdesc,0) as pmdesc, coalesce(pmaum,0) as pmaum, pmprovlsemmaj, coalesce(pmprovlipi,0) as pmprovlipi, "
				+ "coalesce(pmstiva,0) as pmstiva, coalesce(pmstpercredbc,0) as pmstpercredbc, coalesce(pmstpautaicms,0) as pmstpautaicms, "
				+ "coalesce(pmstpautaiscmsst,0) as pmstpautaiscmsst, coalesce(pmstaliqicms,0) as pmstaliqicms, "
				+ "(select max(brindecod) from brindecomp join brinde on brindecompbrindecod = brindecod "
				+ "   and date('now', 'localtime') between brindedtini and brindedtfim where brindecompprocod = procod) as brindecod, "
				+ "coalesce(i._id,0) as idpedi, coalesce(pediprocod,0) as pediprocod, coalesce(pediprodesc,0) as pediprodesc, "
				+ "coalesce(pediproaum,0) as pediproaum, coalesce(pedivl,0) as pedivl, coalesce(pediqt,0) as pediqt, "
				+ "coalesce(pedipercdesc,0) as pedipercdesc, pedipromarca, coalesce(pedpercmarj,0) as pedpercmarj, "
				+ "coalesce(pedistprovl,0) as pedistprovl, coalesce(pedivlipi,0) as pedivlipi "
				+ "from produto "
				+ "join pm on pmprocod = procod "
				+ "left join estoque on estprocod = procod and estfilcod = ? "
				+ "left join pedi i on pediprocod = procod and pedipedcod = ? "
				+ "left join ped on ped._id = ? and pedclicod = ? "
				+ "where procod = ?";
		// The order id is bound twice, for pedi.pedipedcod and for ped._id, so one string serves
		// both placeholders.
		String id = String.valueOf(idped);
		// The arguments follow the placeholders in order: branch for estoque, order for pedi,
		// order and client for ped, and finally the product code.
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(filcod), id, id, String.valueOf(clicod), String.valueOf(procod) });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// prodivunit is read twice, once for each of two constructor parameters. pmprovlipi
			// sits among the order-item values because the constructor expects it there.
			// brindecod, pmprovl, pmlpcod, pmpzmed and pmprovlsemmaj have no coalesce, so they
			// reach the getters exactly as stored.
			return new ProdutoPrecoPedidoItem(
					c.getLong(c.getColumnIndex("procod")),
					c.getString(c.getColumnIndex("prodes")),
					c.getString(c.getColumnIndex("proref")),
					c.getString(c.getColumnIndex("proemb")),
					c.getInt(c.getColumnIndex("prodivunit")),
					c.getString(c.getColumnIndex("promarca")),
					c.getString(c.getColumnIndex("proncm")),
					c.getString(c.getColumnIndex("procodbar")),
					c.getString(c.getColumnIndex("proarqfoto")),
					c.getInt(c.getColumnIndex("progrupo1cod")),
					c.getInt(c.getColumnIndex("progrupo2cod")),
					c.getInt(c.getColumnIndex("proprocorcod")),
					c.getString(c.getColumnIndex("promaster")),
					c.getInt(c.getColumnIndex("proest")),
					c.getInt(c.getColumnIndex("prodivunit")),
					c.getInt(c.getColumnIndex("estqtde")),
					c.getFloat(c.getColumnIndex("pmprovl")),
					c.getFloat(c.getColumnIndex("pmstproperc")),
					c.getInt(c.getColumnIndex("pmpromcod")),
					c.getInt(c.getColumnIndex("pmlpcod")),
					c.getInt(c.getColumnIndex("pmpzmed")),
					c.getString(c.getColumnIndex("pmpromtipovalor")),
					c.getFloat(c.getColumnIndex("pmdesc")),
					c.getFloat(c.getColumnIndex("pmaum")),
					c.getFloat(c.getColumnIndex("pmprovlsemmaj")),
					c.getInt(c.getColumnIndex("brindecod")),
					c.getInt(c.getColumnIndex("idpedi")),
					c.getLong(c.getColumnIndex("pediprocod")),
					c.getFloat(c.getColumnIndex("pediprodesc")),
					c.getFloat(c.getColumnIndex("pediproaum")),
					c.getFloat(c.getColumnIndex("pedivl")),
					c.getInt(c.getColumnIndex("pediqt")),
					c.getFloat(c.getColumnIndex("pedipercdesc")),
					c.getString(c.getColumnIndex("pedipromarca")),
					c.getFloat(c.getColumnIndex("pedpercmarj")),
					c.getFloat(c.getColumnIndex("pmprovlipi")),
					c.getFloat(c.getColumnIndex("pedistprovl")),
					c.getFloat(c.getColumnIndex("pedivlipi")),
					c.getFloat(c.getColumnIndex("pmstiva")),
					c.getFloat(c.getColumnIndex("pmstpercredbc")),
					c.getFloat(c.getColumnIndex("pmstpautaicms")),
					c.getFloat(c.getColumnIndex("pmstpautaiscmsst")),
					c.getFloat(c.getColumnIndex("pmstaliqicms")));
		} finally {
			// Closing in the finally block releases the cursor both on the null return and after
			// the bean has been built.
			c.close();
		}
	}
}
