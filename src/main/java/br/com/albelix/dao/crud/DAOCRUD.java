/*
 * Base for data access objects that keep the SQLite database handle given at construction and look
 * up one record of type T by integer code.
 */
package br.com.albelix.dao.crud;

import android.database.sqlite.SQLiteDatabase;

abstract class DAOCRUD <T>{

    private SQLiteDatabase db;

    DAOCRUD(SQLiteDatabase pDb) {
	this.db = pDb;
    }

    public SQLiteDatabase getDb() {
	return db;
    }
    
    abstract public T buscar(int pCodigo);

}
