package br.com.albelix.mensagem;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.albelix.R;

/**
 * Base of the message detail screens: reads "menscod" from the extras and offers "Excluir" in the
 * menu. The subclass shows the message and deletes it.
 */
public abstract class ListaMensagemDetalhe extends Activity {

	/**
	 * Must differ from the ids the subclasses add (ALTERAR_MENS = 2).
	 */
	protected static final int EXCLUIR_MENS = 1;

	protected SQLiteDatabase DB = null;
	protected Cursor cursor = null;
	protected int menscod = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			menscod = b.getInt("menscod");
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, EXCLUIR_MENS, 0, "Excluir").setIcon(R.drawable.mensagem_delete);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case EXCLUIR_MENS:
			excluirMensagem();
			return true;

		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	protected abstract void excluirMensagem();
}
