/*
 * Checks the main menu's routing under Robolectric. Each listed entry starts its own screen, and
 * the catalogue entry follows `conflayoutcatalogo`. A new order is blocked while the last update,
 * stored as `conf_dt_ua` in "dbl", is older than `confqtdiasmaxsematualizar` days. The client
 * picker's result leads to an order or a no-sale screen. A fresh menu is built for each test after
 * `DBScript` has been constructed. Clicks go by list position, and results are fed back with
 * `ShadowActivity.receiveResult`.
 */
package br.com.albelix.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.BackupDados;
import br.com.albelix.DBScript;
import br.com.albelix.DataETempo;
import br.com.albelix.InicioTest;
import br.com.albelix.ListaConf;
import br.com.albelix.R;
import br.com.albelix.TransmitirDados;
import br.com.albelix.atualizacao.dados.FormAtualizacaoDados;
import br.com.albelix.cliente.ListaCliente;
import br.com.albelix.mensagem.ListaMensagensEntrada;
import br.com.albelix.mensagem.ListaMensagensSaida;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.pedido.ListaPedCliente;
import br.com.albelix.relatorios.ListaRelatorios;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ListaMenuTest {

	private Context ctx;
	private ListaMenu menu;

	@Before
	public void preparar() {
		ctx = RuntimeEnvironment.getApplication();
		// Constructed before the menu is built, so the menu opens against whatever `DBScript` sets
		// up.
		new DBScript(ctx);
		menu = Robolectric.buildActivity(ListaMenu.class).setup().get();
	}

	/**
	 * Menu codes are 1-based, while list positions start at 0. Returns null when the click started
	 * no activity.
	 */
	private Intent clicar(int codigo) {
		((ListView) menu.findViewById(R.id.listaMenu)).performItemClick(null, codigo - 1, codigo - 1);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static String classe(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * Stores as the last update the current time minus the given milliseconds, formatted by
	 * `DataETempo`, in every conf row.
	 */
	private void ultimaAtualizacao(long haMilissegundos) {
		ContentValues valores = new ContentValues();
		valores.put("conf_dt_ua", new DataETempo(new Date(System.currentTimeMillis() - haMilissegundos)).toString());
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		db.update("conf", valores, null, null);
		db.close();
	}

	@Test
	public void entradasAbremSuaTelaEOMenuFicaAberto() {
		// The two arrays are parallel: `codigos[i]` must open `telas[i]`; for example, `PEDIDOS`
		// opens `ListaHistPed`.
		int[] codigos = { ListaMenu.CLIENTES, ListaMenu.PEDIDOS, ListaMenu.MENSAGENS_RECEBIDAS,
				ListaMenu.MENSAGENS_ENVIADAS, ListaMenu.RELATORIOS, ListaMenu.TRANSMITIR,
				ListaMenu.ATUALIZAR, ListaMenu.BACKUP, ListaMenu.CONFIGURACOES };
		Class<?>[] telas = { ListaCliente.class, ListaHistPed.class, ListaMensagensEntrada.class,
				ListaMensagensSaida.class, ListaRelatorios.class, TransmitirDados.class,
				FormAtualizacaoDados.class, BackupDados.class, ListaConf.class };
		for (int i = 0; i < codigos.length; i++)
			assertEquals(telas[i].getName(), classe(clicar(codigos[i])));
		// The menu does not finish after starting any of these screens.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void catalogoSegueOLayoutDoServidor() {
		// Before any remote conf is written, the catalogue entry opens the first layout. Values
		// "1" and "2" select the second and third screens.
		assertEquals(ListagemProduto.class.getName(), classe(clicar(ListaMenu.CATALOGO)));
		InicioTest.gravarConfRemota(ctx, "conflayoutcatalogo", "1");
		assertEquals(ListagemProduto2.class.getName(), classe(clicar(ListaMenu.CATALOGO)));
		InicioTest.gravarConfRemota(ctx, "conflayoutcatalogo", "2");
		assertEquals(ListagemProduto3.class.getName(), classe(clicar(ListaMenu.CATALOGO)));
	}

	@Test
	public void novoPedidoExigeDadosAtualizados() {
		// Orders are allowed only if the data were updated within the last 2 days.
		InicioTest.gravarConfRemota(ctx, "confqtdiasmaxsematualizar", "2");

		assertNull(clicar(ListaMenu.NOVO_PEDIDO)); // never updated
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Sistema desatualizado"));

		// 3 days = 259,200,000 ms, which is more than 2 days, so the order is refused and the
		// message shows the last update date.
		ultimaAtualizacao(3 * 24 * 3600 * 1000L);
		assertNull(clicar(ListaMenu.NOVO_PEDIDO));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("Última atualização: "));

		// 36 h is 1.5 days, under the limit, so the client picker is started for a result with
		// `REQ_NOVO_PEDIDO`.
		ultimaAtualizacao(36 * 3600 * 1000L);
		clicar(ListaMenu.NOVO_PEDIDO);
		ShadowActivity.IntentForResult escolha = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(ListaPedCliente.class.getName(), classe(escolha.intent));
		assertEquals(ListaMenu.REQ_NOVO_PEDIDO, escolha.requestCode);
	}

	@Test
	public void clienteEscolhidoAbrePedidoOuNaoVenda() {
		// Zero milliseconds makes the data current, so the new-order entry is not blocked.
		ultimaAtualizacao(0);
		Intent cliente = new Intent(ctx, ListaCabPed.class).putExtra("clicnpjcpf", "123").putExtra("clicod", 5);

		clicar(ListaMenu.NOVO_PEDIDO);
		// Answers the picker as if a client was chosen. The menu then opens the order screen in
		// insert mode with `_idped` 0 and the client's `clicnpjcpf`.
		shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent,
				ListaPedCliente.SELECIONOU_CLIENTE, cliente);
		Intent pedido = shadowOf(menu).getNextStartedActivity();
		assertEquals(ListaCabPed.class.getName(), classe(pedido));
		assertEquals(0, pedido.getIntExtra("_idped", -1));
		assertEquals(ListaCabPed.ESTADO_INSERINDO, pedido.getIntExtra("estado", -1));
		assertEquals("menu", pedido.getStringExtra("form_anterior"));
		assertEquals("123", pedido.getStringExtra("clicnpjcpf"));

		// No-sale also goes through the client picker. A cancelled pick starts nothing, and a pick
		// of client 5 on the same request opens `ManterNaoVenda` with `nvcod` 0.
		clicar(ListaMenu.NAO_VENDA);
		Intent escolha = shadowOf(menu).getNextStartedActivityForResult().intent;
		shadowOf(menu).receiveResult(escolha, ListaPedCliente.NAO_SELECIONOU_CLIENTE, null);
		assertNull(shadowOf(menu).getNextStartedActivity());
		shadowOf(menu).receiveResult(escolha, ListaPedCliente.SELECIONOU_CLIENTE, cliente);
		Intent naoVenda = shadowOf(menu).getNextStartedActivity();
		assertEquals(ManterNaoVenda.class.getName(), classe(naoVenda));
		assertEquals(5, naoVenda.getIntExtra("clicod", 0));
		assertEquals(0, naoVenda.getIntExtra("nvcod", -1));
	}
}
