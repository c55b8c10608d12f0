package br.com.albelix.historico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.R;
import br.com.albelix.beans.ListaProdutoBean;
import br.com.albelix.brinde.detalhes.FormTabComponente;
import br.com.albelix.brinde.detalhes.FormTabHostBrindeDetalhe;
import br.com.albelix.brinde.lista.FormListaBrindeDoProduto;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.pedido.ListaProduto;

/** A product that grants a gift launches the gift's products into the order. */
@RunWith(RobolectricTestRunner.class)
public class BrindePedidoTest {

	private Context ctx;

	@Before
	public void preparar() {
		ctx = RuntimeEnvironment.getApplication();
		Pedidos.baixarDados(ctx);
	}

	/** The order's product list, once its price table is built. */
	private ListaProduto produtos(int idped) throws Exception {
		ListaProduto produtos = Robolectric.buildActivity(ListaProduto.class,
				Pedidos.extrasDoPedido(ctx, ListaProduto.class, idped)).create().start().resume().get();
		final ListView lv = (ListView) produtos.findViewById(R.id.listView1);
		Pedidos.esperar(() -> lv.getAdapter() != null);
		return produtos;
	}

	/** Confirms "add to the order" on the components tab of the gift's detail. */
	private static Activity adicionarAoPedido(Intent paraDetalhe) {
		TabActivity detalhe = Robolectric.buildActivity(FormTabHostBrindeDetalhe.class, paraDetalhe).setup().get();
		Activity componentes = Pedidos.aba(detalhe, FormTabComponente.class, paraDetalhe);
		componentes.findViewById(R.id.btnAdd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return componentes;
	}

	@Test
	public void brindeDoProdutoELancadoNoPedido() throws Exception {
		int idped = Pedidos.gravar(ctx, 701, StatusPedido.LIBERADO, new Object[] {1002, "Feijao Carioca 1kg", 3, 8.49});

		// the product list of the order shows the gift icon of product 1001
		ListaProduto produtos = produtos(idped);
		ListView lv = (ListView) produtos.findViewById(R.id.listView1);
		int arroz = 0;
		while (((ListaProdutoBean) lv.getAdapter().getItem(arroz)).getCodigo() != 1001)
			arroz++;
		lv.getAdapter().getView(arroz, null, lv).findViewById(R.id.imgViewTemBrinde).performClick();

		// the gifts of the product: tapping one opens its detail
		Intent paraLista = shadowOf(produtos).getNextStartedActivityForResult().intent;
		assertEquals(FormListaBrindeDoProduto.class.getName(), paraLista.getComponent().getClassName());
		FormListaBrindeDoProduto lista = Robolectric.buildActivity(FormListaBrindeDoProduto.class, paraLista).setup().get();
		assertEquals("1001 - Arroz Tipo 1 5kg", ((TextView) lista.findViewById(R.id.txtHeader)).getText().toString());
		ExpandableListView grupos = (ExpandableListView) lista.findViewById(R.id.expandableListView1);
		assertEquals(1, grupos.getExpandableListAdapter().getGroupCount());
		grupos.expandGroup(0);
		grupos.performItemClick(null, 1, 0);

		// the detail adds the gift's products to the order
		Intent paraDetalhe = shadowOf(lista).getNextStartedActivityForResult().intent;
		assertEquals(1, paraDetalhe.getIntExtra("brindecod", 0));
		Activity componentes = adicionarAoPedido(paraDetalhe);
		ListView lvComp = (ListView) componentes.findViewById(R.id.listView1);
		View comp = lvComp.getAdapter().getView(0, null, lvComp);
		assertEquals("Arroz Tipo 1 5kg", ((TextView) comp.findViewById(R.id.txtViewDescricao)).getText().toString());

		assertEquals("1001|10\n1002|3\n", Pedidos.linhas(ctx,
				"select pediprocod, pediqt from pedi where pedipedcod = ? order by pediprocod", String.valueOf(idped)));
		// the tab closes and leaves its result on the host (which a child's finish also closes)
		assertTrue(componentes.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(componentes.getParent()).getResultCode());

		// the result goes back through the gift list to the product list
		shadowOf(lista).receiveResult(paraDetalhe, Activity.RESULT_FIRST_USER, null);
		assertTrue(lista.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(lista).getResultCode());
	}

	@Test
	public void regrasDoBrinde() throws Exception {
		// a gift out of its dates is not offered for its product
		FormListaBrindeDoProduto lista = Robolectric.buildActivity(FormListaBrindeDoProduto.class,
				new Intent(ctx, FormListaBrindeDoProduto.class).putExtra("procod", 1002L).putExtra("_idped", 1L)).setup().get();
		assertEquals(0, ((ExpandableListView) lista.findViewById(R.id.expandableListView1)).getExpandableListAdapter().getGroupCount());

		// a gift product already in the order takes the gift's quantity, priced by the table (26,90)
		// and its quantity discount (2% from 10 units)
		int idped = Pedidos.gravar(ctx, 702, StatusPedido.LIBERADO, new Object[] {1001, "Arroz Tipo 1 5kg", 3, 20.0});
		produtos(idped);
		adicionarAoPedido(new Intent(ctx, FormTabHostBrindeDetalhe.class).putExtra("brindecod", 1).putExtra("_idped", (long) idped));
		assertEquals("1001|10|26.36|26.9|1\n", Pedidos.linhas(ctx, "select pediprocod, pediqt, round(pedivl, 2),"
				+ " round(pedivltab, 2), pedidescqtdecod from pedi where pedipedcod = ?", String.valueOf(idped)));
	}
}
