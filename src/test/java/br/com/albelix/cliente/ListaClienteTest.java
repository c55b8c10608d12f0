package br.com.albelix.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.albelix.Ambiente;
import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.beans.ListaClienteTabHistComprasBean;
import br.com.albelix.beans.ListaClienteTabPedidoBeanPai;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.visual.menuflutuante.FloatingActionButton;
import br.com.albelix.visual.menuflutuante.ListaMenuFlutuante;

/** Issue 5: a client is found by name in the list and its tabs show its downloaded data. */
@RunWith(RobolectricTestRunner.class)
public class ListaClienteTest {

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buscaClientePeloNomeEAbreSuasAbas() {
		ListaCliente lista = Robolectric.buildActivity(ListaCliente.class).setup().get();
		idle();
		ListView lv = (ListView) lista.findViewById(R.id.listView1);
		assertEquals(3, lv.getAdapter().getCount());

		Menu menu = shadowOf(lista).getOptionsMenu();
		SearchView busca = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		busca.setQuery("Bom Preco", true);
		idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Mercado Bom Preco Ltda", ((ListaClienteBean) lv.getAdapter().getItem(0)).getTitulo());

		lv.performItemClick(null, 0, 0);
		Intent abrir = shadowOf(lista).getNextStartedActivity();
		assertEquals(ListaClienteTabHost.class.getName(), abrir.getComponent().getClassName());
		assertTrue(lista.isFinishing());

		ListaClienteTabHost abas = Robolectric.buildActivity(ListaClienteTabHost.class, abrir).setup().get();
		TabHost th = abas.getTabHost();
		assertEquals(6, th.getTabWidget().getTabCount());

		Activity geral = abas.getCurrentActivity();
		assertEquals("1", texto(geral, R.id.campoCod));
		assertEquals("Mercado Bom Preco Ltda", texto(geral, R.id.campoRazao));
		assertEquals("11222333000181", texto(geral, R.id.campoCNPJ));
		assertEquals("Supermercado", texto(geral, R.id.campoRamoAtividade));

		th.setCurrentTab(1);
		assertEquals("A", texto(abas.getCurrentActivity(), R.id.campoRank));
		assertEquals("BOL - Boleto Bancario", texto(abas.getCurrentActivity(), R.id.campoCob));

		th.setCurrentTab(2);
		assertEquals("Rua Augusta, 500", texto(abas.getCurrentActivity(), R.id.campoRua));
		assertEquals("Sao Paulo - Centro", texto(abas.getCurrentActivity(), R.id.campoLocalidade));

		th.setCurrentTab(3);
		ListView extrato = (ListView) abas.getCurrentActivity().findViewById(R.id.listView1);
		assertEquals(2, extrato.getAdapter().getCount());

		th.setCurrentTab(4);
		ExpandableListView pedidos = (ExpandableListView) abas.getCurrentActivity().findViewById(R.id.expandableListView1);
		assertEquals(1, pedidos.getExpandableListAdapter().getGroupCount());
		ListaClienteTabPedidoBeanPai pedido = (ListaClienteTabPedidoBeanPai) pedidos.getExpandableListAdapter().getGroup(0);
		assertEquals("Pedido ERP: 9001", pedido.getTitulo());
		assertEquals(2, pedidos.getExpandableListAdapter().getChildrenCount(0));

		th.setCurrentTab(5);
		ListView hist = (ListView) abas.getCurrentActivity().findViewById(R.id.listView1);
		assertEquals(2, hist.getAdapter().getCount());
		assertEquals("Maio de 2024", ((ListaClienteTabHistComprasBean) hist.getAdapter().getItem(0)).getTitulo());
	}

	@Test
	public void menuFlutuanteAbreNovoPedidoDoCliente() {
		Intent it = new Intent(ctx, ListaClienteTabHost.class).putExtra("clicnpjcpf", "11222333000181").putExtra("clicod", 1);
		ListaClienteTabHost abas = Robolectric.buildActivity(ListaClienteTabHost.class, it).setup().get();
		Activity geral = abas.getCurrentActivity();

		botaoFlutuante(geral).performClick();
		Intent menu = shadowOf(abas).getNextStartedActivity();
		assertEquals(ListaMenuFlutuante.class.getName(), menu.getComponent().getClassName());

		ListaMenuFlutuante lista = Robolectric.buildActivity(ListaMenuFlutuante.class, menu).setup().get();
		ListView lv = (ListView) lista.findViewById(R.id.listView1);
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertTrue(lista.isFinishing());

		shadowOf(abas).receiveResult(menu, shadowOf(lista).getResultCode(), null);
		Intent pedido = shadowOf(abas).getNextStartedActivity();
		assertEquals(ListaCabPed.class.getName(), pedido.getComponent().getClassName());
		assertEquals("clidet", pedido.getStringExtra("form_anterior"));
		assertEquals(1, pedido.getIntExtra("clicod", 0));
		assertEquals("11222333000181", pedido.getStringExtra("clicnpjcpf"));
		assertEquals(ListaCabPed.ESTADO_INSERINDO, pedido.getIntExtra("estado", -1));
		assertTrue(abas.isFinishing());
	}

	private static FloatingActionButton botaoFlutuante(Activity a) {
		android.view.ViewGroup raiz = (android.view.ViewGroup) a.findViewById(android.R.id.content);
		for (int i = 0; i < raiz.getChildCount(); i++)
			if (raiz.getChildAt(i) instanceof FloatingActionButton)
				return (FloatingActionButton) raiz.getChildAt(i);
		throw new AssertionError("sem botão flutuante");
	}

	private static String texto(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}
}
