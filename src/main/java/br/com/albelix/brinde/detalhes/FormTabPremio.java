/*
 * Prizes tab: reads brindecod and _idped from the intent extras, loads the Brinde through
 * RepositorioBrinde and lists its prizes with AdapterPremio. Unlike the components tab, it keeps
 * the database open in dbPremio until onDestroy and registers no click listener.
 */
package br.com.albelix.brinde.detalhes;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.modelos.brinde.Brinde;
import br.com.albelix.repositorio.RepositorioBrinde;

public class FormTabPremio extends FormTabBrindeBase{

	private SQLiteDatabase dbPremio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_brinde_premio_main);

		SQLiteDatabase db = openOrCreateDatabase("dbl", 0, null);
		dbPremio = db;

		Intent intent = getIntent();
		if(intent != null){
			Bundle extras = intent.getExtras();
			if(extras != null){
				brindecod = extras.getInt("brindecod");
				_idped = extras.getLong("_idped");
			}
		}		

		RepositorioBrinde repositorioBrinde = new RepositorioBrinde(db);
		Brinde brinde = repositorioBrinde.buscarBrinde(brindecod);

		ListView gridView = (ListView) findViewById(R.id.listView1);
		gridView.setAdapter(new AdapterPremio(FormTabPremio.this, brinde.ListaPremios()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and the reset mean a repeated onDestroy does nothing more once the
		// database is closed.
		if(dbPremio != null){
			dbPremio.close();
			dbPremio = null;
		}
	}

}
