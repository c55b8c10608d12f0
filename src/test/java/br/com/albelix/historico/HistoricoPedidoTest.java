/*
 * Exercises the order history and the screens it leads to: detail, server answer, copy of an
 * order, the order PDF and the history's own rules. Each test saves orders straight into the dbl
 * database through Pedidos.gravar, drives the activities with Robolectric, then checks both the
 * views and, through Pedidos.linhas, the rows left in ped and pedi. An order's option is chosen by
 * clicking its row and then the dialog entry with the matching text. Background work posts its
 * results to the main looper, so waits go through Pedidos.esperar, which idles that looper until a
 * condition holds or the time runs out.
 */
package br.com.albelix.historico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.ListaCopiaPedProdutos;
import br.com.albelix.ListaDetPedTab1;
import br.com.albelix.ListaDetPedTab2;
import br.com.albelix.ListaDetPedTabHost;
import br.com.albelix.R;
import br.com.albelix.TransmitirDados;
import br.com.albelix.cliente.ListaClienteTabPedidos;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.pedido.ListaProduto;
import br.com.albelix.pedido.RespostaPedido;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.visual.ListaHistPed;

/** Order history, detail, the server's answer, copy of an order and the order PDF. */
@RunWith(RobolectricTestRunner.class)
public class HistoricoPedidoTest {

	/**
	 * Item rows in the {procod, descricao, qtde, valor} shape Pedidos.gravar reads; valor is a
	 * Double turned to float there. ARROZ plus FEIJAO gives 2 x 25.90 + 3 x 8.49 = 51.80 + 25.47 =
	 * 77.27, the total the detail and PDF tests expect.
	 */
	private static final Object[] ARROZ = {1001, "Arroz Tipo 1 5kg", 2, 25.90};
	private static final Object[] FEIJAO = {1002, "Feijao Carioca 1kg", 3, 8.49};

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		// Every database and activity in these tests is opened from the application context.
		ctx = RuntimeEnvironment.getApplication();
		// Loads the data and resets the price watcher, so each test sees the same clients,
		// products and prices.
		Pedidos.baixarDados(ctx);
	}

	/**
	 * Reads the text of a TextView inside any view, a list row as much as an activity's decor
	 * view.
	 */
	private static String texto(View tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/** Opens the history and picks an option of the order at the position; returns the screen started. */
	private static Intent opcaoDoPedido(int posicao, String opcao) {
		ListaHistPed hist = Robolectric.buildActivity(ListaHistPed.class).setup().get();
		opcaoDoPedido(hist, posicao, opcao);
		// Null when the chosen option started no activity, for example when no dialog entry
		// matched the text.
		return shadowOf(hist).getNextStartedActivity();
	}

	private static void opcaoDoPedido(ListaHistPed hist, int posicao, String opcao) {
		ListView lv = (ListView) hist.findViewById(R.id.listView1);
		// The row view is built from the adapter and passed to the click so the item listener gets
		// a real row, not null.
		lv.performItemClick(lv.getAdapter().getView(posicao, null, lv), posicao, 0);
		AlertDialog opcoes = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks every entry whose text equals the option; if none matches, nothing is clicked and
		// no dialog action runs.
		for (int i = 0; i < opcoes.getListView().getCount(); i++)
			if (opcoes.getListView().getItemAtPosition(i).toString().equals(opcao))
				shadowOf(opcoes).clickOnItem(i);
		// Runs what the click posted to the main looper, so the next screen or message exists
		// before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String mensagem() {
		// Message of the newest alert dialog, used after status changes and the copy to read what
		// the app reported.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void historicoMostraOsPedidosComStatusEAbreCabecalhoEItens() throws Exception {
		// Keeps the row id returned by gravar, which is what the detail intent carries, not the
		// order number 601.
		int id = Pedidos.gravar(ctx, 601, StatusPedido.LIBERADO, ARROZ, FEIJAO);
		Pedidos.gravar(ctx, 602, StatusPedido.PENDENTE, FEIJAO);

		ListaHistPed hist = Robolectric.buildActivity(ListaHistPed.class).setup().get();
		ListView lv = (ListView) hist.findViewById(R.id.listView1);
		assertEquals(2, lv.getAdapter().getCount());
		// Order 602 was saved after 601 and sits at position 0, so 601 is read from position 1.
		View linha = lv.getAdapter().getView(1, null, lv);
		assertEquals("1 - Mercado Bom Preco Ltda", texto(linha, R.id.txtViewTitulo));
		assertEquals("[Pedido RCA: 601] [Tipo: Venda]", texto(linha, R.id.txtViewDescricao));
		assertEquals("Liberado - Pedido liberado para transmissão", texto(linha, R.id.txtViewStatus));
		assertEquals("Pendente - Pedido pendente de transmissão", texto(lv.getAdapter().getView(0, null, lv), R.id.txtViewStatus));

		Intent detalhe = opcaoDoPedido(1, "Detalhe");
		assertEquals(ListaDetPedTabHost.class.getName(), detalhe.getComponent().getClassName());
		// The detail screen is keyed by the ped row id in the extra "_idped".
		assertEquals(id, detalhe.getIntExtra("_idped", 0));
		// The tab host alone does not start its tabs under Robolectric, so each tab is started
		// through Pedidos.aba with the host as parent.
		TabActivity host = Robolectric.buildActivity(ListaDetPedTabHost.class, detalhe).setup().get();
		Activity cabecalho = Pedidos.aba(host, ListaDetPedTab1.class, detalhe);
		assertEquals("601", texto(cabecalho.getWindow().getDecorView(), R.id.campoNum));
		assertEquals("Mercado Bom Preco Ltda", texto(cabecalho.getWindow().getDecorView(), R.id.campoCli));
		assertEquals("2", texto(cabecalho.getWindow().getDecorView(), R.id.campoQtItens));
		// 2 x 25.90 + 3 x 8.49 = 77.27, shown with a dot as decimal separator.
		assertEquals("77.27", texto(cabecalho.getWindow().getDecorView(), R.id.campoVlTotal));
		Activity itens = Pedidos.aba(host, ListaDetPedTab2.class, detalhe);
		ListView lvItens = (ListView) itens.findViewById(R.id.listView1);
		assertEquals(2, lvItens.getAdapter().getCount());
	}

	@Test
	public void respostaDoServidorAoPedidoTransmitido() throws Exception {
		// Product 9999 is not in the product data; the answer checked below reports it as not
		// registered, and the order ends as Recusado.
		int id = Pedidos.gravar(ctx, 603, StatusPedido.LIBERADO, new Object[] {9999, "Produto sem cadastro", 1, 10.0});

		TransmitirDados transmissao = Robolectric.buildActivity(TransmitirDados.class).setup().get();
		transmissao.findViewById(R.id.botao).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Kept so the wait below can tell this confirmation apart from the dialog that reports the
		// result.
		final AlertDialog confirmacao = ShadowAlertDialog.getLatestAlertDialog();
		confirmacao.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The transmission runs in the background; the wait ends once the newest dialog is neither
		// the confirmation nor a progress dialog, that is, the final result dialog.
		Pedidos.esperar(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != confirmacao && !(d instanceof ProgressDialog);
		});

		ListaHistPed hist = Robolectric.buildActivity(ListaHistPed.class).setup().get();
		ListView lv = (ListView) hist.findViewById(R.id.listView1);
		assertEquals("Recusado - Pedido rejeitado pelo Sistema", texto(lv.getAdapter().getView(0, null, lv), R.id.txtViewStatus));

		Intent resposta = opcaoDoPedido(0, "Resposta");
		assertEquals(RespostaPedido.class.getName(), resposta.getComponent().getClassName());
		RespostaPedido tela = Robolectric.buildActivity(RespostaPedido.class, resposta).setup().get();
		assertEquals("Pedido 603 recusado: produto 9999 não cadastrado no servidor.",
				texto(tela.getWindow().getDecorView(), R.id.txtTextoResposta));
		// Opening the answer screen marks the answer as seen in ped_resposta_visualizada.
		assertEquals("S\n", Pedidos.linhas(ctx, "select ped_resposta_visualizada from ped where _id = ?", String.valueOf(id)));
	}

	@Test
	public void copiaPedidoDoClienteParaUmNovoPedidoComOsMesmosItens() throws Exception {
		ListaClienteTabPedidos aba = Robolectric.buildActivity(ListaClienteTabPedidos.class,
				new Intent(ctx, ListaClienteTabPedidos.class).putExtra("clicnpjcpf", "11222333000181").putExtra("clicod", 1)).setup().get();
		ExpandableListView lv = (ExpandableListView) aba.findViewById(R.id.expandableListView1);
		// Long-clicks the first group of the client's expandable order list; the packed group
		// position is what a real long click would pass as id.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, ExpandableListView.getPackedPositionForGroup(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The copy screen is started for result and receives the source order as "codPedido", here
		// 9001 from the loaded data.
		Intent copia = shadowOf(aba).getNextStartedActivityForResult().intent;
		assertEquals(9001L, copia.getLongExtra("codPedido", 0));

		final ListaCopiaPedProdutos tela = Robolectric.buildActivity(ListaCopiaPedProdutos.class, copia).setup().get();
		final ListView itens = (ListView) tela.findViewById(R.id.listView1);
		// The copy screen's adapter is set only after its background load, so the count is read
		// after the wait.
		Pedidos.esperar(() -> itens.getAdapter() != null);
		assertEquals(2, itens.getAdapter().getCount());
		tela.findViewById(R.id.btDuplicar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirms the copy dialog; the idle after it lets the app write the new order and show
		// its message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(mensagem().contains("foi gerado um novo pedido: 1"));
		// The new order takes client, branch, plan and charge from the copied one and starts as P,
		// the pending status.
		assertEquals("1|P|1|Mercado Bom Preco Ltda|Matriz|30/60 dias|Boleto Bancario\n",
				Pedidos.linhas(ctx, "select pedcod, pedsta, pedclicod, pedclides, pedfildes, pedplpgdes, pedcobdes from ped"));
		assertEquals("1001|50|26.9\n1004|75|2.47\n",
				Pedidos.linhas(ctx, "select pediprocod, pediqt, round(pedivl, 2) from pedi order by pediprocod"));
	}

	@Test
	public void pdfDoPedidoTemClienteItensETotalEVaiNoEmail() throws Exception {
		int id = Pedidos.gravar(ctx, 604, StatusPedido.LIBERADO, ARROZ, FEIJAO);
		// Opens the same dbl database as the app, to flag the order for sending by e-mail before
		// the screen opens it.
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		RepositorioPedido rep = new RepositorioPedido(db);
		Pedido pedido = rep.buscarPedido(id);
		pedido.setEnviarPedidoPorEmail(true);
		pedido.setListaEmails("compras@bompreco.com.br");
		rep.atualizar(pedido);
		// Closed before the screen is built, so the screen reads the updated row through its own
		// connection.
		db.close();

		ActivityController<ListaProduto> c = Robolectric.buildActivity(ListaProduto.class,
				Pedidos.extrasDoPedido(ctx, ListaProduto.class, id)).create().start().resume();
		final ListaProduto tela = c.get();
		final ListView lv = (ListView) tela.findViewById(R.id.listView1);
		// Waits for the background load of the product list before using the menu.
		Pedidos.esperar(() -> lv.getAdapter() != null);
		// Clicks the menu item with id 5; the wait after it holds until the screen starts an
		// activity.
		shadowOf(tela).clickMenuItem(5);
		Pedidos.esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);

		Intent escolha = shadowOf(tela).getNextStartedActivityForResult().intent;
		// The started intent is a chooser; the e-mail intent it wraps is read from its
		// EXTRA_INTENT.
		Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("compras@bompreco.com.br", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Uri anexo = email.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attachment URI's path is opened directly as a file, so the PDF must already be
		// written when the e-mail starts.
		PdfReader pdf = new PdfReader(anexo.getPath());
		String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
		pdf.close();
		assertTrue(texto, texto.contains("Pedido de Venda nº 604"));
		assertTrue(texto, texto.contains("1 - Mercado Bom Preco Ltda"));
		assertTrue(texto, texto.contains("Arroz Tipo 1 5kg") && texto.contains("Feijao Carioca 1kg"));
		// The PDF prints the 77.27 total with a comma as decimal separator.
		assertTrue(texto, texto.contains("Valor total: 77,27"));
	}

	@Test
	public void totaisDoPedidoContamLinhasIguaisDeDoisCombos() throws Exception {
		int id = Pedidos.gravar(ctx, 605, StatusPedido.LIBERADO, ARROZ);
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		// One combo item row for combo 1 and one for combo 3, both item 1002, combo quantity 2,
		// quantity 1, value 8.49.
		for (int combo : new int[] { 1, 3 })
			db.execSQL("insert into pedcomboitem (pedcomboitempedcod, pedcomboitemcombocod, pedcomboitemcomboitemcod,"
					+ " pedcomboitemcomboitemqtde, pedcomboitemqtde, pedcomboitemvalor) values (?, ?, 1002, 2, 1, 8.49)",
					new Object[] { id, combo });
		// Loaded after the inserts, so the order's totals include both combo rows.
		Pedido pedido = new RepositorioPedido(db).buscarPedido(id);
		db.close();
		// 1 ordinary item plus 2 equal combo rows counted separately gives 3.
		assertEquals(3, pedido.QtdeItens());
		// 2 x 25.90 = 51.80 plus two rows of 2 x 1 x 8.49 = 16.98 each gives 51.80 + 33.96 =
		// 85.76.
		assertEquals(85.76f, pedido.ValorTotal(), 0.001f);
	}

	@Test
	public void regrasDoHistorico() throws Exception {
		Pedidos.gravar(ctx, 801, StatusPedido.LIBERADO, ARROZ);
		Pedidos.gravar(ctx, 802, StatusPedido.ACEITO, FEIJAO);
		ListaHistPed hist = Robolectric.buildActivity(ListaHistPed.class).setup().get();

		// a released order goes back to pending; an accepted one cannot change
		opcaoDoPedido(hist, 1, "Alterar Status (L/P/R)");
		// Order 801 was saved first and is at position 1; its status goes from Liberado to
		// Pendente.
		assertEquals("Alterado de \"Liberado\" pra \"Pendente\".", mensagem());
		opcaoDoPedido(hist, 0, "Alterar Status (L/P/R)");
		assertEquals("Pedido \"Aceito\" não pode ser alterado.", mensagem());
		// Both rows checked in the database after the two status attempts.
		assertEquals("801|P\n802|A\n", Pedidos.linhas(ctx, "select pedcod, pedsta from ped order by pedcod"));

		// deleting asks first and removes the order with its items
		opcaoDoPedido(hist, 1, "Excluir");
		// Confirms the delete dialog; without this click nothing is removed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("802\n", Pedidos.linhas(ctx, "select pedcod from ped"));
		// Only order 802's item remains, so the items of 801 went with it.
		assertEquals("1002\n", Pedidos.linhas(ctx, "select pediprocod from pedi"));
		// The history list is refreshed after the deletion and shows only 802.
		assertEquals(1, ((ListView) hist.findViewById(R.id.listView1)).getAdapter().getCount());

		// a copy "with current prices" takes the table price and no discount
		final ListaCopiaPedProdutos copia = Robolectric.buildActivity(ListaCopiaPedProdutos.class,
				new Intent(ctx, ListaCopiaPedProdutos.class).putExtra("tipoCopia", 1).putExtra("codPedido", 9001L)).setup().get();
		final ListView itens = (ListView) copia.findViewById(R.id.listView1);
		Pedidos.esperar(() -> itens.getAdapter() != null);
		copia.findViewById(R.id.btDuplicar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// For each copied item, 1 when its price equals the pm table price after rounding and 0
		// for its discount; max(_id) picks the order just created.
		assertEquals("1001|1|0\n1004|1|0\n", Pedidos.linhas(ctx, "select pediprocod,"
				+ " round(pedivl, 2) = (select round(pmprovl, 2) from pm where pmprocod = pediprocod), round(pedipercdesc, 2)"
				+ " from pedi where pedipedcod = (select max(_id) from ped) order by pediprocod"));
	}
}
