/*
 * Counts the RPROMIX products positivated this month (last sale between the start of the month and
 * now) against the rest, in one aggregate query whose first row fills a ListaRProPosiTotalBean.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.ListaRProPosiTotalBean;

public class DAOListaRProPosiTotal {

	private SQLiteDatabase db;
	
	public DAOListaRProPosiTotal(SQLiteDatabase db){
		this.db=db;
	}
	
	public ListaRProPosiTotalBean getTotal(){
		// Returned as is, with both totals zero, when the cursor is null or the query gives no
		// row.
		ListaRProPosiTotalBean obj = new ListaRProPosiTotalBean(0L, 0L);
		// perc uses integer division and swaps in a divisor of 1 when the total is zero or null,
		// so 3 positivated out of 8 gives 300/8 = 37. Only the two counts are read back.
		String sql = "" +
				"select " +
				"tot_positivado," +
				"		tot_n_positivado," +
				"		tot_n_positivado + tot_positivado as tot, " +
				"		tot_positivado*100/(case when tot = 0 or tot is null then 1 else tot end) as perc" +
				"  from(" +
				"	select " +
				"	sum(case when positivado > 0 then 1 else 0 end ) as tot_positivado," +
				"			sum(case when positivado > 0 then 0 else 1 end ) as tot_n_positivado," +
				"			(sum(case when positivado > 0 then 1 else 0 end ) " +
				" 			 + sum(case when positivado > 0 then 0 else 1 end ))  as tot " +
				"	from (" +
				"		select " +
				"		promix_cod as codigo," +
				"				case when (promix_dtultvenda " +
				"between datetime('now', 'start of month') and" +
				"'now') then 1 else 0 end as positivado" +
				"		from RPROMIX" +
				"	))";
		
		
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				obj = new ListaRProPosiTotalBean(cursor.getLong(cursor.getColumnIndex("tot_positivado")), cursor.getLong(cursor.getColumnIndex("tot_n_positivado")));
			}
			cursor.close();
		}
		return obj;
	}
	
}
