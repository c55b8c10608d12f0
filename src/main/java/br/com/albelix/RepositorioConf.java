/*
 * Reads and writes the conf table in the local "dbl" database. The Context constructor opens the
 * database and keeps it in db until fechar closes it. salvar updates through atualizar rather than
 * inserting, and atualizar applies its values to every row because it passes no where clause.
 * buscarConf maps the first row by column position, so the order of Conf.colunas must match the
 * indexes it reads.
 */
package br.com.albelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RepositorioConf {

    public static final String NOME_TABELA = "conf";
    /**
     * Stays null with the protected no-argument constructor, and in that case every method except
     * fechar throws a NullPointerException.
     */
    protected SQLiteDatabase db;
    private static final String NOME_BANCO_LOCAL = "dbl"; //$NON-NLS-1$
    
    protected RepositorioConf() { }
    
    public RepositorioConf(Context ctx) {
        db = ctx.openOrCreateDatabase(NOME_BANCO_LOCAL, Context.MODE_PRIVATE, null);
    }
    
    /**
     * Never inserts. On an empty table the update touches 0 rows, and the method still returns
     * confrcacod rather than a row id or count.
     */
    public long salvar(Conf conf) {
        atualizar(conf);
        	return conf.confrcacod;
    }
    
    
    /**
     * Writes only eight columns. The "2" variants and conf_dt_ua, which atualizar sets, are left
     * out.
     */
    public long inserir(Conf conf) {
        ContentValues valores = new ContentValues();
        
        valores.put("confrcacod", conf.confrcacod);
        valores.put("confrcanome", conf.confrcanome);
        valores.put("confipped", conf.confipped);
        valores.put("confportaped", conf.confportaped);
        valores.put("confurlatualiz", conf.confurlatualiz);
        valores.put("confnumped", conf.confnumped);
        valores.put("confportaatualiz", conf.confportaatualiz);
        valores.put("confsenhaatualiz", conf.confsenhaatualiz);
        
        long id = inserir(valores);
        return id;
    }
    
    public long inserir(ContentValues valores) {
        // db.insert returns the new row id, or -1 on failure.
        long id = db.insert(NOME_TABELA, "", valores);
        return id;
    }
    
    public int atualizar(Conf conf) {
        ContentValues valores = new ContentValues();
        
        valores.put("confrcacod", conf.confrcacod);
        valores.put("confrcanome", conf.confrcanome);
        valores.put("confipped", conf.confipped);
        valores.put("confipped2", conf.confipped2);
        valores.put("confportaped", conf.confportaped);
        valores.put("confportaped2", conf.confportaped2);
        valores.put("confurlatualiz", conf.confurlatualiz);
        valores.put("confnumped", conf.confnumped);
        valores.put("confportaatualiz", conf.confportaatualiz);
        valores.put("confportaatualiz2", conf.confportaatualiz2);
        valores.put("confsenhaatualiz", conf.confsenhaatualiz);
        valores.put("conf_dt_ua", conf.conf_dt_ua);
        
        // The null where clause updates every row in conf.
        int count = atualizar(valores, null, null);
        return count;
    }
    
    public int atualizar(ContentValues valores, String where, String[] whereArgs) {
        int count = db.update(NOME_TABELA, valores, where, whereArgs);
        Log.i("albelix", "Atualizou ["+count+"] registros");
        return count;
    }

    /**
     * Passes the id as a bound argument to "_id=?" rather than building it into the SQL.
     */
    public int deletar(long id) {
        String where = "_id=?";
        String _id = String.valueOf(id);
        String[] whereArgs = new String[] {_id};
        int count = deletar(where, whereArgs);
        return count;
    }

    public int deletar(String where, String[] whereArgs) {
        int count = db.delete(NOME_TABELA, where, whereArgs);
        Log.i("albelix", "Deletou ["+count+"] registros");
        return count;
    }
    
    public Conf buscarConf() {
        Conf conf = new Conf();
    	// A distinct query over every column, with no filter and no order.
    	Cursor c = db.query(true, NOME_TABELA, Conf.colunas, null, null, null,
				null, null, null);
    	// An empty table yields a Conf with default field values, not null.
    	if (c.getCount() > 0) {
    	    c.moveToFirst();
    	    conf.confrcacod = c.getInt(0);
    	    conf.confrcanome = c.getString(1);
    	    conf.confipped = c.getString(2);
    	    conf.confipped2 = c.getString(3);
    	    conf.confportaped = c.getInt(4);
    	    conf.confportaped2 = c.getInt(5);
    	    conf.confurlatualiz = c.getString(6);
    	    conf.confnumped = c.getInt(7);
    	    conf.confportaatualiz = c.getString(8);
    	    conf.confportaatualiz2 = c.getString(9);
    	    conf.confsenhaatualiz = c.getString(10);
    	    conf.conf_dt_ua = c.getString(11);
    	}
    	c.close();
    	return conf;
    }
    
    public Cursor getCursor() {
        Cursor cursor = null;
        try {
            // Returns null if the query throws an SQLException.
            cursor = db.query(NOME_TABELA, Conf.colunas, null, null, null, null, null, null);
        } catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar o conf: " + e.toString());
        }
        return cursor;
    }

    /**
     * The returned list has one entry per row of conf.
     */
    public List<Conf> listarConfs() {
        Cursor c = getCursor();
        List<Conf> confs = new ArrayList<Conf>();
        if (c.moveToFirst()) {
            do {
                Conf conf = new Conf();
                confs.add(conf);
            } while (c.moveToNext());
        }
        c.close();
        return confs;
    }

    /**
     * Compares nome with confrcacod. It returns null when no row matches or when the query throws
     * an SQLException.
     */
    public Conf buscarConfPorNome(String nome) {
        Conf conf = null;
        try {
            Cursor c = db.query(NOME_TABELA, Conf.colunas, "confrcacod=?", new String[] {String.valueOf(nome)}, null, null, null);
            if (c.moveToNext()) {
                conf = new Conf();
            }
            c.close();
        } catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar o item pelo nome: " + e.toString());
        }
        return conf;
    }
    
    public Cursor query(SQLiteQueryBuilder qb, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        // The builder runs against this repository's open database.
        Cursor c = qb.query(db, projection, selection, selectionArgs, groupBy, having, sortOrder);
        return c;
    }
    
    /**
     * After this call the repository's database is closed, and db still points at the closed
     * handle.
     */
    public void fechar() {
        if (db != null) {
            db.close();
        }
    }
}
