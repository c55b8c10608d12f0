/*
 * Base activity for the debit/credit screens. It adds a chart entry to the options menu and gives
 * subclasses getSql plus the shared db and cursor fields for reading the local rflexi table.
 * Picking the menu entry runs gerarGrafico, which reads the rflexi rows in date order, builds a
 * date series of rflexi_vlr values and starts the chart activity returned by GraficoLinhaBG.
 */
package br.com.albelix.relatorios;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import br.com.albelix.R;
import br.com.albelix.graficos.GraficoLinhaBG;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListaRDebCredBase extends Activity {
	
    /**
     * Item id added in onCreateOptionsMenu and matched in onMenuItemSelected. Any other id returns
     * false, so the event is left to the framework.
     */
    static final int GRAFICO = Menu.FIRST + 1;
    protected SQLiteDatabase db = null;
	protected Cursor cursor = null;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, GRAFICO, 0, "Exibir Gráfico").setIcon(R.drawable.icon_grafico_3d_48_x_48);
		return true;
	}
	
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
			case GRAFICO:
				gerarGrafico();
				return true;
		}
		return false;
	}
	
	/**
	 * filtro is appended as-is after "from rflexi", e.g. "order by rflexi_dt" or " ". codigo is
	 * dd/mm/yyyy for display, dia is the integer yyyymmdd, and dataFormatada is yyyy-MM-dd for parsing.
	 */
	protected String getSql(String filtro){
        
        String sql = "\tselect\t\t"
    		+ "strftime('%d/%m/%Y',rflexi_dt) as codigo,\t\t"
    		+ "cast(strftime('%Y%m%d',rflexi_dt) as integer) as dia,\t\t"
    		+ "strftime('%Y-%m-%d',rflexi_dt) as dataFormatada,\t\t"
        	+ "rflexi_diff,\t\t"
        	+ "rflexi_dt,\t\t"
        	+ "rflexi_vlr,\t\t"
        	+ "rflexi_ven,\t\t"
        	+ "rflexi_tab,\t\t"
        	+ "1 as sta from rflexi " + filtro; 

        Log.i("albelix", sql);
        return sql;
	}
	
	/**
	 * Opens and closes the shared db field itself, so the caller does not need to supply an open
	 * handle.
	 */
	private void gerarGrafico() {
		
		GraficoLinhaBG grafico = new GraficoLinhaBG();
		grafico.mRenderer.setBackgroundColor(Color.WHITE);
		grafico.setTituloJanela("Débito e Crédito");
		
		Date[] data = null;
		Double[] vl_saldo_mov = null;

		try {
			db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
	     	// Ordering by rflexi_dt keeps the chart points in time order.
	     	cursor = db.rawQuery(getSql("order by rflexi_dt"), null);
			if (cursor != null) {
			
	      	if (cursor.moveToFirst()) {
	      		// Both arrays are sized from getCount, and index i advances once per row, so it
	      		// stays within bounds.
	      		data = new Date[cursor.getCount()];
	      		vl_saldo_mov = new Double[cursor.getCount()];
	      		Double[] vl_conciliacao = new Double[cursor.getCount()];
	      		
	      		int i = 0;
	        	do {
			    	String _dt =  cursor.getString(cursor.getColumnIndex("dataFormatada"));
			    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			    	Date date = null;
			    	
			        try {
			            // A parse failure is logged and leaves a null date in that slot; the loop
			            // does not stop.
			            date = simpleDateFormat.parse(_dt);
			        } catch (Exception e) {
			            Log.e("albelix", "Parsing ISO8601 datetime failed", e);
			        }

			        data[i] = date; 
			        vl_saldo_mov[i] = cursor.getDouble(cursor.getColumnIndex("rflexi_vlr")); 
		    	    vl_conciliacao[i] = 0.0;
		            i++;
	            } while (cursor.moveToNext());
	      		
	      		
	        }//if
            cursor.close();
			}

	    } catch (SQLException sqle) {
	        Log.e("albelix", "Erro ao buscar os rfat: " + sqle.toString());
	    } finally {
	    	if (db != null) {
	    	    db.close();
	    	}
	    }//catch
	    
	    // The arrays stay null when the query returns no rows or fails, so no series is added. The
	    // chart activity is still started below.
	    if (data != null && vl_saldo_mov != null){
	    	grafico.addicionarSerie(data, vl_saldo_mov, "Deb Créd", GraficoLinhaBG.DATA, Color.GREEN);
	    }

        Intent chamar = grafico.getIntent(this);
        startActivity(chamar);
        
	}

	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
	    finish();
	}
	
}
