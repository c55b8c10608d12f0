/*
 * Lists a client's monthly purchase history from rfatcli, ordered by three caller-supplied sort
 * terms. Each row becomes a title of month and year, plus bracketed value and order-count strings.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.beans.ListaClienteTabHistComprasBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListaHistComprasCliente {
	
	private SQLiteDatabase db;
	
	public DAOListaHistComprasCliente(SQLiteDatabase pDB)
	{
		this.db = pDB;
		
	}
	
	public List<ListaClienteTabHistComprasBean> getLista(int pClicod,Map<String, String> camposListagem) {
		ListaClienteTabHistComprasBean mobile = null;
 
		List<ListaClienteTabHistComprasBean> itemList = new ArrayList<ListaClienteTabHistComprasBean>();
		// Every row gets codigo 0, and the title joins rfatcli_mes_ext and rfatcli_ano with ' de
		// '. ordem_1 to ordem_3 are placed verbatim in ORDER BY, so all three keys must hold valid
		// sort terms.
		String sql = "" +
		
				"select "+
				"\t0 as codigo, "+
				"\trfatcli_mes_ext||' de '||rfatcli_ano as titulo, " +
				"\trfatcli_vl,rfatcli_qtped " +
				"from rfatcli " +
					"where rfatcli_clicod = " + pClicod + " " +
				"order by " +
				camposListagem.get("ordem_1")+","+
				camposListagem.get("ordem_2")+","+
				camposListagem.get("ordem_3");
			
		Log.i("DAOListaHistCompras", sql);
		Cursor cursor = this.db.rawQuery(sql, null);
 
		if (cursor != null) {
 
			
			if (cursor.moveToFirst()) {
 
				do {
					mobile = new ListaClienteTabHistComprasBean();
					
					mobile.setCodigo(cursor.getLong(cursor.getColumnIndex("codigo")));
					mobile.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));

					// The value is formatted as currency through Moeda.mascaraDinheiro with
					// DINHEIRO_REAL and wrapped in brackets, like the order count below.
					mobile.setValor("[Valor: "+
							Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rfatcli_vl")),
							Moeda.DINHEIRO_REAL)+"]");

					mobile.setQtdePed("[Qt. Pedidos: "+
							cursor.getInt(cursor.getColumnIndex("rfatcli_qtped"))+"]");
 
					itemList.add(mobile);
 
				} while (cursor.moveToNext());
				
 
			}
			
			cursor.close();
			
		}
 
		// Empty, never null, when the client has no rows.
		return itemList;
 
	}	
	
}
