/*
 * Lets the user run a full database update from a server. Picking the single list entry reads the
 * update URL from the local conf table, shows a cancellable progress dialog and starts a worker
 * thread. That thread downloads an XML document and, inside one transaction, drops, recreates and
 * refills each table described by a "bloco" element. The worker reports back through the handler,
 * so dismissing the progress dialog and showing the result happen on the UI thread.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.albelix.adapters.ImportarAdapter;
import br.com.albelix.atualizacao.dados.FormAtualizacaoDados;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListaImportar extends Activity implements AdapterView.OnItemClickListener {
	private static final String NOME_BANCO = "dbipedi";
	private ListView listView1;
	/**
	 * Created during construction on the main thread, so Runnables posted to it from the worker
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();

	private SQLiteDatabase db = null;
	private Cursor cursor = null;

	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.lista_importar_main);

		final Importar[] itens = new Importar[] {
				new Importar(R.drawable.ic_menu_atualizacao,"Atualização Completa","a")
		};
		ImportarAdapter adaptador = new ImportarAdapter(this,R.layout.lista_importar_row, itens);

		listView1 = (ListView) findViewById(R.id.listView1);
		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.lista_importar_header, null);        
		listView1.addHeaderView(header);
		listView1.setAdapter(adaptador);
		listView1.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
		// The header added in onCreate occupies position 0, so the only item, the full update, is
		// at position 1; index is also sent as the "tipo" query value, giving "&tipo=1".
		if (index == 1) {
			dialog = ProgressDialog.show(this, "Atualização", "Buscando atualização. Aguarde...", false, true);
			downloadAtualizacao(obterUrlAtualiz() + "&tipo=" + index);
		} else if (index == 5) {
			Intent intent = new Intent(this, FormAtualizacaoDados.class);
			startActivity(intent);
		}
	}

	private void downloadAtualizacao(final String url) {
		Thread thread = new Thread() {
			public void run() {
				// A local connection, separate from the db field used by obterUrlAtualiz.
				SQLiteDatabase db = null;
				try {
					db = openOrCreateDatabase(NOME_BANCO, MODE_PRIVATE, null);
					db.beginTransaction();

					Document doc = XMLfunctions.XMLfromString(XMLfunctions.getXML(url));

					int numResultados = XMLfunctions.numResults(doc);
					// Returning here still runs the finally block, which ends the open, unmarked
					// transaction and closes the database.
					if (numResultados <= 0) {
						handler.post(new Runnable() {
							public void run() {
								dialog.dismiss();
								Toast.makeText(ListaImportar.this, "Não carregou XML", Toast.LENGTH_LONG).show();
								finish();
							}
						});
						return;
					}

					NodeList nodes = doc.getElementsByTagName("bloco");
					for (int i=0; i<nodes.getLength(); i++) {

						Element e = (Element) nodes.item(i);
						Log.i("albelix", "****BLOCO:" + i);
						Log.i("albelix","descricao:" + XMLfunctions.getValue(e, "descricao"));
						Log.i("albelix","drop:" + XMLfunctions.getValue(e, "drop"));
						Log.i("albelix","create:" + XMLfunctions.getValue(e, "create"));

						// For each block the drop runs before the create and the inserts after it;
						// a failing statement leaves the transaction unmarked, so the finally
						// block rolls back every block already applied.
						db.execSQL(XMLfunctions.getValue(e, "drop"));
						db.execSQL(XMLfunctions.getValue(e, "create"));

						NodeList nodesinsert = e.getElementsByTagName("insert");
						for (int j=0; j<nodesinsert.getLength(); j++) {
							Element eInsert = (Element) nodesinsert.item(j);
							Log.i("albelix","insert:" + XMLfunctions.getValue(eInsert, "insert"));
							db.execSQL(XMLfunctions.getValue(eInsert, "insert"));						
						}
					}

					// Marking success before endTransaction is what commits; ending without the
					// mark would roll everything back.
					db.setTransactionSuccessful();
					db.endTransaction();
					atualizaTela();

				} catch (SQLiteException se) {
					Log.e("albelix", "Erro ao criar/abrir banco.");
					handler.post(new Runnable() {
						public void run() {
							dialog.dismiss();
							Toast.makeText(ListaImportar.this, "Erro na atualização", Toast.LENGTH_LONG).show();
						}
					});
				} finally {
					if (db != null) {
						// Only true when the commit above was not reached.
						if (db.inTransaction()) {db.endTransaction();}
						db.close();
					}
				}
			}		
		};
		thread.start();
	}

	private void atualizaTela() {
		handler.post(new Runnable() {
			public void run() {
				// This dismiss still refers to the progress dialog field; the AlertDialog.Builder
				// named dialog is only declared on the next line.
				dialog.dismiss();
				AlertDialog.Builder dialog = new AlertDialog.Builder(ListaImportar.this);
				dialog.setTitle("Aviso!").setIcon(R.drawable.ic_info);
				dialog.setMessage("Atualização concluída com sucesso!").setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
				dialog.show();
			}
		});
	}	

	private String obterUrlAtualiz() {
		String url = "";
		try {
			db = openOrCreateDatabase(NOME_BANCO, MODE_PRIVATE, null);
			cursor = db.rawQuery("select confurlatualiz from conf", null);

			if (cursor != null){
				if (cursor.moveToFirst()) {
					// Each row overwrites url, so the last row's value wins; with no rows or an
					// SQLiteException the result stays the empty string.
					do {
						url = cursor.getString(cursor.getColumnIndex("confurlatualiz"));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (SQLiteException se) {
			Log.e("albelix", "Erro ao criar/abrir banco conf: ");
		} finally {
			if (db != null) {db.close();}
		}
		return(url);	
	}

}
