/*
 * Opens the older activities under Robolectric with an empty intent and a dbl created by DBScript.
 * It checks that each screen gets a content view and that ProgBar's dialog reports progress. It
 * also checks that ListaTransPed lists only released orders, and that FiltroCliente fills its
 * group spinner from dbr and keeps the confirmed values.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.relatorios.ListaRFat;
import br.com.albelix.relatorios.ListaRPed;
import br.com.albelix.visual.filtros.FiltroCliente;

/** The older screens open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class LegadoTest {

	private Context ctx;

	@Before
	public void preparar() {
		ctx = RuntimeEnvironment.getApplication();
		new DBScript(ctx);
	}

	private static <T extends Activity> T abrir(Class<T> tela) {
		// Each screen gets an empty Intent, so any extras it reads are absent. Idling afterwards
		// runs work posted during creation.
		T atividade = Robolectric.buildActivity(tela, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return atividade;
	}

	@Test
	public void telasAntigasAbrem() {
		// A screen that throws while being created fails the test; the simple class name labels a
		// missing content view.
		for (Class<? extends Activity> tela : new Class[] { ProgBar.class, TesteAlert.class, ListaComEstrela.class,
				Comissao.class, ListaTabPreco.class, ListaRPed.class,
				ListaRFat.class, ListaExtrato.class, AtualizacaoDados.class, AtualizarVersao.class,
				ListaImportar.class }) {
			assertNotNull(tela.getSimpleName(), abrir(tela).findViewById(android.R.id.content));
		}
	}

	@Test
	public void progBarMostraOProgressoNoDialogo() throws Exception {
		ProgBar tela = abrir(ProgBar.class);
		tela.findViewById(R.id.btnAtualizar).performClick();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// Polls up to 40 times at 50 ms, about 2 seconds, until the dialog's title becomes i: 1.
		// The dialog must then still be showing.
		for (int i = 0; i < 40 && !"i: 1".equals(String.valueOf(shadowOf(dialogo).getTitle())); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("i: 1", String.valueOf(shadowOf(dialogo).getTitle()));
		assertTrue(dialogo.isShowing());
	}

	/** ListaTransPed lists the released ('L') orders of dbl with value and item count. */
	@Test
	public void listaTransPedMostraPedidosLiberados() {
		SQLiteDatabase dbl = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		// Order _id 1 is released ('L') and _id 2 is not ('A'). The items' pedipedcod values match
		// the _id column, not pedcod.
		dbl.execSQL("insert into ped (_id, pedcod, pedsta, pedclides, pedtvdes) values (1, 15, 'L', 'Mercado Central', 'Venda')");
		dbl.execSQL("insert into ped (_id, pedcod, pedsta, pedclides, pedtvdes) values (2, 16, 'A', 'Outro', 'Venda')");
		dbl.execSQL("insert into pedi (pedipedcod, pediprocod, pedivl, pediqt) values (1, 100, 3.333, 2)");
		dbl.execSQL("insert into pedi (pedipedcod, pediprocod, pedivl, pediqt) values (1, 101, 3.333, 2)");
		dbl.execSQL("insert into pedi (pedipedcod, pediprocod, pedivl, pediqt) values (2, 100, 1, 1)");
		dbl.close();

		ListaTransPed tela = abrir(ListaTransPed.class);
		ListView lista = (ListView) tela.findViewById(R.transped.listView1);
		assertEquals(1, lista.getAdapter().getCount());
		// Measuring and laying out the ListView makes it create its row views; without this,
		// getChildAt(0) has nothing to return.
		lista.measure(0, 0);
		lista.layout(0, 0, 480, 800);
		TextView titulo = (TextView) lista.getChildAt(0).findViewById(R.transped.txtViewTitulo);
		TextView detalhe = (TextView) lista.getChildAt(0).findViewById(R.transped.txtViewDetalhe);
		assertEquals("Mercado Central", titulo.getText().toString());
		// Two items of 3.333 × 2 give 6.666 each, 13.332 in all, which the screen is expected to
		// show as 13.34. Order 2's item is not counted.
		assertEquals("[Vl: 13.34] [Qt.Itens: 2]", detalhe.getText().toString());
	}

	/** The older client filter fills its group spinner from dbr, hands OK's values over and reopens with them. */
	@Test
	public void filtroClienteAntigoDevolveEGuardaValores() {
		SQLiteDatabase dbr = ctx.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
		// The group table is created in dbr: grupo1des fills the spinner and grupo1nome the label
		// above it.
		dbr.execSQL("create table cligrupo1 (grupo1cod integer, grupo1des text, grupo1nome text)");
		dbr.execSQL("insert into cligrupo1 values (1, 'Varejo', 'Rede')");
		dbr.execSQL("insert into cligrupo1 values (2, 'Atacado', 'Rede')");
		dbr.close();
		final String[] recebido = new String[3];
		// An anonymous subclass fills the abstract hooks with no-ops and records only the razao,
		// group and situation values from the positive callback.
		FiltroCliente filtro = new FiltroCliente(abrir(Activity.class)) {
			public void carregarComponentes() {}
			public void obterValoresInformados(DialogInterface dialog, int id) {}
			public int getViewLayout() { return 0; }
			public void onClickFiltroPositive(DialogInterface dialog, int id, String razao, String fantasia,
					String cnpj, String codigo, String grupo1_str, String sit_int) {
				recebido[0] = razao; recebido[1] = grupo1_str; recebido[2] = sit_int;
			}
		};
		filtro.show();
		AlertDialog janela = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		Spinner grupo = (Spinner) janela.findViewById(R.filcli.spinGrupo1);
		assertEquals(3, grupo.getCount()); // TODOS, Atacado, Varejo
		assertEquals("Rede", ((TextView) janela.findViewById(R.filcli.textViewGrupo1Des)).getText().toString());
		((TextView) janela.findViewById(R.filcli.editTextCliRazao)).setText("Mercado");
		grupo.setSelection(2);
		((Spinner) janela.findViewById(R.filcli.spinSit)).setSelection(1);
		janela.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mercado|Varejo|1", recebido[0] + "|" + recebido[1] + "|" + recebido[2]);

		// Showing the same filter again must restore the typed name and the chosen group position.
		filtro.show();
		janela = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Mercado", ((TextView) janela.findViewById(R.filcli.editTextCliRazao)).getText().toString());
		assertEquals(2, ((Spinner) janela.findViewById(R.filcli.spinGrupo1)).getSelectedItemPosition());
	}
}
