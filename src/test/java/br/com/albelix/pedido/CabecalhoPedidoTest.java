/*
 * Drives the header screen of a new order, ListaCabPed, through the helpers statically imported
 * from PedidoTeste, clicking header rows by position and picking entries in the dialogs they open.
 * The rows used here are 1 client, 2 branch, 3 type of sale, 4 payment plan, 5 negotiated
 * instalments, 6 charge type and 14 delivery address. Tests check the toasts and messages for
 * refused choices and, after Avançar, the extras handed to the item screens and the row written to
 * ped.
 */
package br.com.albelix.pedido;

import static br.com.albelix.pedido.PedidoTeste.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.albelix.Ambiente;
import br.com.albelix.LibAuxiliares.VigiaPreco;
import br.com.albelix.R;
import br.com.albelix.beans.ListaCabPedBean;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.pedido.enderecoentrega.ListaBuscaEnderecoEntrega;

/** A new order's header (client, type of sale, branch, plan, charge type). */
@RunWith(RobolectricTestRunner.class)
public class CabecalhoPedidoTest {

	/**
	 * Application context, used for the activities and for opening dbl.
	 */
	private Context ctx;

	/**
	 * Reloads the data and resets the price watcher before each test, so header defaults and ids
	 * start from the same state.
	 */
	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
		VigiaPreco.setpraRefazer();
	}

	/**
	 * Description of the header row at the position, read from the bean behind the list, not from
	 * the rendered view.
	 */
	private static String descricao(ListaCabPed tela, int posicao) {
		return ((ListaCabPedBean) ((ListView) tela.findViewById(R.id.listView1))
				.getAdapter().getItem(posicao)).getDescricao();
	}

	@Test
	public void novoPedidoGuardaAsEscolhasDoCabecalho() {
		// the client is picked in ListaPedCliente, which returns it to the caller (the menu)
		ListaPedCliente clientes = Robolectric.buildActivity(ListaPedCliente.class).setup().get();
		ListView lista = (ListView) clientes.findViewById(R.id.listView1);
		int pos = 0;
		// Walks the client list to client 1; if it is absent, getItem fails past the end of the
		// list.
		while (((ListaClienteBean) lista.getAdapter().getItem(pos)).getCodigo() != 1)
			pos++;
		lista.performItemClick(null, pos, 0);
		// Picking a client ends this screen with a result carrying the client's code and CNPJ/CPF.
		assertEquals(ListaPedCliente.SELECIONOU_CLIENTE, shadowOf(clientes).getResultCode());
		Intent escolhido = shadowOf(clientes).getResultIntent();
		// Opens the header with the returned extras, as the menu would.
		ListaCabPed tela = abrirCabecalho(ctx, escolhido.getIntExtra("clicod", 0), escolhido.getStringExtra("clicnpjcpf"));
		assertEquals("Mercado Bom Preco Ltda", descricao(tela, 1));

		clicarLinha(tela, 3);
		escolher("Troca");
		clicarLinha(tela, 2);
		escolher("Filial Rio");
		clicarLinha(tela, 4);
		escolher("30/60 dias");
		// No charge type is set until one is chosen.
		assertEquals("Não informado", descricao(tela, 6));

		// Dinheiro (prazo 0 a 0) does not fit the plan's 45 days: refused, the dialog stays open
		clicarLinha(tela, 6);
		escolher("Dinheiro");
		// The refused choice leaves row 6 as Não informado, checked on the next line.
		assertEquals("Cobrança não permitida para este Plano de pagamento!", ShadowToast.getTextOfLatestToast());
		assertEquals("Não informado", descricao(tela, 6));
		// Picked in the same open dialog, after the refusal.
		escolher("Boleto Bancario");
		assertEquals("Boleto Bancario", descricao(tela, 6));

		// Avançar with Prev. Entrega still empty: the header's own message, and it stays open
		tela.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_lista_produto));
		idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("-Informe a Dt. Previsão Entrega!"));
		// With the header incomplete no item screen is started.
		assertNull(shadowOf(tela).getNextStartedActivity());

		Intent itens = avancar(tela);
		assertEquals(ListaPedTabHost.class.getName(), itens.getComponent().getClassName());
		int idped = itens.getIntExtra("_idped", 0);
		assertTrue(idped > 0);
		// filcod 2 is Filial Rio, plpgcod 2 is 30/60 dias, tccod 1 is Boleto Bancario.
		assertEquals(2, itens.getIntExtra("filcod", 0));
		assertEquals(2, itens.getIntExtra("plpgcod", 0));
		assertEquals(1, itens.getIntExtra("tccod", 0));
		// Type of sale Troca is code 3; the order is still N in pedvalido at this step and L in
		// pedsta.
		assertArrayEquals(new String[] { "1", "2", "Filial Rio", "3", "Troca", "2", "30/60 dias", "1", "BOL", "N", "L" },
				linha(ctx, "select pedclicod, pedfilcod, pedfildes, pedtvcod, pedtvdes, pedplpgcod, pedplpgdes, pedcobcod,"
						+ " pedcobtipo, pedvalido, pedsta from ped where _id = " + idped));
	}

	@Test
	public void regrasDoClienteSemPlanoNemBonificacao() {
		// client 3 does not allow bonificação; with its only plan beyond its maximum term (0 days)
		// the order opens without a plan
		android.database.sqlite.SQLiteDatabase dbl = ctx.openOrCreateDatabase("dbl", 0, null);
		// Raises the average term of client 3's only plan to 30 days, beyond the client's maximum
		// of 0.
		dbl.execSQL("update cliplpg set plpgpzmed = 30 where cliplpgclicod = 3");
		dbl.close();
		ListaCabPed tela = abrirCabecalho(ctx, 3, "52998224725");
		assertEquals("Não informado", descricao(tela, 4));
		// Charge type cannot be chosen while no plan is set.
		clicarLinha(tela, 6);
		assertEquals("Selecione primeiro o Plano de Pagamento!", ShadowToast.getTextOfLatestToast());

		clicarLinha(tela, 3);
		escolher("Bonificacao");
		assertEquals("Tipo de Venda não permitido!", ShadowToast.getTextOfLatestToast());
		// The refused Bonificacao leaves the default Venda in place.
		assertEquals("Venda", descricao(tela, 3));
		escolher("Troca");
		assertEquals("Troca", descricao(tela, 3));
	}

	@Test
	public void parcelasDoPlanoNegociado() {
		// client 1's default plan is the negotiated one: its instalments row opens their screen
		ListaCabPed tela = abrirCabecalho(ctx, 1, "11222333000181");
		// Client 1's default plan is Negociado, which makes row 5 lead to the instalments screen.
		assertEquals("Negociado", descricao(tela, 4));
		clicarLinha(tela, 10);
		ok();
		// Row 5 opens the instalments screen with the order's id in "_idped".
		clicarLinha(tela, 5);
		Intent it = shadowOf(tela).getNextStartedActivity();
		assertEquals(ListaPedParcelasPlanoNegociado.class.getName(), it.getComponent().getClassName());
		int idped = it.getIntExtra("_idped", 0);

		ListaPedParcelasPlanoNegociado parcelas = Robolectric.buildActivity(ListaPedParcelasPlanoNegociado.class, it).setup().get();
		// Adds an instalment through the menu and confirms its dialog.
		parcelas.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_add_parcela));
		idle();
		ok();
		assertEquals(1, ((ListView) parcelas.findViewById(R.id.listView1)).getAdapter().getCount());
		// A second instalment with the same date is refused, naming instalment 1.
		parcelas.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_add_parcela));
		idle();
		ok();
		assertEquals("Essa data já está sendo utilizada na parcela nº :1",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Only the first instalment reached pedplpg.
		assertEquals("1", linha(ctx, "select count(*) from pedplpg where pedplpgpvcod = " + idped)[0]);
	}

	@Test
	public void enderecoDeEntregaEscolhidoVaiParaOPedido() {
		ListaCabPed tela = abrirCabecalho(ctx, 1, "11222333000181");
		clicarLinha(tela, 14);
		// The address search is started for result from row 14.
		Intent busca = shadowOf(tela).getNextStartedActivityForResult().intent;
		ListaBuscaEnderecoEntrega enderecos = Robolectric.buildActivity(ListaBuscaEnderecoEntrega.class, busca).setup().get();
		ListView lista = (ListView) enderecos.findViewById(R.id.listView1);
		// Client 1 has two delivery addresses in the data; the second is chosen.
		assertEquals(2, lista.getAdapter().getCount());
		lista.performItemClick(null, 1, 0);
		// Results are not passed between separately built activities here, so the search's result
		// is handed to the header by hand.
		shadowOf(tela).receiveResult(busca, shadowOf(enderecos).getResultCode(), shadowOf(enderecos).getResultIntent());
		assertEquals("Rua Frei Caneca, 80", descricao(tela, 14));

		// with an address chosen, Avançar no longer warns about the alternative addresses
		clicarLinha(tela, 10);
		ok();
		tela.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_lista_produto));
		idle();
		// The order id comes from the intent Avançar started.
		int idped = shadowOf(tela).getNextStartedActivity().getIntExtra("_idped", 0);
		// Code, street, district, city and postcode of the chosen address are stored on ped.
		assertArrayEquals(new String[] { "2", "Rua Frei Caneca, 80", "Consolacao", "Sao Paulo", "01307000" },
				linha(ctx, "select pedendentregacod, pedendentregades, pedendentregabairro, pedendentregamunicipio,"
						+ " pedendentregacep from ped where _id = " + idped));
	}
}
