/*
 * Robolectric tests of the ManterNaoVenda screen, which records a visit without a sale in the
 * local "dbl" database. Each test loads data with Ambiente.baixarDados and opens the activity with
 * a client code and an nvcod. It then picks a reason, types an observation and clicks the button.
 * Finally it checks the latest dialog and the nv table. abrir builds the screen and gravar drives
 * the form and drains the main looper. Only after that do mensagem and linhaNv see the dialog and
 * the stored row.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.modelos.ModeloNaoVenda;
import br.com.albelix.visual.ManterNaoVenda;

/** A visit without sale is recorded for a client with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ManterNaoVendaTest {

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Runs before every test so each one starts from downloaded data with nv empty;
		// semMotivoNadaEGravado relies on that when it expects a count of "0".
		Ambiente.baixarDados(ctx);
	}

	private ManterNaoVenda abrir(int clicod, int nvcod) {
		// nvcod 0 opens a new visit. The tests reopen a saved visit by passing its nvcod, as
		// alteraVisitaGravadaSemCriarOutra does with 1.
		Intent intent = new Intent(ctx, ManterNaoVenda.class).putExtra("clicod", clicod).putExtra("nvcod", nvcod);
		// setup() drives the activity through create, start and resume, so the spinner is filled
		// and the fields exist before gravar looks them up.
		return Robolectric.buildActivity(ManterNaoVenda.class, intent).setup().get();
	}

	private static void gravar(ManterNaoVenda tela, String motivo, String obs) {
		Spinner spinner = (Spinner) tela.findViewById(R.id.spin_motivo);
		// Selects by label, not by position. If no item equals motivo, the selection stays as it
		// was. If several match, the last one wins.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(motivo))
				spinner.setSelection(i);
		((EditText) tela.findViewById(R.id.edit_obs)).setText(obs);
		tela.findViewById(R.id.botao).performClick();
		// The click can post the result dialog on the main looper. Idling runs it so mensagem
		// finds the dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String mensagem() {
		// If no dialog has been shown yet this is null, and the next line throws
		// NullPointerException.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialogo).getMessage().toString();
	}

	private String[] linhaNv() {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		// The aggregates always return exactly one row. On an empty nv it is count "0" with nulls
		// in the other columns. With one row, each max is just that row's value, so the array
		// reads like the row itself.
		Cursor c = db.rawQuery("select count(*), max(nvclicod), max(nvmotcod), max(nvmotdes), max(nvobs), max(nvsta),"
				+ " max(nvdtlan), max(nvlat), max(nvlong), max(nvclides) from nv", null);
		c.moveToFirst();
		String[] linha = new String[10];
		// Index i follows the select list: 0 count, 1 client, 2 reason code, 3 reason text, 4 obs,
		// 5 status, 6 date, 7 latitude, 8 longitude, 9 client description.
		for (int i = 0; i < linha.length; i++)
			linha[i] = c.getString(i);
		c.close();
		db.close();
		return linha;
	}

	@Test
	public void gravaVisitaComMotivoProntaParaTransmitir() {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location aqui = new Location(LocationManager.GPS_PROVIDER);
		aqui.setLatitude(-23.5);
		aqui.setLongitude(-46.25);
		// The shadow LocationManager reports this GPS fix as the last known location, so the saved
		// row must carry these exact coordinates.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

		ManterNaoVenda tela = abrir(2, 0);
		gravar(tela, "Comprador ausente", "Voltar na sexta");

		assertEquals("Não venda gravada com sucesso.", mensagem());
		String[] nv = linhaNv();
		assertEquals("1", nv[0]);
		assertEquals("2", nv[1]);
		// The reason's code is stored along with its text; "Comprador ausente" is code 2 here and
		// "Preco alto" is code 3 in the later test.
		assertEquals("2", nv[2]);
		assertEquals("Comprador ausente", nv[3]);
		assertEquals("Voltar na sexta", nv[4]);
		// Status "L" together with getCountNaoVendasLiberadas returning 1 shows the row is pending
		// for transmission.
		assertEquals("L", nv[5]);
		// The save time is stored in year-month-day hour:minute:second form.
		assertTrue(nv[6].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(-23.5, Double.parseDouble(nv[7]), 1e-6);
		assertEquals(-46.25, Double.parseDouble(nv[8]), 1e-6);
		assertEquals("Padaria Pao Quente ME", nv[9]);
		assertEquals(1, ModeloNaoVenda.getCountNaoVendasLiberadas(ctx));

		// Only confirming the success dialog closes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tela.isFinishing());
	}

	@Test
	public void semMotivoNadaEGravado() {
		ManterNaoVenda tela = abrir(2, 0);
		// This spinner entry counts as no reason. The save is refused and no row is written.
		gravar(tela, "Não informado", "sem motivo");

		assertEquals("Selecione um motivo para a não venda", mensagem());
		assertEquals("0", linhaNv()[0]);
	}

	/** A saved visit reopened with its nvcod shows its reason and obs; saving again changes the same row. */
	@Test
	public void alteraVisitaGravadaSemCriarOutra() {
		gravar(abrir(2, 0), "Comprador ausente", "primeira");

		// This reopens the row saved just above.
		ManterNaoVenda tela = abrir(2, 1);
		assertEquals("Comprador ausente", ((Spinner) tela.findViewById(R.id.spin_motivo)).getSelectedItem());
		assertEquals("primeira", ((EditText) tela.findViewById(R.id.edit_obs)).getText().toString());
		gravar(tela, "Preco alto", "segunda");

		String[] nv = linhaNv();
		// The count stays 1, so a second save updates the row instead of inserting another.
		assertEquals("1", nv[0]);
		assertEquals("3", nv[2]);
		assertEquals("Preco alto", nv[3]);
		assertEquals("segunda", nv[4]);
	}

	/** A client that is not in dbl is refused with the error and nothing is stored. */
	@Test
	public void clienteDesconhecidoNaoGrava() {
		// Client 999 does not exist in dbl.
		ManterNaoVenda tela = abrir(999, 0);
		gravar(tela, "Preco alto", "");

		assertTrue(mensagem().startsWith("Erro ao gravar a não venda"));
		// Checks that the count is not "1"; on failure no row should have been stored.
		assertFalse("1".equals(linhaNv()[0]));
	}
}
