/*
 * Shows a one-item menu, and tapping the item prepares an update. The update URL is read from the
 * conf table of the private "dbr" database into a field, and then atualizarVersao checks that
 * field. If the URL is non-empty it is logged and the status text is cleared; otherwise an error
 * message is shown. The URL field is the only state passed between the two steps, so they must run
 * in that order.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.adapters.MenuAdapter;
import br.com.albelix.visual.ListaMenu;

public class AtualizarVersao extends Activity implements AdapterView.OnItemClickListener {

	private SQLiteDatabase db = null;
	private Cursor cursor = null;
	// Progress Dialog
	private ProgressDialog mProgressDialog;
	// Progress dialog type (0 - for Horizontal progress bar)
	private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Stays null when the query fails or on a first tap with no conf rows. Because it is never
	 * reset, a later tap with no rows reuses the previous value.
	 */
	private String getURL_versao;
	private TextView status;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Any position triggers the update, since the menu built in onCreate has a single entry.
		obtemConfiguracoes();
		atualizarVersao();
	}

	private void obtemConfiguracoes(){
		status.setText("Preparando atualização. Aguarde...");
		try {
			db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
			String queCon = "select conf_urlatualiza from conf";
			cursor = db.rawQuery(queCon, null);
			// Only the first row of conf is read.
			if (cursor.moveToFirst())
				getURL_versao = cursor.getString(cursor.getColumnIndex("conf_urlatualiza"));
			cursor.close();
			Log.i("albelix", "getURL: " + getURL_versao);
		} catch (SQLiteException e) {
			Log.e("albelix", "Erro ao atualizar versao: " +  e.getMessage());
		} finally {
			// The finally block closes the cursor and the database even when the query throws, so
			// each tap opens a new connection.
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
        }
	}

	private void atualizarVersao(){
		// Lifts all StrictMode checks on the current thread, which is the UI thread because this
		// runs from onItemClick.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// A null or empty URL shows "Erro ao Atualizar versao" instead.
		if (getURL_versao != null && getURL_versao.length() > 0) {
			Log.i("albelix", "Início download da versao em : " + getURL_versao);
			status.setText("");
		} else {
			Mensagem msg = new Mensagem() {};
			msg.show(this, "Info", "Erro ao Atualizar versao");
		}
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.download_versao);

		Menu[] FILME_DETAILS = new Menu[]{
		        new Menu(1, R.drawable.downloa_versao, "Atualizar Versão", ""),
		    };

		ListView listaMenu = (ListView) findViewById(R.id.listaMenu);

		MenuAdapter adapter = new MenuAdapter(this, R.layout.lista_menu_row, FILME_DETAILS);

		listaMenu.setAdapter(adapter);
		listaMenu.setOnItemClickListener(this);

		// status must be set before any tap, because obtemConfiguracoes writes to it first; taps
		// can only arrive after onCreate returns.
		status = (TextView) findViewById(R.id.Status);
	}


	/**
	 * Starts ListaMenu explicitly and finishes this activity instead of using the default back
	 * behaviour.
	 */
	public void onBackPressed(){
		Intent i = new Intent(this, ListaMenu.class);
		startActivity(i);
    	finish();
	}

	/**
	 * Showing Dialog
	 * */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog: a horizontal 0–100 progress bar, shown at once. Any other id
		// yields null.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Atualizando. Aguarde...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}
}
