/*
 * Components tab: copies brindecod and _idped from the intent extras into the base fields, and
 * wires btnAdd to the base confirmation dialog. It then loads the Brinde through RepositorioBrinde
 * and lists its components with AdapterComponente. The database is closed at the end of onCreate,
 * after the component list has been handed to the adapter.
 */
package br.com.albelix.brinde.detalhes;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.modelos.brinde.Brinde;
import br.com.albelix.repositorio.RepositorioBrinde;

public class FormTabComponente extends FormTabBrindeBase{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_brinde_componente_main);
		
		SQLiteDatabase db = openOrCreateDatabase("dbl", 0, null);
		
		Intent intent = getIntent();
		if(intent != null){
			Bundle extras = intent.getExtras();
			if(extras != null){
				// Without extras, brindecod stays at its default of 0 and is looked up as it is.
				brindecod = extras.getInt("brindecod");
				_idped = extras.getLong("_idped");
			}
		}
		
		Button btnAdd = (Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
    	
    	
		RepositorioBrinde repositorioBrinde = new RepositorioBrinde(db);
		Brinde brinde = repositorioBrinde.buscarBrinde(brindecod);
		
		ListView gridView = (ListView) findViewById(R.id.listView1);
		gridView.setAdapter(new AdapterComponente(FormTabComponente.this, brinde.ListaComponentes()));
		db.close();
	}

}
