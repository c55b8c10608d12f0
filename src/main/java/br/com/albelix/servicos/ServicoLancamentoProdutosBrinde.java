/*
 * Adds the components of a brinde to an order as item rows. lancarProdutos queries each component
 * that is still missing or short in the order. It fills a PedI for each row through
 * getPedIPreenchido, sets the quantity to the component quantity and saves the item through
 * ServicoCRUDItemPedido, which is bound to the same order id. The database and cursor live only
 * within one call.
 */
package br.com.albelix.servicos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Config;
import br.com.albelix.PedI;

public class ServicoLancamentoProdutosBrinde {

	private long fIDPedido;
	private long fCodBrinde;
	private Context fCtx;
	private ServicoCRUDItemPedido servicoPedI;
	
	
	public ServicoLancamentoProdutosBrinde(int p_IDPedido,
			int p_codBrinde, Context p_ctx) {
		this.fIDPedido = p_IDPedido;
		this.fCodBrinde = p_codBrinde;
		this.fCtx = p_ctx;
		servicoPedI = new ServicoCRUDItemPedido(p_ctx, p_IDPedido);
		
	}
	
	public void lancarProdutos() throws Exception {
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try {
			
			db = fCtx.openOrCreateDatabase("dbl",
					Context.MODE_PRIVATE, null);
			
			// Returns rows only while today's local date lies between brindedtini and brindedtfim.
			// A component qualifies when the order has no item for its product or holds fewer
			// units than brindecompqt. Example: a component with quantity 3 and an existing item
			// of 1 is returned, while one that already has 3 is skipped.
			String l_sql = 
					"select brindecod" + 
					",brindecomp.*,pedipedcod from brinde " +
					"\tjoin brindecomp on brindecompbrindecod = brindecod " +
					"\tleft join ped on pedcod = " + fIDPedido +
					"\tleft join pedi on" +
					" \tpedipedcod = pedcod" +
					" \t\t\t\t\t\tand pediprocod = brindecompprocod" +
					" where" +
					" \tdate('now', 'localtime') between brindedtini and brindedtfim" +
					" \t\tand brindecod = "+ fCodBrinde + "" +
					"\t\tand (pedipedcod is null or pediqt < brindecompqt)";
			
			Log.i("albelix", l_sql);
			
			cursor = db.rawQuery(l_sql,null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						PedI l_pedi = getPedIPreenchido(cursor);
						
						// Replaces the quantity that getPedIPreenchido read, so in the example
						// above the item gets 3 units, not the 2 still missing.
						l_pedi.setPediqt(
								cursor.getInt(
										cursor.getColumnIndex("brindecompqt")));
						
						servicoPedI.addItem(l_pedi);
						
					}
					while (cursor.moveToNext());
					// Closed here after the loop. The finally block closes it only if it is still
					// open, as when addItem throws mid-loop or no row matched.
					cursor.close();
				}
			}
		}
		finally {
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (db != null) db.close();
		}
	}
	
	/**
	 * Copies the product, price and tax columns of the current cursor row into a new PedI tied to
	 * fIDPedido. The cursor must already be positioned on a row.
	 */
	private PedI getPedIPreenchido(Cursor cursor) {
		
    	PedI l_pedi = new PedI();
    	
    	if (fIDPedido > 0) {
    		l_pedi.id = fIDPedido;
    	}
    	
    	l_pedi.pedipedcod = (int)fIDPedido;
    	l_pedi.pediprocod = cursor.getInt(cursor.getColumnIndex("procod"));
    	l_pedi.pediprogrupo1cod = cursor.getInt(cursor.getColumnIndex("progrupo1cod"));
    	l_pedi.pediprogrupo2cod = cursor.getInt(cursor.getColumnIndex("progrupo2cod"));
    	l_pedi.pediproprocorcod = cursor.getInt(cursor.getColumnIndex("proprocorcod"));
    	l_pedi.pediproref = cursor.getString(cursor.getColumnIndex("proref"));
    	l_pedi.pediprodes = cursor.getString(cursor.getColumnIndex("prodes"));
    	l_pedi.pediproemb = cursor.getString(cursor.getColumnIndex("proemb"));
    	l_pedi.pediprodesc = cursor.getFloat(cursor.getColumnIndex("desc"));
    	l_pedi.pediproaum = cursor.getFloat(cursor.getColumnIndex("aum"));
    	l_pedi.pediprodivunit = cursor.getFloat(cursor.getColumnIndex("divunit"));
    	l_pedi.setPedivl(cursor.getFloat
    			(cursor.getColumnIndex("pmprovlsemmaj")));
    	l_pedi.setPediqt(cursor.getInt(cursor.getColumnIndex("qt")));
    	l_pedi.setPedivlTab(cursor.getFloat(cursor.getColumnIndex
    			("vltab")));
    	
    	l_pedi.pedipercdesc = getValorCampoPedIDesc(cursor);
    	
    	l_pedi.pedipromarca = cursor.getString(cursor.getColumnIndex("promarca"));
    	l_pedi.pedipromcod = cursor.getInt(cursor.getColumnIndex("pmpromcod"));
    	l_pedi.pediproncm = cursor.getString(cursor.getColumnIndex("proncm"));
    	l_pedi.pediprocodbar = cursor.getString(cursor.getColumnIndex("procodbar"));
    	// The ST amount is price times percentage over 100: a getPedivl of 50 with pmstproperc 10
    	// gives 5.
    	l_pedi.pedistproperc = 
    			cursor.getFloat(cursor.getColumnIndex("pmstproperc"));
    	//Por hora ST Valor Percentual
    	l_pedi.pedistprovl = (l_pedi.getPedivl()
    			*l_pedi.pedistproperc/(float)100); 
    	
    	return(l_pedi);
	}

	/**
	 * Keeps the sign of percdesc when conf_desc_positivo is set and negates it otherwise, so 5
	 * becomes -5.
	 */
	private float getValorCampoPedIDesc(Cursor cursor) {
		float valor = 0;
		
		valor = cursor.getFloat(cursor.getColumnIndex("percdesc"));
		if (!Config.get().conf_desc_positivo ) {
			valor = valor * -1;
		}
		
		return valor;
	}
}
