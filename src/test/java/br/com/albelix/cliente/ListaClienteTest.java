/*
 * Robolectric tests of the client list and its per-client tab host, run over the data that
 * Ambiente.baixarDados loads into the app before each test. Each test builds ListaCliente, or
 * builds ListaClienteTabHost directly from an Intent with the "clicnpjcpf" and "clicod" extras. It
 * then opens tab Activities through abrirAba, because the shadow host only records each tab's
 * Intent. Work posted by search, dialogs and filters is flushed with idle() before the adapters
 * are read. The tests cover search, sort and filter, each tab's fields, the floating menu that
 * starts a new order, and the statement filter.
 */
package br.com.albelix.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import br.com.albelix.Ambiente;
import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.beans.ListaClienteTabHistComprasBean;
import br.com.albelix.beans.ListaClienteTabPedidoBeanPai;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.visual.menuflutuante.FloatingActionButton;
import br.com.albelix.visual.menuflutuante.ListaMenuFlutuante;

/** A client is found by name in the list and its tabs show its downloaded data. */
@RunWith(RobolectricTestRunner.class)
public class ListaClienteTest {

	/**
	 * Application context, set before every test; it builds the Intents and opens the "dbl"
	 * database.
	 */
	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// The expected counts, such as three clients in the list and two statement entries, come
		// from the data loaded here.
		Ambiente.baixarDados(ctx);
	}

	private static void idle() {
		// Runs every task queued on the main looper, so the adapters read by the next assertions
		// already reflect the submitted query or the confirmed dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Under Robolectric a TabHost only records its tabs: each tab's Activity is started here from
	 * the Intent the host gave it.
	 */
	static <T extends Activity> T abrirAba(TabHost th, int aba, Class<T> classe) {
		// The tab must be selected first, because getCurrentTabSpec returns the spec of whichever
		// tab is current.
		th.setCurrentTab(aba);
		ShadowTabHost host = Shadow.extract(th);
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
		Intent it = spec.getContentAsIntent();
		// Makes the test fail at once if the index leads to another Activity, for example if index
		// 3 is not ListaClienteTabExtrato.
		assertEquals(classe.getName(), it.getComponent().getClassName());
		// The tab Activity is built from the host's own Intent, so it receives whatever extras the
		// host placed there for the client.
		return Robolectric.buildActivity(classe, it).setup().get();
	}

	@Test
	public void buscaClientePeloNomeEAbreSuasAbas() {
		ListaCliente lista = Robolectric.buildActivity(ListaCliente.class).setup().get();
		ListView lv = (ListView) lista.findViewById(R.id.listView1);
		// The loaded data holds three clients before any search.
		assertEquals(3, lv.getAdapter().getCount());

		RoboMenu menu = new RoboMenu(lista);
		lista.onCreateOptionsMenu(menu);
		SearchView busca = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		// Passing true submits the query, which narrows the three rows to the one whose title
		// contains "Bom Preco".
		busca.setQuery("Bom Preco", true);
		idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Mercado Bom Preco Ltda", ((ListaClienteBean) lv.getAdapter().getItem(0)).getTitulo());

		// Tapping row 0 starts the tab host for that client and finishes the list, so no list
		// remains under the tabs.
		lv.performItemClick(null, 0, 0);
		Intent abrir = shadowOf(lista).getNextStartedActivity();
		assertEquals(ListaClienteTabHost.class.getName(), abrir.getComponent().getClassName());
		assertTrue(lista.isFinishing());

		ListaClienteTabHost abas = Robolectric.buildActivity(ListaClienteTabHost.class, abrir).setup().get();
		TabHost th = abas.getTabHost();

		// The tab order is general 0, commercial 1, address 2, statement 3, orders 4 and purchase
		// history 5; each call checks the class it expects at that index.
		Activity geral = abrirAba(th, 0, ListaClienteTabGeral.class);
		assertEquals("1", texto(geral, R.id.campoCod));
		assertEquals("Mercado Bom Preco Ltda", texto(geral, R.id.campoRazao));
		assertEquals("11222333000181", texto(geral, R.id.campoCNPJ));
		assertEquals("Supermercado", texto(geral, R.id.campoRamoAtividade));

		Activity comercial = abrirAba(th, 1, ListaClienteTabComercial.class);
		assertEquals("A", texto(comercial, R.id.campoRank));
		assertEquals("BOL - Boleto Bancario", texto(comercial, R.id.campoCob));

		Activity endereco = abrirAba(th, 2, ListaClienteTabEndereco.class);
		assertEquals("Rua Augusta, 500", texto(endereco, R.id.campoRua));
		assertEquals("Sao Paulo - Centro", texto(endereco, R.id.campoLocalidade));

		Activity extrato = abrirAba(th, 3, ListaClienteTabExtrato.class);
		assertEquals(2, ((ListView) extrato.findViewById(R.id.listView1)).getAdapter().getCount());

		Activity aba = abrirAba(th, 4, ListaClienteTabPedidos.class);
		ExpandableListView pedidos = (ExpandableListView) aba.findViewById(R.id.expandableListView1);
		// Client 1 has one order in the loaded data: group "Pedido ERP: 9001" with two item
		// children.
		assertEquals(1, pedidos.getExpandableListAdapter().getGroupCount());
		ListaClienteTabPedidoBeanPai pedido = (ListaClienteTabPedidoBeanPai) pedidos.getExpandableListAdapter().getGroup(0);
		assertEquals("Pedido ERP: 9001", pedido.getTitulo());
		assertEquals(2, pedidos.getExpandableListAdapter().getChildrenCount(0));

		Activity compras = abrirAba(th, 5, ListaClienteTabHistCompras.class);
		ListView hist = (ListView) compras.findViewById(R.id.listView1);
		assertEquals(2, hist.getAdapter().getCount());
		assertEquals("Maio de 2024", ((ListaClienteTabHistComprasBean) hist.getAdapter().getItem(0)).getTitulo());
	}

	@Test
	public void menuFlutuanteAbreNovoPedidoDoCliente() {
		// The Intent carries the same two extras the list sends, so the test skips the list and
		// opens client 1 directly.
		Intent it = new Intent(ctx, ListaClienteTabHost.class).putExtra("clicnpjcpf", "11222333000181").putExtra("clicod", 1);
		ListaClienteTabHost abas = Robolectric.buildActivity(ListaClienteTabHost.class, it).setup().get();
		Activity geral = abrirAba(abas.getTabHost(), 0, ListaClienteTabGeral.class);

		botaoFlutuante(geral).performClick();
		Intent menu = shadowOf(geral).getNextStartedActivity();
		assertEquals(ListaMenuFlutuante.class.getName(), menu.getComponent().getClassName());

		ListaMenuFlutuante lista = Robolectric.buildActivity(ListaMenuFlutuante.class, menu).setup().get();
		ListView lv = (ListView) lista.findViewById(R.id.listView1);
		// The floating menu offers three options; row 0 is the one that leads to a new order.
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertTrue(lista.isFinishing());

		// Robolectric does not deliver results by itself, so the menu's result code is handed back
		// to the general tab, which reacts by starting ListaCabPed.
		shadowOf(geral).receiveResult(menu, shadowOf(lista).getResultCode(), null);
		Intent pedido = shadowOf(geral).getNextStartedActivity();
		assertEquals(ListaCabPed.class.getName(), pedido.getComponent().getClassName());
		assertEquals("clidet", pedido.getStringExtra("form_anterior"));
		assertEquals(1, pedido.getIntExtra("clicod", 0));
		assertEquals("11222333000181", pedido.getStringExtra("clicnpjcpf"));
		// The new order opens in insert state for client 1, with "clidet" recorded as the form it
		// came from.
		assertEquals(ListaCabPed.ESTADO_INSERINDO, pedido.getIntExtra("estado", -1));
		assertTrue(geral.isFinishing());
	}

	@Test
	public void filtroEOrdenacaoDaLista() {
		ListaCliente lista = Robolectric.buildActivity(ListaCliente.class).setup().get();
		ListView lv = (ListView) lista.findViewById(R.id.listView1);

		// In the preferences dialog, spinner position 2 with the descending radio puts code 3
		// first and code 1 last among the three clients.
		shadowOf(lista).clickMenuItem(R.id.menu_preferencias);
		AlertDialog pref = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) pref.findViewById(R.id.spin1)).setSelection(2);
		((RadioButton) pref.findViewById(R.id.rb_1_decres)).setChecked(true);
		pref.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(3, ((ListaClienteBean) lv.getAdapter().getItem(0)).getCodigo());
		assertEquals(1, ((ListaClienteBean) lv.getAdapter().getItem(2)).getCodigo());

		// A company-name filter of "Padaria" leaves a single client.
		shadowOf(lista).clickMenuItem(R.id.menu_filtros);
		AlertDialog filtro = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) filtro.findViewById(R.id.editTextCliRazao)).setText("Padaria");
		filtro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Padaria Pao Quente ME", ((ListaClienteBean) lv.getAdapter().getItem(0)).getTitulo());
	}

	/** Limpar Filtro after an empty "Vencidos" filter shows the client's two entries again. */
	@Test
	public void abasDeOutroCodigoComOMesmoDocumentoNaoMostramOsPedidosDoPrimeiro() {
		// Copies client 1 as a second row; last_insert_rowid selects only that copy, so the update
		// gives code 9 to the copy and leaves client 1 intact.
		android.database.sqlite.SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		db.execSQL("insert into cliente select * from cliente where clicod = 1");
		db.execSQL("update cliente set clicod = 9 where rowid = last_insert_rowid()");
		db.close();
		// The tab host is opened with code 9 and the document shared with client 1.
		Intent it = new Intent(ctx, ListaClienteTabHost.class).putExtra("clicnpjcpf", "11222333000181").putExtra("clicod", 9);
		ListaClienteTabHost abas = Robolectric.buildActivity(ListaClienteTabHost.class, it).setup().get();
		Activity aba = abrirAba(abas.getTabHost(), 4, ListaClienteTabPedidos.class);
		ExpandableListView pedidos = (ExpandableListView) aba.findViewById(R.id.expandableListView1);
		// Client 1 has one order under this same document, so zero groups shows that the orders
		// tab does not match on the document alone.
		assertEquals(0, pedidos.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void extratoLimparFiltroMostraTudoDeNovo() {
		Intent it = new Intent(ctx, ListaClienteTabHost.class).putExtra("clicnpjcpf", "11222333000181").putExtra("clicod", 1);
		ListaClienteTabHost abas = Robolectric.buildActivity(ListaClienteTabHost.class, it).setup().get();
		ListaClienteTabExtrato extrato = abrirAba(abas.getTabHost(), 3, ListaClienteTabExtrato.class);
		ListView lv = (ListView) extrato.findViewById(R.id.listView1);

		shadowOf(extrato).clickMenuItem(0); // Filtro
		AlertDialog filtro = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) filtro.findViewById(R.id.spinVencimento)).setSelection(1); // Vencidos: none
		filtro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// When no entry matches, the list view is hidden rather than shown empty.
		assertEquals(View.GONE, lv.getVisibility());

		shadowOf(extrato).clickMenuItem(1); // Limpar Filtro
		// Clearing the filter restores visibility and both entries with no looper idle in between.
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
	}

	/**
	 * Only the direct children of the content root are scanned; if none is a FloatingActionButton,
	 * AssertionError fails the test with a readable message.
	 */
	private static FloatingActionButton botaoFlutuante(Activity a) {
		android.view.ViewGroup raiz = (android.view.ViewGroup) a.findViewById(android.R.id.content);
		for (int i = 0; i < raiz.getChildCount(); i++)
			if (raiz.getChildAt(i) instanceof FloatingActionButton)
				return (FloatingActionButton) raiz.getChildAt(i);
		throw new AssertionError("sem botão flutuante");
	}

	private static String texto(Activity a, int id) {
		// The tab fields are read as EditText, so an id pointing to another view type fails on the
		// cast.
		return ((EditText) a.findViewById(id)).getText().toString();
	}
}
