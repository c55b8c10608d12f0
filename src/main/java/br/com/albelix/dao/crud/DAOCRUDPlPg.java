/*
 * Loads a single PlPg record by code, either from the plpg table or from a table whose name
 * Plano.getTabelaPlPg derives from a client code. Both lookups read only the first matching row
 * and copy the plpgcod, plpgdes and plpgpzmed columns onto the bean. Both return null when no row
 * matches.
 */
package br.com.albelix.dao.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.LibAuxiliares.Plano;
import br.com.albelix.beans.PlPg;

public class DAOCRUDPlPg extends DAOCRUD<PlPg> {

    public DAOCRUDPlPg(SQLiteDatabase pDb) {
	super(pDb);
    }

    @Override
    public PlPg buscar(int pCodigo) {
	SQLiteDatabase db = getDb();
	String sql = "select plpgcod,plpgdes,plpgpzmed from plpg where plpgcod = " + pCodigo + " ";
	Cursor cursor = db.rawQuery(sql, null);

	// Only the first row is read. When the code has no match, plPg stays null, so callers get null
	// both for a missing code and for a null cursor.
	if (cursor != null) {
	    PlPg plPg = null;
	    if (cursor.moveToFirst()) {
		plPg = new PlPg();
		plPg.setCodigo(cursor.getInt(cursor.getColumnIndex("plpgcod")));
		plPg.setDescricao(cursor.getString(cursor.getColumnIndex("plpgdes")));
		plPg.setPzmedio((cursor.getInt(cursor.getColumnIndex("plpgpzmed"))));
	    }
	    cursor.close();
	    return plPg;
	} else {
	    return null;
	}
    }
    
    /**
     * Same mapping as buscar, but the source table varies with the client: its name comes from
     * Plano.getTabelaPlPg(pCodCli).
     */
    public PlPg buscarPorCliente(int pCodigo,int pCodCli) {
	SQLiteDatabase db = getDb();
	String sql = "select \tplpgcod "
		+ "\t,plpgdes "
		+ "\t,plpgpzmed " 
		+ "from " 
		+ Plano.getTabelaPlPg(pCodCli) 
		+ " where plpgcod = " + pCodigo;
	Cursor cursor = db.rawQuery(sql, null);

	if (cursor != null) {
	    PlPg plPg = null;
	    if (cursor.moveToFirst()) {
		plPg = new PlPg();
		plPg.setCodigo(cursor.getInt(cursor.getColumnIndex("plpgcod")));
		plPg.setDescricao(cursor.getString(cursor.getColumnIndex("plpgdes")));
		plPg.setPzmedio((cursor.getInt(cursor.getColumnIndex("plpgpzmed"))));
	    }
	    cursor.close();
	    return plPg;
	} else {
	    return null;
	}
    }
    

}
