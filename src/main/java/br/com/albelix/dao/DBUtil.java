/*
 * Static helpers that open one of two app-private SQLite databases by fixed name, creating it if
 * absent, and return a handle to it on each call.
 */
package br.com.albelix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBUtil {
	
	public static SQLiteDatabase getDB(Context context)
	{
		return context.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);      		
	}
	
	public static SQLiteDatabase getDBRemoto(Context context)
	{
		return context.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);      		
	}

}
