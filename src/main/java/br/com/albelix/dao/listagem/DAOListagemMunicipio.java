/*
 * Pages through the municipio table 30 rows at a time, optionally narrowed by a search text. Each
 * row is mapped to a Municipio holding muncodibge and a "munuf - mundes" description.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.Municipio;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemMunicipio extends DAOListagem<Municipio, IFiltroMunicipio>  {
	
	@Override
	public List<Municipio> getLista(SQLiteDatabase db, IFiltroMunicipio filtro) {
		
		List<Municipio> lista = new ArrayList<Municipio>();
		
		String sql = "select "; 
		sql = sql + " muncodibge as codigo, ";
		sql = sql + " cast(munuf||' - '||mundes as varchar) as descricao, ";
		sql = sql + " case when "+filtro.MunCodigoIBGE()+" = muncodibge then 1 else 0 end as checado ";
		// "where 1 = 1" lets the optional search block begin with "and" whether or not it is
		// appended.
		sql = sql + "from municipio where 1 = 1 ";
		
		// busca must not be null, since length() is called on it; an empty text skips filtering.
		// Otherwise one pattern, built by retornaCondicao from "%"+busca and the advanced flag and
		// closed with %, is tested against mundes, munuf and muncodibge as text.
		if(filtro.busca().length() > 0 )
		{
			// aspas simples duplicadas para nao quebrar o literal SQL
			String busca = filtro.busca().replace("'", "''");
			sql = sql + " and ( ";
			sql = sql + " mundes like '"+DAOListaFiltradaUtil.retornaCondicao("%"+busca,filtro.usaBuscaAvancada())+"%' ";
			sql = sql + " or munuf like '"+DAOListaFiltradaUtil.retornaCondicao("%"+busca,filtro.usaBuscaAvancada())+"%' ";
			sql = sql + " or cast(muncodibge as varchar) like '"+DAOListaFiltradaUtil.retornaCondicao("%"+busca,filtro.usaBuscaAvancada())+"%' ";
			sql = sql + ") ";
		}
		sql = sql + " order by munuf,mundes ";
		sql = sql + " limit 30 ";
		// The offset counts rows, not pages: offset 30 returns rows 31 to 60 in munuf, mundes
		// order.
		sql = sql + " offset "+filtro.offset();

		Log.i("DAOListagemMunicipio",sql);
		Cursor cursor = db.rawQuery(sql, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Municipio municipio = new Municipio();
					municipio.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					municipio.setDescricao( cursor.getString(cursor.getColumnIndex("descricao")) );
					lista.add(municipio);
					
				} while (cursor.moveToNext());
			}
			
			cursor.close();
		}
		
		return lista;
	}	

}
