/*
 * Builds the list of quantity discount rules that apply to one product for a given client, branch,
 * payment plan and location. The caller passes these criteria in a map. The query joins the price,
 * price list and plan tables chosen through Preco and Plano to the descqtde rules. Each matching
 * descqtde row becomes a RegraDescontoPorQuantidade that also carries the original price given in
 * the map.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Plano;
import br.com.albelix.LibAuxiliares.Preco;
import br.com.albelix.pedido.RegraDescontoPorQuantidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListaDescontoPorQuantidade {
	public List<RegraDescontoPorQuantidade> getLista(SQLiteDatabase pDb,Map<String, Object> mapCondicoes)
	{
		List<RegraDescontoPorQuantidade> tmpLancContamovBeanList = new ArrayList<RegraDescontoPorQuantidade>();		
		
		// Every key must be present with exactly the boxed type it is cast to: Integer, Long or
		// Float. A missing key fails with NullPointerException on unboxing, and a value of another
		// type fails with ClassCastException.
		int clicod = (Integer) mapCondicoes.get("clicod");
		int filcod = (Integer) mapCondicoes.get("filcod");
		long procod = (Long) mapCondicoes.get("procod");
		int plpgcod = (Integer) mapCondicoes.get("plpgcod");
		int loccod = (Integer) mapCondicoes.get("loccod");
		float valorOriginal = (Float) mapCondicoes.get("valor");
		
		// Each descqtde filter column acts as a wildcard when it is zero or less. A positive value
		// must equal the given location, branch, plan or the client's price list code, and a
		// positive descqtde_pzmed must be at least the plan's plpgpzmed. For example, descqtde_loc
		// = 0 matches any loccod, while descqtde_loc = 3 matches only loccod 3.
		String sql =
		"select descqtde.* from produto p "+
		"\tjoin preco on precoprocod = p.procod and precoprocod = " + procod +
		"\tjoin "+Preco.getLP(clicod,filcod)+" on precolpcod = cliloclpcod "+
		"\tjoin "+Plano.getTabelaPlPg(clicod)+" on plpgcod="+plpgcod+
		" \tjoin descqtde on descqtde_pro = precoprocod "+
		"\t\tand case when descqtde_loc\t\t> 0 then \tdescqtde_loc \t= " + loccod + " "+
		"\telse 1 = 1 end "+
		"\t\tand case when descqtde_emp \t\t> 0  then \tdescqtde_emp \t= " + filcod + " "+
		"\t\t\t\telse  1 = 1 end "+
		"\t\tand case when descqtde_pl  \t\t> 0 then \tdescqtde_pl \t= " + plpgcod + " "+
		"\t\t\t\telse 1 = 1 end "+
		"\t\tand case when descqtde_lp  \t\t> 0 then \tdescqtde_lp \t= cliloclpcod  "+
		"\t\t\t\telse 1 = 1 end "+
		"\t\tand case when descqtde_pzmed \t> 0 then \tdescqtde_pzmed >= plpgpzmed "+
		"\t\t\t\telse 1 = 1 end ";
		
		Log.i("albelix",sql);
		
		Cursor cursor = pDb.rawQuery(sql, null);

		if (cursor != null)	{
			if (cursor.moveToFirst()) {
				do {
					
					RegraDescontoPorQuantidade regraDescontoPorQuantidade = new RegraDescontoPorQuantidade();
					regraDescontoPorQuantidade.setCodigo(cursor.getInt(cursor.getColumnIndex("descqtde_cod")));
					// The original price comes from the map, not from the row, so every rule in
					// the returned list carries the same value.
					regraDescontoPorQuantidade.setValorOriginal(valorOriginal);
					regraDescontoPorQuantidade.setQtdeDe(cursor.getFloat(cursor.getColumnIndex("descqtde_qtde")));
					regraDescontoPorQuantidade.setQtdeAte(cursor.getFloat(cursor.getColumnIndex("descqtde_qtate")));
					regraDescontoPorQuantidade.setPercDesc(cursor.getFloat(cursor.getColumnIndex("descqtde_desc")));
					
					tmpLancContamovBeanList.add(regraDescontoPorQuantidade);
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Returns an empty list, never null, when no rule matches or the cursor is null.
		return tmpLancContamovBeanList;
	}
}
