package br.com.albelix.dao.listagem;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class DAOListagem<T, F extends IFiltro> {
	
	/**
	 * Returns the items matching the given filter.
	 * 
	 * @param db database connection
	 * @param filtro object with the filter criteria
	 * */
	public abstract List<T> getLista(SQLiteDatabase db, F filtro);
	
}
