/*
 * Loads the app's settings from the conf table of the local dbr SQLite database into public fields
 * and caches one shared instance in a static field. Callers obtain it through get(Context), which
 * builds it on first use. After that, get() returns that same instance, and buscarDados discards
 * it so the next read reloads the table. Defaults set in the constructor remain whenever the table
 * is empty or the read throws.
 */
package br.com.albelix.LibAuxiliares;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Config {

	public boolean conf_fv_usa_pp_cli_padrao;
	public boolean conf_fv_permite_alterar_cli;
	public int conf_fv_limiteobs;
	public String conf_fv_senha;
	public boolean conf_bloq_bo_avista;
	public boolean conf_bloq_dh_aprazo;
	public String conf_fv_senha_login;
	public boolean trata_cli_lat_long;
	public int conf_modo_st;
	public int conf_qtde_itens;
	public boolean conf_desc_positivo;
	public String versaoServer;
	public String conf_urlatualiza;
	
	/**
	 * Shared cached instance; stays null until get(Context) or buscarDados builds one.
	 */
	static Config config;
	Context ctx;
	
	/**
	 * Private so instances come only from get(Context); defaults are assigned first so every field
	 * has a value even if the query fails.
	 */
	private Config(Context p_ctx) {
		conf_fv_usa_pp_cli_padrao = false; 
		conf_fv_permite_alterar_cli = true; 
		conf_fv_limiteobs = 100; 
		conf_fv_senha = "";
		conf_bloq_bo_avista = false; 
		conf_bloq_dh_aprazo = false;
		conf_fv_senha_login = "";
		trata_cli_lat_long = false;
		conf_modo_st = 0;
		conf_qtde_itens = 40;
		conf_desc_positivo = false;
		versaoServer = "";
		conf_urlatualiza = "";
		
		ctx = p_ctx;
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try
		{
			// Opens the database with mode 0 (private to the app), creating it if it does not
			// exist.
			db = ctx.openOrCreateDatabase("dbr", 0, null);
			
			String sql = "select " +
	        		"conf_usa_pp_padrao_cli, " +
			        "conf_permite_alterar_cli, " +
			        "conf_limiteobs, " +
			        "conf_senha, " +
			        "conf_bloq_bo_avista, " +
			        "conf_bloq_dh_aprazo, " +
			        "conf_senha_login, " +
			        "conf_trata_cli_lat_long, " +
			        "conf_modo_st, " +
			        "conf_qtde_itens, " +
			        "conf_desconto_positivo, " +
			        "conf_versaoatual, " +
			        "conf_urlatualiza " +
	        "from conf ";
	        
	        cursor = db.rawQuery(sql, null);
	        
	        if (cursor != null && cursor.moveToFirst())
	        {
				// Reads every row, so if the table holds several rows the values of the last one
				// win.
				do	
				{
					// Flag columns are text: S in any case (e.g. "s") gives true; anything else or
					// null gives false, even where the constructor default was true, as for
					// conf_fv_permite_alterar_cli.
					conf_fv_usa_pp_cli_padrao = cursor.getString(0) != null ? cursor.getString(0).equalsIgnoreCase("S") : false; 
					conf_fv_permite_alterar_cli = cursor.getString(1) != null ? cursor.getString(1).equalsIgnoreCase("S") : false; 
					// The null test uses getString so a missing limit falls back to 100 instead of
					// being read as a number.
					conf_fv_limiteobs = cursor.getString(2) != null ? cursor.getInt(2) : 100; 
					conf_fv_senha = cursor.getString(3) != null ? cursor.getString(3) : ""; 
					conf_bloq_bo_avista = cursor.getString(4) != null ? cursor.getString(4).equalsIgnoreCase("S") : false; 
					conf_bloq_dh_aprazo = cursor.getString(5) != null ? cursor.getString(5).equalsIgnoreCase("S") : false;
					conf_fv_senha_login = cursor.getString(6) != null ? cursor.getString(6) : ""; 
					trata_cli_lat_long = cursor.getString(7) != null ? cursor.getString(7).equalsIgnoreCase("S") : false;
					conf_modo_st = cursor.getInt(8);
					conf_qtde_itens = cursor.getInt(9);
					conf_desc_positivo = cursor.getString(10) != null ? cursor.getString(10).equalsIgnoreCase("S") : false;
					versaoServer = cursor.getString(11);
					conf_urlatualiza = cursor.getString(12);
		        } while (cursor.moveToNext());
				
				cursor.close();
	        }
		}
		catch(Exception e)
		{
			Log.e("albelix", e.getMessage());
		}
		finally  
		{
			 // Runs on success and on failure; the normal path may already have closed the cursor,
			 // hence the isClosed check, and the database is closed so no handle stays open.
			 if(cursor != null && !cursor.isClosed())
				 cursor.close();
			 if(db != null)
				 db.close();
		} 
	}
	
	public static Config get(Context p_ctx) {
		if(config == null) {
			config = new Config(p_ctx);
		}
		
		return config;
	}
	
	/**
	 * Returns null until get(Context) or buscarDados has built the instance.
	 */
	public static Config get() {
		return config;
	}
	
	/**
	 * Clearing the cache forces get(Context) to construct a new instance, which rereads the conf
	 * table.
	 */
	public static Config buscarDados(Context p_ctx) {
		config = null;
		return Config.get(p_ctx);
	}
}
