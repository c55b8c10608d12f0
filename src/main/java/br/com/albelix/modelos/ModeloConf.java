/*
 * Loads the six configuration strings of the local conf table from the database "dbl" into a plain
 * holder object. buscar_2 opens the database, reads the first row if one exists, copies its
 * columns into a new instance and closes both cursor and database before returning. buscar returns
 * the same result typed as the base model. The save, update and delete hooks only report success.
 */
package br.com.albelix.modelos;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ModeloConf extends JBaseModelo {
	private String ipped;
	private String numPed;
    private String portaped;
    private String rcacod;
    private String rcanome;
    private String urlatualiz;
    
	public ModeloConf(Activity ctx) {
		super(ctx);
	}
	
	public void setIpped(String ipped) {
		this.ipped = ipped;
	}
	
	public String getIpped() {
		return ipped;
	}
	
	public void setNumPed(String numPed) {
		this.numPed = numPed;
	}
    
	public String getNumPed() {
		return numPed;
	}

	public void setPortaped(String portaped) {
		this.portaped = portaped;
	}

	public String getPortaped() {
		return portaped;
	}

	public void setRcacod(String rcacod) {
		this.rcacod = rcacod;
	}

	public String getRcacod() {
		return rcacod;
	}

	public void setRcanome(String rcanome) {
		this.rcanome = rcanome;
	}

	public String getRcanome() {
		return rcanome;
	}

	public void setUrlatualiz(String urlatualiz) {
		this.urlatualiz = urlatualiz;
	}

	public String getUrlatualiz() {
		return urlatualiz;
	}

	/**
	 * Always returns true without writing anything, so saving this model leaves the conf table
	 * unchanged.
	 */
	@Override
	protected boolean inserir() throws Exception {
		return true;
	}

	@Override
	protected boolean atualizar() throws Exception {
		return true;
	}

	/**
	 * Returns true without deleting any row.
	 */
	@Override
	public boolean excluir() throws Exception {
		return true;
	}

	/**
	 * Calls buscar_2 with the same arguments and returns its result as a JBaseModelo.
	 */
	public static JBaseModelo buscar(Activity ctx,int codigo) {
		return buscar_2(ctx, codigo);
	}

	public static ModeloConf buscar_2(Activity ctx,int codigo) {
		// Opens "dbl" on every call and closes it before returning, so the caller never holds the
		// handle.
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl",0, null);
    	ModeloConf aux = new ModeloConf(ctx);
    		// limit 1 reads only the first row. The column order here fixes the getString indices
    		// 0 to 5 used below.
    		Cursor c = db.rawQuery("select confrcacod,confrcanome,confipped,confportaped,confurlatualiz,confnumped from conf limit 1",null);
        	if(c != null) {
        		// On an empty conf table nothing is copied, so the returned object has every field
        		// null.
        		if (c.moveToFirst() ){
        			aux.setRcacod(c.getString(0));
        			aux.setRcanome(c.getString(1));
        			aux.setIpped(c.getString(2));
        			aux.setPortaped(c.getString(3));
        			aux.setUrlatualiz(c.getString(4));
        			aux.setNumPed(c.getString(5));
        		} 
        		c.close();
        	}    
		db.close();
    	return aux;
	}

}
