/*
 * Robolectric tests of TransmitirDados, which sends pending local records to the server run by
 * Ambiente and writes the server's answers back into "dbl". preparar adds a new client and two
 * pending orders. Order 1 uses a product the server has, and order 2 uses product 9999, which it
 * lacks. transmitir confirms the send and polls the looper until the final dialog appears.
 * consultar reads dbl, and consultarServidor reads the server's own SQLite file over JDBC.
 * Together they let each test compare both sides after one transmission.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

/** TransmitirDados sends what is pending to the stand-in and applies its answers. */
@RunWith(RobolectricTestRunner.class)
public class TransmitirDadosTest {

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// The new client gets clicod 0 and is marked unsent (clistacad 1, clistaret "L");
		// transmitePedidosEClienteNovo expects both values to change after sending.
		Ambiente.baixarDados(ctx);
		// a new client, an order for a known client and product, one with a product the server lacks
		executar("insert into cliente (clicod, clicnpjcpf, clirazao, clifantasia, clistacad, clistaret, clipermitetvbo)"
				+ " values (0, '98765432000198', 'Armazem Novo Ltda', 'Armazem Novo', 1, 'L', 'S')");
		pedido(1, 1, "11222333000181", 1001);
		// Order 1 is expected to be accepted and order 2 refused because of its product.
		pedido(2, 2, "44555666000181", 9999);
	}

	private void executar(String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		db.execSQL(sql);
		db.close();
	}

	private void pedido(int pedcod, int clicod, String cnpj, int procod) {
		// pedsta "L" is the pending state. After a transmission the tests expect "A" for accepted,
		// "R" for refused, or still "L" on failure.
		executar("insert into ped (pedcod, pedsta, pedclicod, pedclicnpj, pedfilcod, pedtvcod, pedplpgcod, pedcobcod,"
				+ " pedcobtipo, peddtlan, pedindice) values (" + pedcod + ", 'L', " + clicod + ", '" + cnpj
				+ "', 1, 1, 1, 1, 'B', '2024-05-06 09:00:00', 1)");
		// Items point to the order's _id, not to pedcod, so a subquery looks it up. Each order
		// gets 2 units at 25.5.
		executar("insert into pedi (pedipedcod, pediprocod, pediqt, pedivl, pedipromcod, pedidescqtdecod, pedivlipi, pedistprovl)"
				+ " values ((select _id from ped where pedcod = " + pedcod + "), " + procod + ", 2, 25.5, 0, 0, 0, 0)");
	}

	private String consultar(String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		Cursor c = db.rawQuery(sql, null);
		String valor = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return valor;
	}

	private static String consultarServidor(String sql) throws Exception {
		// Opens the server's database file directly, so the test sees what the server stored.
		// try-with-resources closes the result set and the connection.
		try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + Ambiente.servidor().banco().getPath());
				ResultSet r = con.createStatement().executeQuery(sql)) {
			return r.next() ? r.getString(1) : null;
		}
	}

	/** Opens TransmitirDados, confirms "Enviar dados?" and waits for the final dialog; returns its message. */
	private static String transmitir() throws Exception {
		TransmitirDados tela = Robolectric.buildActivity(TransmitirDados.class).setup().get();
		tela.findViewById(R.id.botao).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirmacao = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enviar dados?", shadowOf(confirmacao).getMessage().toString());
		confirmacao.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The transmission finishes asynchronously, so this loop idles the looper and sleeps 50
		// ms, up to 300 times (about 15 s), before giving up.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Skips the confirmation and any progress dialog. The first other dialog is the
			// result, returned as "title: message", for example "Info: Retorno: ..." or "Erro:
			// ...".
			if (d != confirmacao && !(d instanceof ProgressDialog))
				return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
			Thread.sleep(50);
		}
		throw new AssertionError("a transmissão não terminou");
	}

	@Test
	public void transmitePedidosEClienteNovo() throws Exception {
		// Counted beforehand so the check stays relative to whatever the server already held.
		int pedidosAntes = Integer.parseInt(consultarServidor("select count(*) from srv_pedido"));

		String retorno = transmitir();

		assertTrue(retorno, retorno.startsWith("Info: Retorno:"));
		assertTrue(retorno, retorno.contains("Pedidos Aceitos: 1") && retorno.contains("Pedidos Recusados: 1"));
		// the stand-in stored both orders and the client
		assertEquals("" + (pedidosAntes + 2), consultarServidor("select count(*) from srv_pedido"));
		// Ordering by rowid descending picks the client row received last.
		assertEquals("Armazem Novo Ltda", consultarServidor("select clirazao from srv_cliente_recebido order by rowid desc"));
		// accepted order marked as sent, refused one keeps the server's reason
		assertEquals("A", consultar("select pedsta from ped where pedcod = 1"));
		assertEquals("R", consultar("select pedsta from ped where pedcod = 2"));
		// The refusal reason is kept in pedr, linked through the order's _id.
		assertEquals("Pedido 2 recusado: produto 9999 não cadastrado no servidor.",
				consultar("select pedrmens from pedr join ped on pedrpedcod = ped._id where pedcod = 2"));
		assertEquals("A", consultar("select clistaret from cliente where clicnpjcpf = '98765432000198'"));
		// Once the server accepts the client, clistaret becomes "A" and clistacad 0, so it no
		// longer counts as unsent.
		assertEquals("0", consultar("select clistacad from cliente where clicnpjcpf = '98765432000198'"));
	}

	/** An item and a combo component with the same product, quantity and price are both sent and both counted. */
	@Test
	public void itemIgualAoComponenteDeComboTambemEEnviado() throws Exception {
		// Adds a combo component to order 1 with the same product, price and total quantity as its
		// normal item.
		executar("insert into pedcomboitem (pedcomboitempedcod, pedcomboitemcomboitemcod, pedcomboitemcomboitemqtde, pedcomboitemqtde,"
				+ " pedcomboitemvalor, pedcomboitemtipopro) values ((select _id from ped where pedcod = 1), 1001, 2, 1, 25.5, 'C')");

		transmitir();

		String pedido = consultarServidor("select id from srv_pedido where pedcod = '1' order by id desc");
		// Two items arrive: the component is not merged with the matching item.
		assertEquals("2", consultarServidor("select count(*) from srv_pedido_item where pedido = " + pedido));
		// 102.0 = 2 × 25.5 for the item plus 2 × 25.5 for the component, so both lines count
		// toward the order total.
		assertEquals(102.0, Double.parseDouble(consultarServidor("select vltped from srv_pedido where id = " + pedido)), 0.001);
	}

	@Test
	public void semServidorNadaEMarcadoComoEnviado() throws Exception {
		int portaFechada;
		// Binding port 0 gets a free port from the system. Closing the socket leaves nothing
		// listening there, so the connection must fail.
		try (ServerSocket livre = new ServerSocket(0)) {
			portaFechada = livre.getLocalPort();
		}
		executar("update conf set confportaped = " + portaFechada);

		String retorno = transmitir();

		assertTrue(retorno, retorno.startsWith("Erro: ") && retorno.contains("Falha ao tentar conectar com o servidor"));
		// group_concat(distinct) returns "L" only if every order is still pending.
		assertEquals("L", consultar("select group_concat(distinct pedsta) from ped"));
		assertEquals("L", consultar("select clistaret from cliente where clicnpjcpf = '98765432000198'"));
	}

	/** Visits and outgoing messages get the server's answer; an accepted read receipt is no longer kept. */
	@Test
	public void enviaVisitasMensagensERecibosDeLeitura() throws Exception {
		// With no orders, the answer covers only visits, messages and receipts.
		executar("delete from ped");
		executar("insert into nv (nvsta, nvclicod, nvmotcod, nvmotdes, nvobs, nvdtlan, nvlat, nvlong)"
				+ " values ('L', 1, 2, 'Comprador ausente', 'Voltar', '2024-05-06 11:00:00', 0, 0)");
		executar("insert into mens_sai (mensdest, mensdestnome, mensTitulo, mensDtLanc, mensSta, mensTexto)"
				+ " values (1, 'Supervisor de Vendas', 'Visita', '2024-05-06 10:00:00', 'N', 'Cliente fechado')");
		executar("insert into mens_sai (mensdest, mensdestnome, mensTitulo, mensDtLanc, mensSta, mensTexto)"
				+ " values (7, 'Antigo', 'Teste', '2024-05-06 10:05:00', 'N', 'Sem destino')");
		executar("insert into mens_ent_info (mensDtLanc, mensSta) values ('2024-05-02 08:30:00', 'A')");

		String retorno = transmitir();

		// "Mensagens enviadas: 2" counts both messages, the refused one included.
		assertTrue(retorno, retorno.contains("Não Vendas Aceitos: 1") && retorno.contains("Mensagens enviadas: 2"));
		assertEquals("A", consultar("select nvsta from nv"));
		// The visit's answer is stored in nvr under the nv row's id, 1 here.
		assertEquals("Visita registrada.", consultar("select nvrmens from nvr where nvrnvid = 1"));
		assertEquals("Cliente fechado", consultarServidor("select texto from srv_mensagem_recebida where destcod = '1' order by rowid desc"));
		assertEquals("A", consultar("select mensSta from mens_sai where mensdest = 1"));
		assertEquals("R", consultar("select mensSta from mens_sai where mensdest = 7"));
		// The refusal reason for a message goes to mens_sai_r, keyed by menscod.
		assertEquals("Destinatário 7 não cadastrado no servidor.",
				consultar("select msrmens from mens_sai_r join mens_sai on msrmenscod = menscod where mensdest = 7"));
		// Once the server accepts a read receipt, it is removed from mens_ent_info.
		assertEquals("0", consultar("select count(*) from mens_ent_info"));
	}

	/** When applying an answer fails, the answers applied before it are undone too (one transaction). */
	@Test
	public void falhaAoAplicarRespostaDesfazTudo() throws Exception {
		// Without pedr, storing order 2's refusal reason fails. The asserts then show that the
		// accepted order and the client update were rolled back as well.
		executar("drop table pedr");

		String retorno = transmitir();

		assertTrue(retorno, retorno.startsWith("Erro: "));
		assertEquals("L", consultar("select group_concat(distinct pedsta) from ped"));
		assertEquals("L", consultar("select clistaret from cliente where clicnpjcpf = '98765432000198'"));
	}
}
