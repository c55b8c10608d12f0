/*
 * Shows the debit/credit totals from the first row of the local rflex table in a fixed set of text
 * views. onCreate sets the layout, looks up every view in carregarComponentes and then fills them
 * in preencheDados. The lookups must come after setContentView and before the filling, or the
 * fields are null. A database error is logged and also shown to the user in a Mensagem dialog.
 */
package br.com.albelix.relatorios;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;

public class ListaRDebCredTotal extends ListaRDebCredBase {
	
	/**
	 * Seven value fields and six percentage fields, each filled from one rflex column in
	 * preencheDados.
	 */
	TextView txtPeriodo, txtVlSaldoFat, txtVlSaldoPed, txtVlSaldoDevol, txtVlDebCred, txtVlLimiteEsp, txtVlDisp,
	txtPercSaldoFat, txtPercSaldoPed, txtPercSaldoDevol, txtPercDebCred, txtPercLimiteEsp, txtPercDisp;

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_debcred_total);
		carregarComponentes();
		preencheDados();
	}
	
	private void carregarComponentes(){
		txtPeriodo = (TextView)findViewById(R.id.txtPeriodo);
		txtVlSaldoFat = (TextView)findViewById(R.id.txtVlSaldoFat);
		txtVlSaldoPed = (TextView)findViewById(R.id.txtVlSaldoPed);
		txtVlSaldoDevol = (TextView)findViewById(R.id.txtVlSaldoDevol);
		txtVlDebCred = (TextView)findViewById(R.id.txtVlDebCred);
		txtVlLimiteEsp = (TextView)findViewById(R.id.txtVlLimiteEsp);
		txtVlDisp = (TextView)findViewById(R.id.txtVlDisp);
		txtPercSaldoFat = (TextView)findViewById(R.id.txtpercSaldoFat);
		txtPercSaldoPed = (TextView)findViewById(R.id.txtPercSaldoPed);
		txtPercSaldoDevol = (TextView)findViewById(R.id.txtPercSaldoDevol);
		txtPercDebCred = (TextView)findViewById(R.id.txtPercDebCred);
		txtPercLimiteEsp = (TextView)findViewById(R.id.txtPercLimiteEsp);
		txtPercDisp = (TextView)findViewById(R.id.txtPercDisp);
	}
	
	private void preencheDados(){
		// The local db and cursor shadow the inherited fields, so this method leaves the base
		// class handles untouched.
		SQLiteDatabase db = null;
        String sql = "";
        Cursor cursor = null;
        
        try {
        	db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
        	sql = "select * from rflex ";
        	cursor =  db.rawQuery(sql, null);
        	
        	if (cursor != null){
        		// Only the first row is read. With an empty table the views keep their layout
        		// text.
        		if (cursor.moveToFirst()) {
		        	txtPeriodo.setText(cursor.getString(cursor.getColumnIndex("periodo")));
		        	txtVlSaldoFat.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("fat_vldebcred")), Moeda.DINHEIRO_REAL));
					txtVlSaldoPed.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("ped_vldebcred")), Moeda.DINHEIRO_REAL));
					txtVlSaldoDevol.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("dev_vldebcred")), Moeda.DINHEIRO_REAL));
					txtVlDebCred.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vldebcred")), Moeda.DINHEIRO_REAL));
					txtVlLimiteEsp.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vllimite")), Moeda.DINHEIRO_REAL));
					txtVlDisp.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vlsaldo")), Moeda.DINHEIRO_REAL));
					
					// The percentages go through the same currency mask as the values above.
					// txtPercLimiteEsp is filled from pvpercdif.
					txtPercSaldoFat.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("fat_percdebcred")), Moeda.DINHEIRO_REAL));
					txtPercSaldoPed.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("ped_percdebcred")), Moeda.DINHEIRO_REAL));
					txtPercSaldoDevol.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("dev_percdebcred")), Moeda.DINHEIRO_REAL));
					txtPercDebCred.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("percdebcred")), Moeda.DINHEIRO_REAL));
					txtPercLimiteEsp.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("pvpercdif")), Moeda.DINHEIRO_REAL));
					txtPercDisp.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("percsaldo")), Moeda.DINHEIRO_REAL));
		        } 
	            cursor.close();
        	} 
        	
      	} catch (SQLException sqle) {
			Log.e("albelix", "Erro ao buscar os rflex: " + sqle.toString());
			// Mensagem is instantiated through an empty anonymous subclass, and the dialog is
			// shown on this activity.
			Mensagem msg = new Mensagem() {};
			msg.show(ListaRDebCredTotal.this, "Erro", "Erro ao buscar rflex: " + sqle.getMessage());
      	} finally {
    	    // Closed in finally so the handle is released on both the success path and the
    	    // SQLException path.
    	    if (db != null) {
    	    	db.close();
    	    }
		}
   }
	
}
