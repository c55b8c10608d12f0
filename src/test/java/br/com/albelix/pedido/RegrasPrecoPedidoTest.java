/*
 * Checks how the order item screen EditPedI prices an item, and how the order header reprices or
 * refuses a change once items exist. preparar builds a new order for client 1 with the PedidoTeste
 * helpers and takes the order id from the Intent the header starts. It then opens the product
 * list, so the price table exists before any item screen is built. Each test opens EditPedI for
 * one product code, types into its fields, saves, and reads the saved pedi row back from dbl with
 * linha.
 */
package br.com.albelix.pedido;

import static br.com.albelix.pedido.PedidoTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.Ambiente;
import br.com.albelix.LibAuxiliares.VigiaPreco;
import br.com.albelix.R;
import br.com.albelix.beans.ListaCabPedBean;

/** The price rules of an item (limits, quantity discounts) and of a header change with items. */
@RunWith(RobolectricTestRunner.class)
public class RegrasPrecoPedidoTest {

	/**
	 * Application context; the helpers use it to open screens, and executar uses it to open dbl
	 * and dbr.
	 */
	private Context ctx;
	/**
	 * The Intent the header starts on Avançar. Its extras are reused, with the class swapped, for
	 * the product list and for each item screen.
	 */
	private Intent itens;
	/**
	 * The order id carried in that Intent; it limits every pedi query to this order.
	 */
	private int idped;

	/** A new order of client 1 (plan Negociado, colour 3 of the price table) with its prices built. */
	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
		// Marks the price table to be rebuilt, so that listarProdutos below builds it for the data
		// just loaded.
		VigiaPreco.setpraRefazer();
		itens = avancar(abrirCabecalho(ctx, 1, "11222333000181"));
		// If the extra were missing this would be 0, and every pedi query below would match no
		// order.
		idped = itens.getIntExtra("_idped", 0);
		listarProdutos();
	}

	/** Opens the order's product list, which builds the price table when VigiaPreco asks for it. */
	private void listarProdutos() throws Exception {
		// ListaProduto runs as a tab of ListaPedTabHost, so the host is built first and set as its
		// parent before setup runs the tab's creation.
		ListaPedTabHost host = Robolectric.buildActivity(ListaPedTabHost.class, itens).setup().get();
		ActivityController<ListaProduto> c = Robolectric.buildActivity(ListaProduto.class,
				new Intent(itens).setClass(ctx, ListaProduto.class));
		shadowOf(c.get()).setParent(host);
		final ListaProduto produtos = c.setup().get();
		// The list gets its adapter only when the background work ends, so the test waits for the
		// adapter to be present.
		esperar(() -> ((ListView) produtos.findViewById(R.id.listView1)).getAdapter() != null);
	}

	private EditPedI item(long procod) {
		// Takes the order's extras plus procod, so the screen opens a new item of that product in
		// this order.
		EditPedI tela = Robolectric.buildActivity(EditPedI.class, new Intent(itens).setClass(ctx, EditPedI.class)
				.putExtra("procod", procod)).setup().get();
		idle();
		return tela;
	}

	private static void digitar(Activity tela, int campo, String texto) {
		((EditText) tela.findViewById(campo)).setText(texto);
		idle();
	}

	/**
	 * Presses Salvar where the save must be refused: the screen has to stay open, and the refusal
	 * text is read from the latest dialog.
	 */
	private static String salvarRecusado(EditPedI tela) {
		tela.findViewById(R.id.btSalvar).performClick();
		idle();
		assertFalse(tela.isFinishing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String texto(Activity tela, int campo) {
		return ((TextView) tela.findViewById(campo)).getText().toString();
	}

	@Test
	public void valorEDescontoForaDosLimitesDaTabela() {
		// 1004: table 2,59, discount up to 10% (2,33), increase up to 10% (2,85)
		EditPedI tela = item(1004);
		assertEquals("2,5900", texto(tela, R.id.campoPedIVl));
		// Menu item 1 starts the item's detail screen, which is built here to read the lower and
		// upper price limits.
		tela.onMenuItemSelected(0, new RoboMenuItem(1));
		EditPedI_Detalhe detalhe = Robolectric.buildActivity(EditPedI_Detalhe.class,
				shadowOf(tela).getNextStartedActivity()).setup().get();
		assertEquals("2,33|2,85", texto(detalhe, R.id.campoVlMin) + "|" + texto(detalhe, R.id.campoVlMax));

		// Worked: 15% off 2,59 gives 2,2015, which is below the 2,33 minimum (2,59 less 10%), so
		// the save is refused.
		digitar(tela, R.id.campoPedIDesc, "15,00");
		assertEquals("Valor abaixo do mínimo permitido!", salvarRecusado(tela));
		digitar(tela, R.id.campoPedIVl, "2,9000");
		// Typing a price recomputes the discount against the table price: (2,59 − 2,90) / 2,59 ×
		// 100 = −11,97. This is a negative discount, and the price is above the 2,85 maximum.
		assertEquals("-11,97", texto(tela, R.id.campoPedIDesc));
		assertEquals("Valor acima do máximo permitido!", salvarRecusado(tela));
		digitar(tela, R.id.campoPedIQt, "0");
		assertEquals("Informe a Quantidade", salvarRecusado(tela));
		// None of the refused saves wrote an item row.
		assertNull(linha(ctx, "select _id from pedi where pedipedcod = " + idped));

		digitar(tela, R.id.campoPedIQt, "3");
		// 10% off 2,59 gives 2,331, exactly the minimum, so the save is accepted. The row stores
		// 2.33, and pedivltab keeps the table price 2,59.
		digitar(tela, R.id.campoPedIDesc, "10,00");
		tela.findViewById(R.id.btSalvar).performClick();
		idle();
		assertTrue(tela.isFinishing());
		assertEquals("2.33|3|10|2.59", String.join("|", linha(ctx, "select round(pedivl,2), pediqt, round(pedipercdesc,2),"
				+ " round(pedivltab,2) from pedi where pedipedcod = " + idped)));
	}

	@Test
	public void descontoPorQuantidadeDaTabelaDescqtde() {
		// 1001 at 26,50: 2% from 10 units, 4% from 50; inside a tier the price cannot be typed
		EditPedI tela = item(1001);
		digitar(tela, R.id.campoPedIQt, "10");
		// 10 units reach the 2% tier: 26,50 × 0,98 = 25,97. The price field stays disabled while a
		// tier applies.
		assertEquals("25,9700", texto(tela, R.id.campoPedIVl));
		assertFalse(tela.findViewById(R.id.campoPedIVl).isEnabled());
		digitar(tela, R.id.campoPedIQt, "9");
		assertEquals("26,5000", texto(tela, R.id.campoPedIVl));
		assertTrue(tela.findViewById(R.id.campoPedIVl).isEnabled());

		// the tiers' dialog sets the quantity of the tier chosen
		tela.findViewById(R.id.imgViewDescQtde).performClick();
		idle();
		escolher("De 50 até 9999");
		assertEquals("50", texto(tela, R.id.campoPedIQt));
		// The 4% tier gives 26,50 × 0,96 = 25,44. The saved row keeps code 2 for the chosen tier
		// in pedidescqtdecod.
		assertEquals("25,4400", texto(tela, R.id.campoPedIVl));
		tela.findViewById(R.id.btSalvar).performClick();
		idle();
		assertEquals("25.44|50|2", String.join("|", linha(ctx, "select round(pedivl,2), pediqt, pedidescqtdecod"
				+ " from pedi where pedipedcod = " + idped)));
	}

	@Test
	public void descontoDigitadoFicaAoMudarQuantidadeForaDaFaixa() {
		// 1001 at 26,50 with 1% off; 3 and then 4 units stay below its first tier (10)
		EditPedI tela = item(1001);
		digitar(tela, R.id.campoPedIQt, "3");
		digitar(tela, R.id.campoPedIDesc, "1,00");
		// Worked: 26,50 × 0,99 = 26,235. Changing to 4 units still falls outside any tier, so both
		// the price and the typed discount are kept, and the price is saved rounded to 26.24.
		assertEquals("26,2350", texto(tela, R.id.campoPedIVl));
		digitar(tela, R.id.campoPedIQt, "4");
		assertEquals("26,2350|1,00", texto(tela, R.id.campoPedIVl) + "|" + texto(tela, R.id.campoPedIDesc));
		tela.findViewById(R.id.btSalvar).performClick();
		idle();
		assertEquals("26.24|4|1", String.join("|", linha(ctx, "select round(pedivl,2), pediqt, round(pedipercdesc,2)"
				+ " from pedi where pedipedcod = " + idped)));
	}

	@Test
	public void mudancaDoCabecalhoComItensReprecificaOuRecusa() throws Exception {
		EditPedI tela = item(1003);
		// The order needs at least one saved item before a header change can trigger repricing or
		// a refusal.
		digitar(tela, R.id.campoPedIQt, "10");
		tela.findViewById(R.id.btSalvar).performClick();
		idle();

		// Reopens the saved order in the alter state, with the same client and document used to
		// create it.
		Intent reabrir = new Intent(ctx, ListaCabPed.class).putExtra("_idped", idped).putExtra("clicod", 1)
				.putExtra("clicnpjcpf", "11222333000181").putExtra("estado", ListaCabPed.ESTADO_ALTERANDO);
		final ListaCabPed cab = Robolectric.buildActivity(ListaCabPed.class, reabrir).setup().get();
		idle();

		// another plan: warned, then the item is priced by the new plan (8,19 -> 8,39)
		clicarLinha(cab, 4);
		// Row 4 of the header list holds the payment plan; ok() confirms the warning shown after
		// the choice.
		escolher("30/60 dias");
		ok();
		// The header row updates only after background work, so the test waits for the new plan to
		// appear before reading pedi.
		esperar(() -> "30/60 dias".equals(linhaCab(cab, 4).getDescricao()));
		assertEquals("8.39|8.39|10", String.join("|", linha(ctx, "select round(pedivl,2), round(pedivltab,2), pediqt"
				+ " from pedi where pedipedcod = " + idped)));

		// Filial Rio has no price for this client's state: refused, the header keeps Matriz
		clicarLinha(cab, 2);
		// Row 2 holds the branch. The refusal dialog appears only after background work, which is
		// why the test waits on its message.
		escolher("Filial Rio");
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Alteração não permitida"));
		assertEquals("Matriz", linhaCab(cab, 2).getDescricao());
		assertEquals("8.39", linha(ctx, "select round(pedivl,2) from pedi where pedipedcod = " + idped)[0]);
	}

	@Test
	public void majoracaoCpfSoParaInscricaoEstadualInvalida() throws Exception {
		// confmaj_ie_invalida on: 1003 (8,19, precopercmajcpf 2%) costs 8,35 only when the IE is invalid for SP
		executar("dbr", "update conf set confmaj_ie_invalida = 'S'");
		// The setting lives in dbr and the client lives in dbl. After each change, the price table
		// is marked stale and the product list rebuilt, so item prices follow the change.
		VigiaPreco.setpraRefazer();
		listarProdutos();
		assertEquals("8,1900", texto(item(1003), R.id.campoPedIVl));

		executar("dbl", "update cliente set cliierg = '110042490115' where clicod = 1");
		VigiaPreco.setpraRefazer();
		listarProdutos();
		// Worked: 8,19 plus 2% is 8,3538, shown as 8,3500 once client 1's cliierg holds the new
		// value.
		assertEquals("8,3500", texto(item(1003), R.id.campoPedIVl));
	}

	private void executar(String banco, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase(banco, 0, null);
		db.execSQL(sql);
		db.close();
	}

	private static ListaCabPedBean linhaCab(ListaCabPed tela, int posicao) {
		// Each row of the header list is a ListaCabPedBean, whose description is the value chosen
		// for that field.
		return (ListaCabPedBean) ((ListView) tela.findViewById(R.id.listView1)).getAdapter().getItem(posicao);
	}
}
