/*
 * Stores order items (PedI) in the "pedi" table of the app's private SQLite database "dbl" and
 * reads them back. Callers normally go through salvar, which checks value and quantity with
 * validar and then chooses insert or update by whether the item already has an _id. The PedI
 * overloads build ContentValues and pass them to the ContentValues overloads, which run the actual
 * SQLite call. Every method uses the single db handle, so fechar should come last, once the caller
 * is done with the repository.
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

public class RepositorioPedI {

	/**
	 * Table name used by every insert, update, delete and query below.
	 */
	public static final String NOME_TABELA="pedi";
	
	/**
	 * Connection shared by all methods; it stays null when the protected no-argument constructor
	 * is used, which is why fechar checks for null.
	 */
	protected SQLiteDatabase db;
   
    public RepositorioPedI(Context ctx)
    {    	
    	// Opens the database file "dbl", creating it if it is missing, in private mode so only
    	// this app can reach it.
    	db = ctx.openOrCreateDatabase("dbl", ctx.MODE_PRIVATE,
    			null);
    }
    
    /**
     * Leaves db unset, so only a subclass that assigns db itself can run queries.
     */
    protected RepositorioPedI()
    {    	
    	
    }
     
    /**
     * Either returns true or throws; it never returns false, so the check in salvar only goes on
     * when both rules pass.
     */
    public boolean validar(PedI pedi) throws Exception {
    	
    	// Zero and negative values are both rejected, so a free item (value 0) cannot be saved.
    	if (pedi.getPedivl() <= 0) {
    		throw new Exception("Valor do item deve ser maior que zero");
    	}
    	
    	if (pedi.getPediqt() <= 0) {
    		throw new Exception("Quantidade do item deve ser maior que zero");
    	}
    	
    	return true;
    	
    }
    
    /**
     * Returns the row id: the existing id after an update, or the id SQLite assigns after an
     * insert.
     */
    public long salvar(PedI pedi) throws Exception {
    	
    	// An id of 0 means the item has never been stored; any other value is taken as an existing
    	// _id.
    	long id = pedi.id;
    	    	
    	if (validar(pedi)) {
    		
    	// For example, id 0 leads to inserir, which may return 5; a later save with id 5 updates
    	// the row where _id = "5" and returns 5, whatever number of rows the update touched.
    	if (id != 0)
    		atualizar(pedi);
    	else
    		id = inserir(pedi);
    	}
    
    	return id;
    
    }
    
    /**
     * Copies every persisted field except id, so SQLite assigns _id itself; the same field list is
     * repeated in atualizar and must be kept in step with it.
     */
    public long inserir(PedI pedi)
    {    	    
    	ContentValues valores = new ContentValues();
    	
    	valores.put("pedipedcod", pedi.pedipedcod);    	
    	valores.put("pediprocod", pedi.pediprocod);
    	valores.put("pediprodes", pedi.pediprodes);
    	valores.put("pediproemb", pedi.pediproemb);
    	valores.put("pediprodesc", pedi.pediprodesc);
    	valores.put("pediproaum", pedi.pediproaum);
    	valores.put("pediprodivunit", pedi.pediprodivunit);
    	// Value, quantity and table value are read through getters, while the other fields are
    	// read directly.
    	valores.put("pedivl", pedi.getPedivl());
    	valores.put("pediqt", pedi.getPediqt());
    	valores.put("pedipromarca", pedi.pedipromarca);
    	valores.put("pediproref", pedi.pediproref);
    	valores.put("pediprogrupo1cod", pedi.pediprogrupo1cod);
    	valores.put("pediprogrupo2cod", pedi.pediprogrupo2cod);
    	valores.put("pediproprocorcod", pedi.pediproprocorcod);
    	valores.put("pedipercdesc", pedi.pedipercdesc);
    	valores.put("pedipromcod", pedi.pedipromcod);
    	valores.put("pedidescqtdecod", pedi.pedidescqtdecod);
    	valores.put("pediproncm", pedi.pediproncm);
    	valores.put("pediprocodbar", pedi.pediprocodbar);
    	valores.put("pedistproperc", pedi.pedistproperc);
    	valores.put("pedistpropercaum", pedi.pedistpropercaum);
    	valores.put("pedistprovl", pedi.pedistprovl);
    	valores.put("pedivltab", pedi.getPedivltab());
    	
    	return inserir(valores);

    }
    
    /**
     * Returns the new row's id, or -1 if SQLite reports an error on insert.
     */
    public long inserir(ContentValues valores)
    {          	
    	long id = db.insert(NOME_TABELA, "", valores);
    	return id;
    }
    
    /**
     * Writes every field of the item onto the row whose _id equals pedi.id and returns how many
     * rows changed, which is 0 if no row has that id.
     */
    public int atualizar(PedI pedi)
    {

    	ContentValues valores = new ContentValues();
    	
    	valores.put("pedipedcod", pedi.pedipedcod);    	
    	valores.put("pediprocod", pedi.pediprocod);
    	valores.put("pediprodes", pedi.pediprodes);
    	valores.put("pediproemb", pedi.pediproemb);
    	valores.put("pediprodesc", pedi.pediprodesc);
    	valores.put("pediproaum", pedi.pediproaum);
    	valores.put("pediprodivunit", pedi.pediprodivunit);
    	valores.put("pedivl", pedi.getPedivl());
    	valores.put("pediqt", pedi.getPediqt());
    	valores.put("pedipromarca", pedi.pedipromarca);
    	valores.put("pediproref", pedi.pediproref);
    	valores.put("pediprogrupo1cod", pedi.pediprogrupo1cod);
    	valores.put("pediprogrupo2cod", pedi.pediprogrupo2cod);
    	valores.put("pediproprocorcod", pedi.pediproprocorcod);
    	valores.put("pedipercdesc", pedi.pedipercdesc);
    	valores.put("pedipromcod", pedi.pedipromcod);
    	valores.put("pedidescqtdecod", pedi.pedidescqtdecod);
    	valores.put("pediproncm", pedi.pediproncm);
    	valores.put("pediprocodbar", pedi.pediprocodbar);
    	valores.put("pedistproperc", pedi.pedistproperc);
    	valores.put("pedistpropercaum", pedi.pedistpropercaum);
    	valores.put("pedistprovl", pedi.pedistprovl);
    	valores.put("pedivltab", pedi.getPedivltab());
    	
    	// The id goes in as a bound argument for the ? placeholder, not as text joined into the
    	// SQL.
    	String id = String.valueOf(pedi.id);
    	String where = "_id=?";
    	String[] whereArgs = {id};
    	
    	return atualizar(valores, where, whereArgs);
    }
   
    /**
     * Lets callers update any set of rows with their own condition; the row count is logged under
     * the tag "albelix".
     */
    public int atualizar(ContentValues valores,String where,String[] whereArgs)
    {
    	int count = db.update(NOME_TABELA, valores, where, whereArgs);
    	Log.i("albelix","Atualizou ["+count+"] registros");
    	return count;
    }
    
    /**
     * Deletes the single row with this _id and returns 0 if there is none.
     */
    public int deletar(long id)
    {
    	String where = "_id=?";
    	String busca = String.valueOf(id);
    	String whereArgs[] =  {busca};

    	return deletar(where, whereArgs);
    }
    
    /**
     * A null where deletes every row in the table, because SQLiteDatabase.delete treats a null
     * where that way.
     */
    public int deletar(String where,String[] whereArgs)
    {
    	int count = db.delete(NOME_TABELA, where, whereArgs);
    	Log.i("albelix","Deletou ["+count+"] registros");
    	return count;
    }

    public PedI buscarPedI(long id)
    {
    	// The id is a long, so joining it into the selection can only produce a number; a distinct
    	// query on the primary key yields at most one row.
    	Cursor c =  db.query(true, NOME_TABELA, PedI.colunas, "_id="+id, null, null, null, null, null);
             
    	PedI e;
    	
        // Returns null when no row matches, so callers must check before use.
        if ((c.getCount()) > 0)
        {
             c.moveToFirst();             
             e = new PedI();
             // Columns are read by position 0 to 23, so this only works while PedI.colunas lists
             // them in exactly this order; listarPedIs looks them up by name instead.
             e.id = c.getLong(0);
             e.pedipedcod = c.getInt(1);
             e.pediprocod = c.getInt(2);
             e.pediprodes = c.getString(3);
             e.pediproemb = c.getString(4);
             e.pediprodesc = c.getFloat(5);
             e.pediproaum = c.getFloat(6);
             e.pediprodivunit = c.getFloat(7);
             e.setPedivl(c.getFloat(8));
             e.setPediqt(c.getInt(9));
             e.pedipromarca = c.getString(10);
             e.pediprogrupo1cod = c.getInt(11);
             e.pediprogrupo2cod = c.getInt(12);
             e.pediproprocorcod = c.getInt(13);
             e.pediproref = c.getString(14);
             e.pedipercdesc = c.getFloat(15);
             e.pedipromcod = c.getInt(16);
             e.pedidescqtdecod = c.getInt(17);
             e.pediproncm = c.getString(18);
             e.pediprocodbar = c.getString(19);
             e.pedistproperc = c.getFloat(20);
             e.pedistpropercaum = c.getFloat(21);
             e.pedistprovl = c.getFloat(22);
             e.setPedivlTab(c.getFloat(23));
             
             // The cursor is closed on both branches before returning.
             c.close();
             return e;
        }
             else
             {
                  c.close();
                  return null;
             }
             
             }
    
    /**
     * Returns every row with the PedI.colunas columns and no order, or null after logging a
     * SQLException; the caller owns the cursor and must close it.
     */
    public Cursor getCursor()
    {
         try
         {
              return db.query(NOME_TABELA, PedI.colunas, null, null, null, null, null, null);
         }
         catch (SQLException e)
         {
              Log.e("albelix", "Erro ao buscar os itens: "+ e.toString());
              return null;
         }

     }   
    
     /**
      * Builds a list with one PedI per row and returns an empty list when the table has no rows.
      */
     public List<PedI> listarPedIs()
     {
          Cursor c = getCursor();

          List<PedI> pedis = new ArrayList<PedI>();
          
          if (c.moveToFirst())
          {
              // Column indexes are looked up once by name before the loop, so the order of
              // PedI.colunas does not matter here.
              int idxId = c.getColumnIndex("_id");              
              int idxPedIPedCod = c.getColumnIndex("pedipedcod");
              int idxPedIProCod = c.getColumnIndex("pediprocod");
              int idxPedIProDes = c.getColumnIndex("pediprodes");
              int idxPedIProEmb = c.getColumnIndex("pediproemb");
              int idxPedIProDesc = c.getColumnIndex("pediprodesc");
              int idxPedIProAum = c.getColumnIndex("pediproaum");
              int idxPedIProDivUnit  = c.getColumnIndex("pediprodivunit");
              int idxPedIVl = c.getColumnIndex("pedivl");
              int idxPedIQt = c.getColumnIndex("pediqt");
              int idxPedIProMarca = c.getColumnIndex("pedipromarca");
              int idxPedIProGrupo1Cod = c.getColumnIndex("pediprogrupo1cod");
              int idxPedIProGrupo2Cod = c.getColumnIndex("pediprogrupo2cod");
              int idxPedIProProCorCod = c.getColumnIndex("pediproprocorcod");
              int idxPedIProRef = c.getColumnIndex("pediproref");
              int idxPedIPercDesc = c.getColumnIndex("pedipercdesc");
              int idxPedIPromCod = c.getColumnIndex("pedipromcod");
              int idxPedIDescQtdeCod = c.getColumnIndex("pedidescqtdecod");
              int idxPedIProNcm = c.getColumnIndex("pediproncm");
              int idxPedIProCodBar = c.getColumnIndex("pediprocodbar");
              int idxPedISTProPerc = c.getColumnIndex("pedistproperc");
              int idxPedISTProPercAum = c.getColumnIndex("pedistpropercaum");
              int idxPedISTProVl = c.getColumnIndex("pedistprovl");
              int idxPedIVlTab = c.getColumnIndex("pedivltab");
              
              do
              {  
                   PedI pedi = new PedI();
                   // The item is added first and filled in afterwards; the list holds the same
                   // object, so it still ends up complete.
                   pedis.add(pedi);

                   pedi.id = c.getLong(idxId);
                   pedi.pedipedcod = c.getInt(idxPedIPedCod);
                   pedi.pediprocod = c.getInt(idxPedIProCod);
                   pedi.pediprodes = c.getString(idxPedIProDes);
                   pedi.pediproemb = c.getString(idxPedIProEmb);
                   pedi.pediprodesc = c.getFloat(idxPedIProDesc);
                   pedi.pediproaum = c.getFloat(idxPedIProAum);
                   pedi.pediprodivunit = c.getFloat(idxPedIProDivUnit);
                   pedi.setPedivl(c.getFloat(idxPedIVl));
                   pedi.setPediqt(c.getInt(idxPedIQt));
                   pedi.pedipromarca = c.getString(idxPedIProMarca);
                   pedi.pediprogrupo1cod = c.getInt(idxPedIProGrupo1Cod);
                   pedi.pediprogrupo2cod = c.getInt(idxPedIProGrupo2Cod);
                   pedi.pediproprocorcod = c.getInt(idxPedIProProCorCod);
                   pedi.pediproref = c.getString(idxPedIProRef);
                   pedi.pedipercdesc = c.getFloat(idxPedIPercDesc);
                   pedi.pedipromcod = c.getInt(idxPedIPromCod);
                   pedi.pedidescqtdecod = c.getInt(idxPedIDescQtdeCod);
                   pedi.pediproncm = c.getString(idxPedIProNcm);
                   pedi.pediprocodbar = c.getString(idxPedIProCodBar);
                   pedi.pedistproperc = c.getFloat(idxPedISTProPerc);
                   pedi.pedistpropercaum = c.getFloat(idxPedISTProPercAum);
                   pedi.pedistprovl = c.getFloat(idxPedISTProVl);
                   pedi.setPedivlTab(c.getFloat(idxPedIVlTab));
              }
              while(c.moveToNext());
              }

         // Closed only after the last row has been copied, since the values are read from the
         // cursor during the loop.
         c.close();
         return pedis;
     }
     
     /**
      * Runs a caller-built query against this repository's database, for joins or custom filters;
      * the returned cursor belongs to the caller and must be closed.
      */
     public Cursor query(SQLiteQueryBuilder qb, String[] projection,
    		    String selection, String[] selectionArgs, String groupBy,
    		    String having, String sortOrder) {

    		   Cursor c = qb.query(db, projection, selection,
    		     selectionArgs, groupBy, having, sortOrder);
    		   return c;
    }

    /**
     * Closes the shared connection; call it after the last database operation, because every other
     * method uses db.
     */
    public void fechar() {
    	
    	if (db != null) {
    	db.close();
    	}
   
    }
    
}
