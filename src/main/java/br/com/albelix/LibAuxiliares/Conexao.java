/*
 * Runs single-value SQLite queries against app-private databases opened by name, and an instance
 * also holds two BancoDeDados objects named dbl and dbr. encontraValorData asks encontraValor for
 * the first cell as text and parses it as a yyyy-MM-dd date. encontraValor opens the database,
 * reads that cell as the requested type and closes the database in a finally block.
 */
package br.com.albelix.LibAuxiliares;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Conexao {
	
	/**
	 * These are type selectors for encontraValor's switch, and any other value leaves the result
	 * null.
	 */
	private static final int inteiro = 0;
	private static final int longo = 1;
	private static final int stringo = 2;
	private static final int doublo = 3;
		
	private BancoDeDados dbl;
	private BancoDeDados dbr;
	private Context context;
	
	
	private Conexao(Context context) {
		this.context = context;
		conectarBancos();
	}

	private void conectarBancos() {
		setDbl(new BancoDeDados("dbl", context));
		setDbr(new BancoDeDados("dbr", context));
	}

	public BancoDeDados getDbl() {
		return dbl;
	}
	private void setDbl(BancoDeDados dbl) {
		this.dbl = dbl;
	}
	public BancoDeDados getDbr() {
		return dbr;
	}
	private void setDbr(BancoDeDados dbr) {
		this.dbr = dbr;
	}

	public static Date encontraValorData(String sql, String nomeBanco, Context context) {

		try {
			Object valor = encontraValor(sql, nomeBanco, context, stringo);
			// Only a leading yyyy-MM-dd part is parsed, and unparsable text or a missing value
			// ends in null.
			if (valor != null)
				return new SimpleDateFormat("yyyy-MM-dd").parse(valor.toString());
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Executa a consulta e devolve o valor da primeira coluna da primeira linha
	 * no tipo indicado, ou null se não houver valor.
	 */
	private static Object encontraValor(String sql, String nomeBanco, Context context, int tipo)
	{	
		Log.i("albelix",sql);
		SQLiteDatabase db = null;
		Object retorno = null;
		Cursor cursor;
		
		try
		{
			// Opening by name creates an empty database if none exists, so a missing database
			// shows up as a failed query that returns null.
			db = context.openOrCreateDatabase(nomeBanco, Context.MODE_PRIVATE, null);				
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null)
			{
				// An empty result, or SQL NULL in the first cell, leaves the result null.
				if (cursor.moveToFirst() && !cursor.isNull(0)){
					switch(tipo)
					{
						case inteiro:
							retorno = cursor.getInt(0);
							break;
						case longo:
							retorno = cursor.getLong(0);
							break;
						case stringo:
							retorno = cursor.getString(0);
							break;
						case doublo:
							retorno = cursor.getDouble(0);
							break;							
					}
				}
				cursor.close();
			}
		}
		catch (SQLiteException e)
		{
			Log.e("albelix", "Erro ao criar/abrir banco: "+ e.getMessage());
			return retorno;
		}
		finally
		{
			if (db != null)			
				db.close();
		}
		
		return retorno;
	}
	
}
