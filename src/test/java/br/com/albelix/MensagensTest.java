/*
 * Robolectric tests of the message screens over the "dbl" data loaded by Ambiente.baixarDados.
 * Opening an inbox message in ListaMensagemEntradaDetalhe changes its mens_ent status from "A" to
 * "L" and keeps one read receipt in mens_ent_info. Deleting it sets "X", which keeps it hidden
 * even after the next download. ListaMensagemSaidaNova writes mens_sai rows with status "N".
 * ListaMensagemSaidaDetalhe allows changing a row only while it still has that status. consultar
 * reads one value, and idle, mensagem and ok drain the looper and handle the latest dialog.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.beans.ListaMensagemBean;
import br.com.albelix.mensagem.ListaMensagemEntradaDetalhe;
import br.com.albelix.mensagem.ListaMensagemSaidaDetalhe;
import br.com.albelix.mensagem.ListaMensagemSaidaNova;
import br.com.albelix.mensagem.ListaMensagensEntrada;
import br.com.albelix.mensagem.ListaMensagensSaida;

/** Read the office's messages, write one to the office. */
@RunWith(RobolectricTestRunner.class)
public class MensagensTest {

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
	}

	private String consultar(String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		Cursor c = db.rawQuery(sql, null);
		// Returns the first column of the first row, or null when the query yields no rows.
		String valor = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return valor;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String mensagem() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void ok() {
		// Confirms the latest dialog and drains the looper, so whatever the button triggers runs,
		// including any new dialog it shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the first message of the inbox as the list does. */
	private ListaMensagemEntradaDetalhe lerPrimeira() {
		ListaMensagensEntrada lista = Robolectric.buildActivity(ListaMensagensEntrada.class).setup().get();
		ListView lv = (ListView) lista.findViewById(R.id.listView1);
		// Position 1 holds the first message because position 0 is a header row, as
		// toqueNoCabecalhoDaListaNaoAbreNada and the "- 1" in releituraEExclusao show.
		assertEquals("Campanha de maio", ((ListaMensagemBean) lv.getItemAtPosition(1)).getTitulo());
		lv.performItemClick(null, 1, 1);
		// Robolectric records the started Intent instead of launching it, so the detail activity
		// is built here from that Intent, as the list would open it.
		Intent detalhe = shadowOf(lista).getNextStartedActivity();
		return Robolectric.buildActivity(ListaMensagemEntradaDetalhe.class, detalhe).setup().get();
	}

	@Test
	public void lerMensagemRecebidaMarcaComoLida() {
		// The message arrives unread, with status "A".
		assertEquals("A", consultar("select mensSta from mens_ent"));

		ListaMensagemEntradaDetalhe detalhe = lerPrimeira();

		assertEquals("Campanha de maio", ((TextView) detalhe.findViewById(R.id.titulo)).getText().toString());
		// The screen shows the time day-first, while the receipt below stores the same time
		// year-first.
		assertEquals("02/05/2024 08:30:00", ((TextView) detalhe.findViewById(R.id.data)).getText().toString());
		assertEquals("Oleo de soja com 10% de desconto ate o fim do mes.",
				((TextView) detalhe.findViewById(R.id.texto)).getText().toString());
		// Opening the detail screen alone marks the message read.
		assertEquals("L", consultar("select mensSta from mens_ent"));
		// the read receipt the transmission sends (mecab)
		assertEquals("2024-05-02 08:30:00", consultar("select mensDtLanc from mens_ent_info where mensSta = 'A'"));
	}

	/** A tap on the header row of the inbox or the outbox opens nothing and does not crash. */
	@Test
	public void toqueNoCabecalhoDaListaNaoAbreNada() {
		ListaMensagensEntrada entrada = Robolectric.buildActivity(ListaMensagensEntrada.class).setup().get();
		((ListView) entrada.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// A null next activity means the header tap started nothing.
		assertEquals(null, shadowOf(entrada).getNextStartedActivity());

		ListaMensagensSaida saida = Robolectric.buildActivity(ListaMensagensSaida.class).setup().get();
		((ListView) saida.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(saida).getNextStartedActivity());
	}

	/** Reading twice leaves one receipt; only a read message may be deleted, and deleting hides it for good. */
	@Test
	public void releituraEExclusao() throws Exception {
		lerPrimeira();
		lerPrimeira();
		// Reading the same message again adds no second receipt.
		assertEquals("1", consultar("select count(*) from mens_ent_info"));

		ListaMensagemEntradaDetalhe detalhe = lerPrimeira();
		// Opens a confirmation dialog. ok() accepts it, and the result then shows up as a new
		// dialog.
		detalhe.onMenuItemSelected(0, new RoboMenuItem(1)); // Excluir
		ok();
		assertEquals("Mensagem excluída com sucesso.", mensagem());
		// Deleting keeps the row with status "X" instead of removing it.
		assertEquals("X", consultar("select mensSta from mens_ent"));

		// the next data update does not bring it back as a new message
		Ambiente.baixarDados(ctx);
		// Still one row after the new download, so the deleted message is recognised and not
		// inserted again.
		assertEquals("1", consultar("select count(*) from mens_ent"));
		ListaMensagensEntrada lista = Robolectric.buildActivity(ListaMensagensEntrada.class).setup().get();
		// The adapter count minus the header row is 0, so rows with "X" are not listed.
		assertEquals(0, ((ListView) lista.findViewById(R.id.listView1)).getAdapter().getCount() - 1);
	}

	@Test
	public void novaMensagemFicaPendente() {
		ListaMensagemSaidaNova nova = Robolectric.buildActivity(ListaMensagemSaidaNova.class).setup().get();
		Spinner destinatario = (Spinner) nova.findViewById(R.id.spinDestinatario);
		assertEquals("Supervisor de Vendas", destinatario.getItemAtPosition(2));
		// Without a selection the save is refused, as semDestinatarioNadaEGravado shows, so a
		// recipient must be picked.
		destinatario.setSelection(2);
		((EditText) nova.findViewById(R.id.titulo)).setText("Visita");
		((EditText) nova.findViewById(R.id.texto)).setText("Cliente pediu nova tabela.");
		nova.findViewById(R.id.botao).performClick();
		idle();

		assertEquals("Mensagem salva com sucesso", mensagem());
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		Cursor c = db.rawQuery("select mensdest, mensdestnome, mensTitulo, mensTexto, mensSta, mensDtLanc from mens_sai", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The recipient's code (1 here) is stored along with its name.
		assertEquals(1, c.getInt(0));
		assertEquals("Supervisor de Vendas", c.getString(1));
		assertEquals("Visita", c.getString(2));
		assertEquals("Cliente pediu nova tabela.", c.getString(3));
		// Status "N" marks the message as pending for transmission.
		assertEquals("N", c.getString(4));
		assertFalse(c.isNull(5));
		c.close();
		db.close();
	}

	@Test
	public void semDestinatarioNadaEGravado() {
		ListaMensagemSaidaNova nova = Robolectric.buildActivity(ListaMensagemSaidaNova.class).setup().get();
		((EditText) nova.findViewById(R.id.titulo)).setText("Sem destino");
		nova.findViewById(R.id.botao).performClick();
		idle();

		assertEquals("Selecione o destinatário.", mensagem());
		// The refused save wrote no row.
		assertEquals("0", consultar("select count(*) from mens_sai"));
	}

	/** A pending message can be changed; once the server answered, "Alterar" is refused. */
	@Test
	public void alterarSoAntesDeEnviar() {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		// The row is inserted directly into an empty mens_sai, so it gets menscod 1, which the
		// Intent below opens.
		db.execSQL("insert into mens_sai (mensdest, mensdestnome, mensTitulo, mensDtLanc, mensSta, mensTexto)"
				+ " values (2, 'Departamento Financeiro', 'Boleto', '2024-05-03 10:00:00', 'N', 'Segunda via')");
		db.close();
		Intent intent = new Intent(ctx, ListaMensagemSaidaDetalhe.class).putExtra("menscod", 1);

		ListaMensagemSaidaDetalhe detalhe = Robolectric.buildActivity(ListaMensagemSaidaDetalhe.class, intent).setup().get();
		assertEquals("Departamento Financeiro", ((TextView) detalhe.findViewById(R.id.destinatario)).getText().toString());
		// Selecting "Alterar" starts ListaMensagemSaidaNova. It is built from the recorded Intent
		// and comes up preset with the row's recipient.
		detalhe.onMenuItemSelected(0, new RoboMenuItem(2)); // Alterar
		ListaMensagemSaidaNova nova = Robolectric.buildActivity(ListaMensagemSaidaNova.class,
				shadowOf(detalhe).getNextStartedActivity()).setup().get();
		assertEquals("Departamento Financeiro", ((Spinner) nova.findViewById(R.id.spinDestinatario)).getSelectedItem());
		((EditText) nova.findViewById(R.id.texto)).setText("Terceira via");
		nova.findViewById(R.id.botao).performClick();
		idle();
		assertEquals("Terceira via", consultar("select mensTexto from mens_sai where menscod = 1"));
		// Still a single row: editing updated menscod 1 in place.
		assertEquals("1", consultar("select count(*) from mens_sai"));

		db = ctx.openOrCreateDatabase("dbl", 0, null);
		// Status "A" puts the row into the state it has once the server accepted it.
		db.execSQL("update mens_sai set mensSta = 'A'");
		db.close();
		// The same detail screen, opened while the status was "N", now refuses. So the status is
		// checked when the menu item is chosen, not when the screen opens.
		detalhe.onMenuItemSelected(0, new RoboMenuItem(2));
		assertEquals("Não é possivel alterar uma mensagem que já foi enviada para o sistema.", mensagem());
	}
}
