/*
 * Lists products from RPROMIX for the positivation screen. getLista builds one SQL query from the
 * criteria map, runs it and maps each row to a ListaRProPosiBean. A row counts as positivated when
 * its last sale date falls in the current month. That flag picks the icon and decides whether the
 * date, quantity and value text are shown. Filter values pass through escape before they are
 * placed in the SQL.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRProPosiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListaRProPosi {
	
	private SQLiteDatabase db;
	
	public DAOListaRProPosi(SQLiteDatabase db){
		this.db = db;
	}
	
	public List<ListaRProPosiBean> getLista(Map<String, String> criteria){
		
		List<ListaRProPosiBean> list = new ArrayList<ListaRProPosiBean>();
		
		// positivado is 1 when promix_dtultvenda lies between the first instant of the current
		// month and now, so a sale on the 3rd of this month gives 1 and a sale from last month
		// gives 0. An empty filtro_codigo turns the code match off. filtro_positivados '1' keeps
		// positivated rows, '2' keeps the rest, and any other value keeps all rows.
		String sql = "" +
		"select " +
		"	promix_cod as codigo," +
		"	promix_cod||' - '||promix_des as titulo," +
		"	'[Dt:'||strftime('%d/ %m/%Y', promix_dtultvenda)||']' as subtitulo," +
		"	'[Qtde:'||promix_qtde||'] - [ Vlr: '||cast(round(promix_vlr ,2) as varchar(20))||']'  as  descricao," +
		"	case when (promix_dtultvenda " +
			"		between datetime('now', 'start of month') and" +
			"		'now') then 1 else 0 end as positivado" +
		"  from RPROMIX" +
		" where " +
		"	promix_des like '%"+escape(criteria.get("filtro_descricao"))+"%' and " +
		"		case when '"+escape(criteria.get("filtro_codigo"))+"'='' then '1'='1' else " +
		"		promix_cod='"+escape(criteria.get("filtro_codigo"))+"'" +
		" end and " +
		"		case " +
		"			when '"+escape(criteria.get("filtro_positivados"))+"' = '1' then positivado > 0 " +
		"			when '"+escape(criteria.get("filtro_positivados"))+"' = '2' then (positivado is null or positivado <=0) " +
		"			else 1 = 1 " +
		"		end " +
		"order by "+criteria.get("ordem_1")+","+criteria.get("ordem_2")+","+criteria.get("ordem_3")+"";
		
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do{
					ListaRProPosiBean item = new ListaRProPosiBean();
					
					// Rows that are not positivated get empty description and detail text and the
					// plain icon.
					int positivado = cursor.getInt(cursor.getColumnIndex("positivado"));
					
					int imageId = positivado > 0 ? R.drawable.ic_menu_positivo : R.drawable.ic_preto ; 
					
					Log.e("DAOListaRProPosi", "positivado = "+ positivado+ " - " +(positivado > 0 ? cursor.getString(cursor.getColumnIndex("subtitulo")) : ""));
					
					item.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					item.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
					item.setDescricao((positivado > 0 ? cursor.getString(cursor.getColumnIndex("subtitulo")) : ""));
					item.setDetalhe((positivado > 0 ? cursor.getString(cursor.getColumnIndex("descricao")) : ""));
					item.setImage(imageId);
					item.setPositivado(positivado > 0 ? true : false);
					
					list.add(item);
				}
				while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		return list;
	}

	// doubles single quotes so the value is safe inside a SQL string literal
	private static String escape(String value){
		// String.valueOf turns a null value into the four-letter text null before the quotes are
		// doubled.
		return String.valueOf(value).replace("'", "''");
	}

}
