package br.com.albelix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens a database through SQLiteOpenHelper: a new file (version 0) gets every statement of the
 * create script in order; a file of an older version gets the delete script (statements
 * separated by ';') and then the create script again.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private String[] scriptSQLCreate;
	private String scriptSQLDelete;

	public SQLiteHelper(Context context, String nomeBanco, int versaoBanco, String[] scriptSQLCreate, String scriptSQLDelete) {
		super(context, nomeBanco, null, versaoBanco);
		this.scriptSQLCreate = scriptSQLCreate;
		this.scriptSQLDelete = scriptSQLDelete;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("albelix", "Criando banco com o script de criação");
		for (String sql : scriptSQLCreate) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int novaVersao) {
		Log.w("albelix", "Atualizando da versão " + versaoAntiga + " para " + novaVersao + ". Todos os registros serão apagados.");
		for (String sql : scriptSQLDelete.split(";")) {
			if (sql.trim().length() > 0)
				db.execSQL(sql);
		}
		onCreate(db);
	}
}
