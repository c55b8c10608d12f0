/*
 * Tests the new-client form end to end: the list's add menu starts ListaManterClienteTabHost, and
 * its tabs are opened through ListaClienteTest.abrirAba. digitar fills each field by tapping its
 * row and answering the input dialog; saving is menu item 1. The outcome is checked through the
 * latest alert or toast and by reading the "cliente" table directly with linhaCliente.
 * novoCadastro keeps the Intent that opened the form, so its result can be handed back to the list
 * afterwards.
 */
package br.com.albelix.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.albelix.Ambiente;
import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.modelos.ModeloCliente;

/** A client is registered through the form and waits in the list for transmission. */
@RunWith(RobolectricTestRunner.class)
public class ManterClienteTest {

	/**
	 * Id of the save item in the form tabs' options menu; both the general and the address tab
	 * answer to it.
	 */
	private static final int SALVAR = 1;

	private Context ctx;
	/**
	 * Set only by novoCadastro, and later passed to receiveResult as the request that the list
	 * sees answered.
	 */
	private Intent abrirCadastro;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// The loaded data already holds a client with CNPJ 11222333000181, which the
		// duplicate-CNPJ check in the refusal test relies on.
		Ambiente.baixarDados(ctx);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the row and answers the input dialog it opens. */
	private static Dialog digitar(Activity aba, int linha, String valor) {
		ListView lv = (ListView) aba.findViewById(R.id.listView1);
		// A row tap opens the field's input dialog, which is always the latest dialog right after
		// the tap.
		lv.performItemClick(null, linha, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.EditConteudo)).setText(valor);
		d.findViewById(R.id.botaoOK).performClick();
		// Idling lets any refusal alert from the OK click appear; the dialog is returned so
		// callers can check that it stayed open or read its masked text.
		idle();
		return d;
	}

	private static String aviso() {
		// Reads the most recent alert only, so each call reflects the last warning shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private ListaManterClienteTabHost novoCadastro(ListaCliente lista) {
		shadowOf(lista).clickMenuItem(R.id.menu_add_cliente);
		abrirCadastro = shadowOf(lista).getNextStartedActivity();
		assertEquals(ListaManterClienteTabHost.class.getName(), abrirCadastro.getComponent().getClassName());
		return Robolectric.buildActivity(ListaManterClienteTabHost.class, abrirCadastro).setup().get();
	}

	private String[] linhaCliente(String cnpj) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		// Matches the document exactly as stored, so a masked CNPJ must be searched with its mask;
		// the columns come back in this order.
		Cursor c = db.rawQuery("select clirazao, clistacad, clistaret, cliloccod, clicep, clirades from cliente where clicnpjcpf = ?",
				new String[]{cnpj});
		String[] r = null;
		// With no matching row the method returns null, which the refusal test uses to prove
		// nothing was written.
		if (c.moveToFirst())
			r = new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)};
		c.close();
		db.close();
		return r;
	}

	@Test
	public void cadastraClienteComCnpjValidoMarcadoParaTransmissao() {
		ListaCliente lista = Robolectric.buildActivity(ListaCliente.class).setup().get();
		ListaManterClienteTabHost cadastro = novoCadastro(lista);

		TabHost th = (TabHost) cadastro.findViewById(android.R.id.tabhost);
		Activity geral = ListaClienteTest.abrirAba(th, 0, ListaManterClienteGeral.class);
		// Rows 0, 1 and 2 of the general tab take the CNPJ, the company name and the trade name.
		digitar(geral, 0, "11.444.777/0001-61");
		digitar(geral, 1, "Armazem Novo Ltda");
		digitar(geral, 2, "Armazem Novo");
		((ListView) geral.findViewById(R.id.listView1)).performItemClick(null, 6, 0);
		// Row 6 opens a choice list; its item 1 is what ends up stored in clirades as "Padaria".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);

		Activity endereco = ListaClienteTest.abrirAba(th, 1, ListaManterClienteEndereco.class);
		((ListView) endereco.findViewById(R.id.listView1)).performItemClick(null, 2, 0);
		Intent busca = shadowOf(endereco).getNextStartedActivity();
		ListaBuscaLocalidade loc = Robolectric.buildActivity(ListaBuscaLocalidade.class, busca).setup().get();
		ListView lvLoc = (ListView) loc.findViewById(R.id.listView1);
		// The locality is found by code 2 rather than by a fixed position; if code 2 is absent,
		// campinas stays -1.
		int campinas = -1;
		for (int i = 0; i < lvLoc.getAdapter().getCount(); i++)
			if (((br.com.albelix.beans.Localidade) lvLoc.getAdapter().getItem(i)).getCodigo() == 2)
				campinas = i;
		lvLoc.performItemClick(null, campinas, 0);
		// The search Activity's result is delivered to the address tab by hand, as Robolectric
		// does not return it itself.
		shadowOf(endereco).receiveResult(busca, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());

		// the CEP is typed through its mask and kept without it
		Dialog d = digitar(endereco, 5, "13015000");
		assertEquals("13.015-000", ((EditText) d.findViewById(R.id.EditConteudo)).getText().toString());

		// Saving from the address tab writes the whole record, including fields typed on the
		// general tab.
		shadowOf(endereco).clickMenuItem(SALVAR);
		idle();
		assertEquals("Cliente gravado!", ShadowToast.getTextOfLatestToast());
		assertTrue(endereco.isFinishing());
		assertEquals(1, shadowOf(endereco).getResultCode());

		String[] linha = linhaCliente("11.444.777/0001-61");
		assertEquals("Armazem Novo Ltda", linha[0]);
		// The new row is stored as not registered in the ERP with status "L", which makes it the
		// one released client counted below.
		assertEquals(String.valueOf(ModeloCliente.NAO_CADASTRADO_NO_ERP), linha[1]);
		assertEquals("L", linha[2]);
		assertEquals("2", linha[3]);
		assertEquals("13015000", linha[4]);
		assertEquals("Padaria", linha[5]);
		assertEquals(1, ModeloCliente.getCountClientesLiberadas(lista));

		// back in the list, the new client comes first with the "new" mark
		shadowOf(lista).receiveResult(abrirCadastro, shadowOf(endereco).getResultCode(), null);
		ListView lv = (ListView) lista.findViewById(R.id.listView1);
		assertEquals(4, lv.getAdapter().getCount());
		ListaClienteBean novo = (ListaClienteBean) lv.getAdapter().getItem(0);
		assertEquals("Armazem Novo Ltda", novo.getTitulo());
		assertEquals(R.drawable.add_cliente_32_x_32, novo.getSta_cad());
	}

	@Test
	public void cnpjOuInscricaoInvalidosSaoRecusados() {
		ListaCliente lista = Robolectric.buildActivity(ListaCliente.class).setup().get();
		ListaManterClienteTabHost cadastro = novoCadastro(lista);
		Activity geral = ListaClienteTest.abrirAba((TabHost) cadastro.findViewById(android.R.id.tabhost), 0, ListaManterClienteGeral.class);

		// a CNPJ already held by another client is refused while typing
		Dialog d = digitar(geral, 0, "11222333000181");
		assertEquals("CNPJ ja cadastrado", aviso());
		assertTrue(d.isShowing());

		// a state registration longer than the field is refused while typing
		d = digitar(geral, 3, "110.042.490.114.000000");
		assertEquals("A I.E. deve ter no máximo 20 caracteres", aviso());
		assertTrue(d.isShowing());

		// a CNPJ with a wrong check digit is refused on saving, and nothing is written
		digitar(geral, 0, "11.444.777/0001-62");
		digitar(geral, 1, "Armazem Novo Ltda");
		digitar(geral, 2, "Armazem Novo");
		shadowOf(geral).clickMenuItem(SALVAR);
		idle();
		assertEquals("CNPJ/CPF inválido!", aviso());
		// After a refused save the form stays open and linhaCliente finds no row.
		assertFalse(geral.isFinishing());
		assertEquals(null, linhaCliente("11.444.777/0001-62"));
	}
}
