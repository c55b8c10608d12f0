/*
 * Reads payment plans whose plpgpzmed fits a limit, from a table named by Plano.getTabelaPlPg for
 * the filter's client. getLista returns every matching plan. getPlanoPadrao runs the same query,
 * optionally pinned to one plan code, and keeps only the first row.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.LibAuxiliares.Plano;
import br.com.albelix.beans.PlPg;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemPlpg extends DAOListagem<PlPg, IFiltroPlpg> {
	
	@Override
	public List<PlPg> getLista(SQLiteDatabase db, IFiltroPlpg filtro) {

		List<PlPg> lista = new ArrayList<PlPg>();
		
		// Plans with plpgpzmed up to pzmax are ordered by especial descending, then term, then
		// description; with pzmax 30, terms 0, 28 and 30 are kept and 45 is dropped. A null
		// plpgnegociado becomes 'N', so negociado is false.
		Cursor cursor = db.rawQuery("select "
				+ "	plpgcod as codigo "
				+ "	,plpgdes as descricao "
				+ "	,plpgpzmed "
				+ "	,coalesce(plpgnegociado,'N') "
				+ " as plpgnegociado from "+Plano.getTabelaPlPg(filtro.cliente())
				+ " where plpgpzmed <= "+filtro.pzmax()+" order by especial desc,plpgpzmed,plpgdes ", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					PlPg plano = new PlPg();
					plano.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					plano.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
					plano.setPzmedio(cursor.getInt(cursor.getColumnIndex("plpgpzmed")));
					plano.setNegociado(cursor.getString(cursor.getColumnIndex("plpgnegociado")).equalsIgnoreCase("S"));
					lista.add(plano);
				}while(cursor.moveToNext());
			}
						
			cursor.close();
		}
		return lista;
	}

	/**
	 * Returns null when nothing matches, for example when planoPadrao is 7 but plan 7's plpgpzmed
	 * exceeds pzmax. With planoPadrao 0 or less, the top row of the getLista ordering is returned.
	 */
	public PlPg getPlanoPadrao(SQLiteDatabase db, IFiltroPlpg filtro){
		
		PlPg plano = null;
		
		String sql = "select "
				+ "	plpgcod as codigo "
				+ "	,plpgdes as descricao "
				+ "	,plpgpzmed "
				+ "	,coalesce(plpgnegociado,'N') as plpgnegociado from "+Plano.getTabelaPlPg(filtro.cliente())
				+ " where plpgpzmed <= "+filtro.pzmax()+""
				+ " "+(filtro.planoPadrao() > 0 ? " and plpgcod = "+filtro.planoPadrao() : "")
				+ " order by especial desc,plpgpzmed,plpgdes ";
		

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				plano = new PlPg();
				plano.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
				plano.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
				plano.setPzmedio(cursor.getInt(cursor.getColumnIndex("plpgpzmed")));
				plano.setNegociado(cursor.getString(cursor.getColumnIndex("plpgnegociado")).equalsIgnoreCase("S"));
			}
						
			cursor.close();
		}
		return plano;
	}
	
}
