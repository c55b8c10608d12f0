package br.com.albelix.pedido;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import br.com.albelix.R;

/** What the order tests share: open the header of a new order, pick in its dialogs, wait, read dbl. */
class PedidoTeste {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks (price table, lists) finish, up to 20 s. */
	static void esperar(Callable<Boolean> pronto) throws Exception {
		for (int i = 0; i < 400; i++) {
			// the clock moves too, for the messages posted with a delay (Picasso)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (pronto.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("tempo esgotado");
	}

	static ListaCabPed abrirCabecalho(Context ctx, int clicod, String cnpj) {
		Intent it = new Intent(ctx, ListaCabPed.class).putExtra("_idped", 0).putExtra("estado", ListaCabPed.ESTADO_INSERINDO)
				.putExtra("form_anterior", "menu").putExtra("clicod", clicod).putExtra("clicnpjcpf", cnpj);
		ListaCabPed tela = Robolectric.buildActivity(ListaCabPed.class, it).setup().get();
		idle();
		return tela;
	}

	static void clicarLinha(Activity tela, int posicao) {
		ListView lv = (ListView) tela.findViewById(R.id.listView1);
		lv.performItemClick(null, posicao, 0);
		idle();
	}

	/** Clicks the row of the open selection dialog whose text is descricao. */
	static void escolher(String descricao) {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		ListView lista = dialogo.getListView();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			if (lista.getAdapter().getItem(i).toString().trim().equals(descricao)) {
				shadowOf(dialogo).clickOnItem(i);
				idle();
				return;
			}
		}
		throw new AssertionError("sem a opcao " + descricao);
	}

	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Prev. entrega (today), then Avançar, confirming the alternative addresses warning. */
	static Intent avancar(ListaCabPed tela) {
		clicarLinha(tela, 10);
		ok();
		tela.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_lista_produto));
		idle();
		ok();
		return shadowOf(tela).getNextStartedActivity();
	}

	static String[] linha(Context ctx, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		Cursor c = db.rawQuery(sql, null);
		String[] r = null;
		if (c.moveToFirst()) {
			r = new String[c.getColumnCount()];
			for (int i = 0; i < r.length; i++)
				r[i] = c.getString(i);
		}
		c.close();
		db.close();
		return r;
	}
}
