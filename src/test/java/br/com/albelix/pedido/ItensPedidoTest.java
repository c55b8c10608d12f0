/*
 * Follows a new order of client 1 from its header into the item screens: the tabs of
 * ListaPedTabHost are started one at a time with the intent the header produced, items are saved
 * through EditPedI, and the order is written or deleted through the back dialogs of the summary
 * and product tabs. Assertions compare the lists and totals shown with values worked from the
 * loaded prices, and with the ped and pedi rows. Photo download and the colour legend of the
 * product list are checked as well.
 */
package br.com.albelix.pedido;

import static br.com.albelix.pedido.PedidoTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import br.com.albelix.Ambiente;
import br.com.albelix.LibAuxiliares.VigiaPreco;
import br.com.albelix.R;
import br.com.albelix.beans.ListaLegendaProCorBean;
import br.com.albelix.beans.ListaPedIBean;
import br.com.albelix.beans.ListaPedMixBean;
import br.com.albelix.beans.ListaProdutoBean;
import br.com.albelix.visual.ListaMenu;

/** The order's items, its summary, saving and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ItensPedidoTest {

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
		VigiaPreco.setpraRefazer();
	}

	/** New order of client 1 with the header's defaults (Matriz, Venda, plan Negociado, Boleto). */
	private Intent novoPedido() {
		// Returns the intent Avançar starts, which carries the new order's "_idped" and the
		// header's codes.
		return avancar(abrirCabecalho(ctx, 1, "11222333000181"));
	}

	private static ListView lista(Activity tela) {
		return (ListView) tela.findViewById(R.id.listView1);
	}

	/**
	 * A tab of the order's tab host: Robolectric's TabHost starts no tab activity, so the tab is
	 * started here with the host as its parent and the extras the host gives it.
	 */
	private static <T extends Activity> T aba(Class<T> classe, Intent itens) {
		// A new host is built for each tab, so every tab reads the order's current rows from the
		// database.
		ListaPedTabHost host = Robolectric.buildActivity(ListaPedTabHost.class, itens).setup().get();
		ActivityController<T> controle = Robolectric.buildActivity(classe,
				new Intent(itens).setClass(host, classe).putExtra("form_anterior", "listaproduto"));
		shadowOf(controle.get()).setParent(host);
		T tela = controle.setup().get();
		// Runs what the tab posted while starting, so its views are filled before the caller reads
		// them.
		idle();
		return tela;
	}

	/** The product tab, once its price table is built and the list is priced. */
	private static ListaProduto produtos(Intent itens) throws Exception {
		final ListaProduto tela = aba(ListaProduto.class, itens);
		// The product list's adapter is set only after its background pricing, hence the wait.
		esperar(() -> lista(tela).getAdapter() != null);
		return tela;
	}

	/**
	 * desc and valor are left as the screen filled them when null; quantity is always typed.
	 */
	private static EditPedI editar(Intent it, long procod, String qt, String desc, String valor) {
		EditPedI tela = Robolectric.buildActivity(EditPedI.class, new Intent(it).putExtra("procod", procod)).setup().get();
		((EditText) tela.findViewById(R.id.campoPedIQt)).setText(qt);
		if (desc != null)
			((EditText) tela.findViewById(R.id.campoPedIDesc)).setText(desc);
		if (valor != null)
			((EditText) tela.findViewById(R.id.campoPedIVl)).setText(valor);
		// Saving through the button; the idle lets the screen finish and set its result.
		tela.findViewById(R.id.btSalvar).performClick();
		idle();
		return tela;
	}

	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/** Saves through the summary tab's back dialog. */
	private static void gravarPeloResumo(Intent itens) {
		// Back on the summary tab opens the save dialog; ok confirms it.
		aba(ListaResumo.class, itens).onBackPressed();
		idle();
		ok();
	}

	@Test
	public void doisItensComTotaisNoResumoEGravacao() throws Exception {
		Intent itens = novoPedido();
		int idped = itens.getIntExtra("_idped", 0);

		// a product of the list opens EditPedI for it
		ListaProduto tela = produtos(itens);
		ListView produtos = lista(tela);
		// The loaded data gives four products in the list for this order.
		assertEquals(4, produtos.getAdapter().getCount());
		int pos = 0;
		// Position of product 1003 is searched, since the list order is not relied on.
		while (((ListaProdutoBean) produtos.getAdapter().getItem(pos)).getCodigo() != 1003)
			pos++;
		produtos.performItemClick(null, pos, 0);
		Intent edicao = shadowOf(tela).getNextStartedActivity();
		assertEquals(EditPedI.class.getName(), edicao.getComponent().getClassName());
		assertEquals(1003, edicao.getLongExtra("procod", 0));

		// 10 x 8,19 at the table price; 4 x 2,59 with 5% off (the table allows 10%)
		EditPedI item = editar(edicao, 1003, "10", null, null);
		assertTrue(item.isFinishing());
		// A saved item finishes EditPedI with result code 1.
		assertEquals(1, shadowOf(item).getResultCode());
		item = editar(edicao, 1004, "4", "5,00", null);
		assertTrue(item.isFinishing());
		// The value field is recalculated from the discount: 2.59 x 0.95 = 2.4605.
		assertEquals("2,4605", texto(item, R.id.campoPedIVl));

		// the client's mix (what it bought before: 1001 and 1004) marks 1004 as in the order
		final ListaPedMix mix = aba(ListaPedMix.class, itens);
		esperar(() -> lista(mix).getAdapter() != null);
		ListView doMix = lista(mix);
		assertEquals(2, doMix.getAdapter().getCount());
		// Only product 1004 is in the order, so it is the only mix entry marked as in the order.
		for (int i = 0; i < 2; i++) {
			ListaPedMixBean b = (ListaPedMixBean) doMix.getAdapter().getItem(i);
			assertEquals(b.getCodigo() == 1004, b.isNoPedido());
		}

		ListView linhas = lista(aba(ListaPedI.class, itens));
		assertEquals(2, linhas.getAdapter().getCount());
		String detalhes = ((ListaPedIBean) linhas.getAdapter().getItem(0)).getDetalhe() + "|"
				+ ((ListaPedIBean) linhas.getAdapter().getItem(1)).getDetalhe();
		// 4 x 2.4605 = 9.842 shown as 9.84, and 10 x 8.19 = 81.9; both details are joined since
		// their row order is not checked.
		assertTrue(detalhes, detalhes.contains("[Vl: 9.84] [Qt:4]") && detalhes.contains("[Vl: 81.9] [Qt:10]"));

		Activity resumo = aba(ListaResumo.class, itens);
		assertEquals("2", texto(resumo, R.id.txtViewcampoQITPed));
		// 81.9 + 9.842 = 91.742, shown as 91,74 for the items and the order total.
		assertEquals("91,74", texto(resumo, R.id.txtViewcampoVLItens));
		assertEquals("91,74", texto(resumo, R.id.txtViewcampoVLTPed));
		assertEquals("Mercado Bom Preco Ltda", texto(resumo, R.id.txtViewcampoCliDes));

		gravarPeloResumo(itens);
		assertEquals("Pedido gravado com sucesso!", ShadowToast.getTextOfLatestToast());
		assertEquals(ListaMenu.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Saving marks the order valid (S), keeps status L and leaves its two items in pedi.
		assertEquals("S|L|2", String.join("|", linha(ctx, "select pedvalido, pedsta,"
				+ " (select count(*) from pedi where pedipedcod = p._id) from ped p where p._id = " + idped)));
	}

	/** Digits typed without a comma in the value field (4 places) keep all four decimals. */
	@Test
	public void valorSemVirgulaGuardaAsQuatroCasas() throws Exception {
		Intent itens = novoPedido();
		produtos(itens);
		EditPedI item = Robolectric.buildActivity(EditPedI.class, new Intent(itens).putExtra("procod", 1003L)).setup().get();
		((EditText) item.findViewById(R.id.campoPedIVl)).setText("81234");
		// Typed digits are formatted with four decimal places: 81234 becomes 8,1234.
		assertEquals("8,1234", texto(item, R.id.campoPedIVl));
	}

	/** The item list's filter keeps the items whose description starts with the typed text. */
	@Test
	public void filtroDaListaDeItensPorDescricao() throws Exception {
		Intent itens = novoPedido();
		produtos(itens);
		editar(itens, 1003, "10", null, null);
		editar(itens, 1004, "4", null, null);
		ListaPedI tela = aba(ListaPedI.class, itens);
		assertEquals(2, lista(tela).getAdapter().getCount());

		// The filter dialog is opened as the menu item with id 0.
		tela.onMenuItemSelected(0, new RoboMenuItem(0));
		idle();
		AlertDialog filtro = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) filtro.findViewById(R.id.editTextProDes)).setText("Oleo");
		filtro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, lista(tela).getAdapter().getCount());
		assertEquals(1003, ((ListaPedIBean) lista(tela).getAdapter().getItem(0)).getCodigo());
	}

	@Test
	public void pedidoGravadoReabreEExclui() throws Exception {
		Intent itens = novoPedido();
		int idped = itens.getIntExtra("_idped", 0);
		produtos(itens);
		// One item, product 1004 with quantity 6, so the order has a single pedi row.
		editar(itens, 1004, "6", null, null);
		gravarPeloResumo(itens);

		// reopened as the order history does
		Intent reabrir = new Intent(ctx, ListaCabPed.class).putExtra("_idped", idped).putExtra("clicod", 1)
				.putExtra("clicnpjcpf", "11222333000181").putExtra("estado", ListaCabPed.ESTADO_ALTERANDO)
				.putExtra("form_anterior", "histped");
		ListaCabPed cab = Robolectric.buildActivity(ListaCabPed.class, reabrir).setup().get();
		idle();
		cab.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_lista_produto));
		idle();
		// Confirms the dialog Avançar shows for the reopened order.
		ok();
		Intent deNovo = shadowOf(cab).getNextStartedActivity();
		// The reopened order keeps its own id, so no new ped row is made.
		assertEquals(idped, deNovo.getIntExtra("_idped", 0));
		assertEquals(1, lista(aba(ListaPedI.class, deNovo)).getAdapter().getCount());

		// Back on the product tab shows the exit dialog; its neutral button deletes the order.
		produtos(deNovo).onBackPressed();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		ok();
		assertEquals("Pedido excluído!", ShadowToast.getTextOfLatestToast());
		// The helper returns null when the query finds no row.
		assertNull(linha(ctx, "select _id from ped where _id = " + idped));
		// The order's items are removed with it.
		assertEquals("0", linha(ctx, "select count(*) from pedi where pedipedcod = " + idped)[0]);
	}

	@Test
	public void fotoELegendaDaListaDeProdutos() throws Exception {
		ListaProduto tela = produtos(novoPedido());
		ListView lv = lista(tela);
		int pos = 0;
		while (((ListaProdutoBean) lv.getAdapter().getItem(pos)).getCodigo() != 1003)
			pos++;
		final ListaProdutoBean bean = (ListaProdutoBean) lv.getAdapter().getItem(pos);
		final java.io.File arquivo = new java.io.File(bean.DirArquivoFoto());
		// The photo file does not exist before the click, so the download is what creates it.
		assertFalse(arquivo.exists());

		android.view.View linha = lv.getAdapter().getView(pos, null, lv);
		assertEquals(android.view.View.VISIBLE, linha.findViewById(R.id.layFoto).getVisibility());
		linha.findViewById(R.id.imgViewFoto).performClick();
		// Waits until the file is written and the row's loading indicator is hidden.
		esperar(() -> arquivo.exists() && bean.getVisibilidadeLoading() == android.view.View.GONE);

		// The row is rebound with its old view as convertView, so the image view shows the
		// downloaded file.
		final android.widget.ImageView foto = (android.widget.ImageView) lv.getAdapter().getView(pos, linha, lv)
				.findViewById(R.id.imgViewFoto);
		// Picasso's own drawable: the downloaded file was decoded (an error shows a plain resource)
		esperar(() -> foto.getDrawable() != null && foto.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

		// the colour legend of the list's menu
		tela.onMenuItemSelected(0, new RoboMenuItem(2));
		idle();
		ListView legenda = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(2, legenda.getAdapter().getCount());
		assertEquals("Estoque normal", ((ListaLegendaProCorBean) legenda.getAdapter().getItem(0)).getDescricao());
	}
}
