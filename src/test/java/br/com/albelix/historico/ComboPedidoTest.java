/*
 * Tests combos inside an order. Before each test the data is loaded and order 501 is recorded with
 * one product line, and its id is kept in idped. FormComboDetalhe is opened either from
 * ListaPedCombo or directly with the "_idped", "_combocod" and "_idpedcombo" extras. The saved
 * result is read back from the pedcombo and pedcomboitem tables through combosDoPedido.
 */
package br.com.albelix.historico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.pedido.combo.FormComboDetalhe;
import br.com.albelix.pedido.combo.ListaPedCombo;

/** Combos in an order. */
@RunWith(RobolectricTestRunner.class)
public class ComboPedidoTest {

	private Context ctx;
	/**
	 * Id returned by Pedidos.gravar; it is the "_idped" extra and the parameter of every query on
	 * the order's combos.
	 */
	private int idped;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Pedidos.baixarDados(ctx);
		idped = Pedidos.gravar(ctx, 501, StatusPedido.LIBERADO, new Object[] {1001, "Arroz Tipo 1 5kg", 2, 25.90});
	}

	private FormComboDetalhe abrirCombo(long combocod, long idpedcombo) {
		Intent it = new Intent(ctx, FormComboDetalhe.class).putExtra("_idped", idped)
				.putExtra("_combocod", combocod).putExtra("_idpedcombo", idpedcombo);
		return Robolectric.buildActivity(FormComboDetalhe.class, it).setup().get();
	}

	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	private String combosDoPedido() {
		// Lists the combo rows as "code|qty" and then their items as "item|item qty|qty|type" in
		// insertion order, one per line; an empty string means neither table has a row for the
		// order.
		return Pedidos.linhas(ctx, "select pedcombocombocod, pedcomboqtde from pedcombo where pedcombopedcod = ?", String.valueOf(idped))
				+ Pedidos.linhas(ctx, "select pedcomboitemcomboitemcod, pedcomboitemcomboitemqtde, pedcomboitemqtde, pedcomboitemtipopro"
				+ " from pedcomboitem where pedcomboitempedcod = ? order by _id", String.valueOf(idped));
	}

	@Test
	public void comboEscolhidoNaListaEntraNoPedidoComSeusItens() throws Exception {
		final ListaPedCombo lista = Robolectric.buildActivity(ListaPedCombo.class,
				Pedidos.extrasDoPedido(ctx, ListaPedCombo.class, idped)).create().start().resume().get();
		final ListView lv = (ListView) lista.findViewById(R.id.listView1);
		// The combo list loads asynchronously, so the test waits until the adapter exists and
		// holds all three combos.
		Pedidos.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);

		View linha = lv.getAdapter().getView(0, null, lv);
		assertEquals("Cesta Basica", ((TextView) linha.findViewById(R.id.txtViewDescricao)).getText().toString());
		// Tapping Cesta Basica starts its detail form for a result.
		lv.performItemClick(linha, 0, 0);

		Intent pedido = shadowOf(lista).getNextStartedActivityForResult().intent;
		FormComboDetalhe form = Robolectric.buildActivity(FormComboDetalhe.class, pedido).setup().get();
		assertEquals("1 - Cesta Basica", texto(form, R.id.TextViewCombo));
		assertEquals(3, ((ListView) form.findViewById(R.id.listView1)).getAdapter().getCount());
		// One tap on plus raises the quantity from 1 to 2 before saving.
		form.findViewById(R.id.btMais).performClick();
		form.findViewById(R.id.btSalvar).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(FormComboDetalhe.COMBO_INSERIDO_RESULT_COD, shadowOf(form).getResultCode());
		// The combo row holds quantity 2; each item keeps its own per-combo quantity (2, 2, 1) and
		// its type, and carries the combo quantity 2 in the third column.
		assertEquals("1|2\n" + "1001|2|2|C\n" + "1002|2|2|C\n" + "1004|1|2|B\n", combosDoPedido());

		// The form's result is delivered by hand; the list then reports quantity 2 for combo 1.
		shadowOf(lista).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(2, ListaPedCombo.getItemByCodigoCombo(1).Quantidade());
	}

	@Test
	public void comboRecusadoPelaRegraMostraAMensagemENadaEntra() {
		FormComboDetalhe form = abrirCombo(2, 0);
		form.findViewById(R.id.btSalvar).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		// Combo 2 is refused with this message; the form stays open with RESULT_CANCELED and
		// writes no row.
		assertEquals("Valor do Combo deve ser maior que zero", shadowOf(aviso).getMessage().toString());
		assertFalse(form.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
		assertEquals("", combosDoPedido());
	}

	@Test
	public void regrasDoCombo() {
		// an item without price refused by the item rule leaves nothing of the combo behind
		FormComboDetalhe form = abrirCombo(3, 0);
		form.findViewById(R.id.btSalvar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Combo 3 fails on an item with no price, and none of its rows is left behind.
		assertEquals("Valor Oleo de Soja 900ml deve ser maior que zero",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", combosDoPedido());

		// saving again with another quantity replaces the combo of the order instead of adding one
		form = abrirCombo(1, 0);
		form.findViewById(R.id.btSalvar).performClick();
		// The saved combo's id comes back in the result Intent's "codigo" extra and is used to
		// reopen it.
		long idpedcombo = shadowOf(form).getResultIntent().getLongExtra("codigo", 0);
		form = abrirCombo(1, idpedcombo);
		assertEquals("1", texto(form, R.id.EditQuantidade));
		form.findViewById(R.id.btMais).performClick();
		form.findViewById(R.id.btMais).performClick();
		assertEquals("3", texto(form, R.id.EditQuantidade));
		form.findViewById(R.id.btSalvar).performClick();
		// Only one combo row remains, now with quantity 3, and every item carries the new
		// quantity.
		assertEquals("1|3\n" + "1001|2|3|C\n" + "1002|2|3|C\n" + "1004|1|3|B\n", combosDoPedido());

		// the quantity never goes below one (the saved combo has a new id)
		form = abrirCombo(1, shadowOf(form).getResultIntent().getLongExtra("codigo", 0));
		// Three taps on minus from 3 stop at 1.
		form.findViewById(R.id.btMenos).performClick();
		form.findViewById(R.id.btMenos).performClick();
		form.findViewById(R.id.btMenos).performClick();
		form.findViewById(R.id.btSalvar).performClick();
		// This query has no order filter, so exactly one row in the whole table shows the combo
		// was replaced and not duplicated.
		assertEquals("1|1\n", Pedidos.linhas(ctx, "select pedcombocombocod, pedcomboqtde from pedcombo"));
	}
}
