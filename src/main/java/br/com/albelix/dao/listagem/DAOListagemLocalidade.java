/*
 * Pages through the loc table 30 rows at a time, optionally narrowed by a search text. Each row is
 * mapped to a Localidade holding loccod and a "locuf - locdes" description.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.Localidade;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemLocalidade extends DAOListagem<Localidade, IFiltroLocalidade>  {
	
	@Override
	public List<Localidade> getLista(SQLiteDatabase db, IFiltroLocalidade filtro) {
		
		List<Localidade> lista = new ArrayList<Localidade>();
		
		String sql = "select "; 
		sql = sql + " loccod as codigo, ";
		sql = sql + " cast(locuf||' - '||locdes as varchar) as descricao, ";
		sql = sql + " case when "+filtro.loccod()+"=loccod then 1 else 0 end as checado ";
		// "where 1 = 1" lets the optional search block begin with "and" whether or not it is
		// appended.
		sql = sql + "from loc where 1 = 1 ";
		
		// busca must not be null, since length() is called on it; an empty text skips filtering.
		// Otherwise one pattern, built by retornaCondicao from "%"+busca and the advanced flag and
		// closed with %, is tested against locdes, locuf and loccod as text, joined by or.
		if(filtro.busca().length() > 0 )
		{
			// aspas simples duplicadas para nao quebrar o literal SQL
			String busca = filtro.busca().replace("'", "''");
			sql = sql + " and ( ";			
			sql = sql + " locdes like '"+DAOListaFiltradaUtil.retornaCondicao("%"+busca,filtro.usaBuscaAvancada())+"%' ";			
			sql = sql + " or locuf like '"+DAOListaFiltradaUtil.retornaCondicao("%"+busca,filtro.usaBuscaAvancada())+"%' ";			
			sql = sql + " or cast(loccod as varchar) like '"+DAOListaFiltradaUtil.retornaCondicao("%"+busca,filtro.usaBuscaAvancada())+"%' ";
			sql = sql + ") ";			
		}
		sql = sql + " order by locuf,locdes ";
		sql = sql + " limit 30 ";
		// The offset counts rows, not pages: offset 60 returns rows 61 to 90 in locuf, locdes
		// order.
		sql = sql + " offset "+filtro.offset();

		Log.i("DAOListagemLocalidade",sql);
		Cursor cursor = db.rawQuery(sql, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Localidade localidade = new Localidade();
					localidade.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					localidade.setDescricao( cursor.getString(cursor.getColumnIndex("descricao")) );
					lista.add(localidade);
					
				} while (cursor.moveToNext());
			}
			
			cursor.close();
		}
		
		return lista;
	}	

}
