/*
 * Loads the report entries marked enabled (CONFRELSIT = 'S') from CONFREL in CONFRELID order and
 * turns each into a Menu. Each Menu gets the report icon, the id as its code and CONFRELDES as its
 * title. The constants give names to report ids 1 to 11.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.Menu;
import br.com.albelix.R;

public class DAOListaRelatorios {
	
	public static final int DEBITO_CREDITO     = 1;
	public static final int RESUMO_VENDAS      = 2;
	public static final int DESEMPENHO_VENDAS  = 3;
	public static final int PEDIDOS            = 4;
	public static final int INADIMPLENCIA      = 5;
	public static final int COMISSOES          = 6;
	public static final int CLIENTES_SEM_VENDA = 7;
	public static final int PRODUTOS_POSITIVADOS = 8;
	public static final int DEVOLUCOES         = 9;
	public static final int BRINDES            = 10;
	public static final int ENTREGAS           = 11;

	public DAOListaRelatorios() {
	}
	
	/**
	 * Returns null, not an empty array, when the cursor is null or no enabled report exists.
	 */
	public Menu[] getLista(SQLiteDatabase db){
		
		Menu[] lista = null;

		String sql = "" +
				"select  CONFRELID as codigo " +
				"				, CONFRELDES as descricao " +
				"			, CONFRELDET " +
				"						, CONFRELSIT " +
				"				from CONFREL " +
				"				where CONFRELSIT = 'S' " +
				"			order by CONFRELID " +
				"				";
		
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				// The array is sized from the row count, and i fills it in cursor order.
				lista = new Menu[cursor.getCount()];

				int i=0;
				do
				{
					Menu item = new Menu();
					
					item.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					item.setIcon(R.drawable.ic_menu_relatorio);
					item.setTitle(cursor.getString(cursor.getColumnIndex("descricao")));
					
					lista[i++] = item;
				}
				while(cursor.moveToNext());
			}
			cursor.close();
		}
		return lista;
	}
}
