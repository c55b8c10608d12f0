/*
 * Exercises ListaConf, the settings list, under Robolectric. Rows are clicked by position, and the
 * value, password and connection dialogs are filled through their views and confirmed. Each test
 * then reopens the screen or reads RepositorioConfiguracaoLocal to check what was stored. A
 * conf_senha in dbr's conf, written with InicioTest.gravarConfRemota, guards both the menu entry
 * and the RCA code.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.albelix.beans.ListaConfBean;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.visual.ListaMenu;

/** Configurações → ListaConf edits the dbl conf row. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracoesTest {

	private Context ctx;

	@Before
	public void preparar() {
		ctx = RuntimeEnvironment.getApplication();
		// Creates dbl with its starting conf row; each test leaves or writes dbr's conf itself.
		new DBScript(ctx);
	}

	private static void clicar(ListView lista, int posicao) {
		// Clicks by position with no row view, then idles the main looper so any dialog the click
		// opens is on screen before the test looks for it.
		lista.performItemClick(null, posicao, posicao);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String mensagem() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Fills the EditText of the latest EntradaValor dialog and presses Ok. */
	private static void entrarValor(String valor) {
		// The value dialog's view is the EditText itself, so it is cast directly; Ok is the
		// positive button.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialogo).getView()).setText(valor);
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListaConf abrir(Intent intent) {
		return Robolectric.buildActivity(ListaConf.class, intent).setup().get();
	}

	private static String descricao(ListaConf conf, int posicao) {
		ListView lista = (ListView) conf.findViewById(R.conf.listView1);
		// Reads the text a row shows from its ListaConfBean, so on a reopened screen it reflects
		// the stored conf.
		return ((ListaConfBean) lista.getAdapter().getItem(posicao)).getDescricao();
	}

	@Test
	public void alteraRcaConexaoENumeroDoPedidoAtrasDaSenha() {
		// Writing conf_senha into dbr makes both the Configurações entry and the RCA code ask for
		// 1234.
		InicioTest.gravarConfRemota(ctx, "conf_senha", "1234");

		ListaMenu menu = Robolectric.buildActivity(ListaMenu.class).setup().get();
		clicar((ListView) menu.findViewById(R.id.listaMenu), 11); // Configurações
		Dialog senhaMenu = ShadowDialog.getLatestDialog();
		InicioTest.digitarSenha(senhaMenu, "errada");
		assertEquals("Senha incorreta.", mensagem());
		// A wrong password shows the message and starts nothing. The intent started after the
		// right password is used to open ListaConf.
		assertNull(shadowOf(menu).getNextStartedActivity());
		InicioTest.digitarSenha(senhaMenu, "1234");
		ListaConf conf = abrir(shadowOf(menu).getNextStartedActivity());
		ListView lista = (ListView) conf.findViewById(R.conf.listView1);

		clicar(lista, 0); // Código do RCA: asks the password
		Dialog senhaRca = ShadowDialog.getLatestDialog();
		InicioTest.digitarSenha(senhaRca, "4321");
		assertEquals("Senha incorreta.", mensagem());
		InicioTest.digitarSenha(senhaRca, "1234");
		entrarValor("77");

		// Position 2 edits the external connection. Its dialog holds IP, send-port and update-port
		// fields, and the row then reads "ip - send - update".
		clicar(lista, 2); // Conexão Externa
		AlertDialog conexao = ShadowAlertDialog.getLatestAlertDialog();
		View campos = shadowOf(conexao).getView();
		((EditText) campos.findViewById(R.id.txtIP)).setText("127.0.0.1");
		((EditText) campos.findViewById(R.id.txtPortaEnv)).setText("6001");
		((EditText) campos.findViewById(R.id.txtPortaAtu)).setText("6002");
		conexao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		clicar(lista, 5); // Número Pedido
		entrarValor("42");
		conf.finish();

		// Reopened with no intent, the screen shows the values now in dbl. The repository returns
		// the send port as an int and the update port as text.
		ListaConf reaberta = abrir(null);
		assertEquals("77", descricao(reaberta, 0));
		assertEquals("127.0.0.1 - 6001 - 6002", descricao(reaberta, 2));
		assertEquals("42", descricao(reaberta, 5));

		RepositorioConfiguracaoLocal repositorio = new RepositorioConfiguracaoLocal(ctx);
		ConfiguracaoLocal local = repositorio.buscarConf();
		repositorio.fechar();
		assertEquals(77, local.getCodRca());
		assertEquals("127.0.0.1", local.ConfConexaoExterna().Ip());
		assertEquals(6001, local.ConfConexaoExterna().Porta());
		assertEquals("6002", local.ConfConexaoExterna().PortaAtualizacao());
		assertEquals(42, local.NumPedido());
	}

	/** An emptied order number keeps the stored one; the save goes on without a crash. */
	@Test
	public void numeroDoPedidoVazioMantemOGravado() {
		// Only the final stored order number is checked: after 42, a name save and an empty entry,
		// 42 must remain.
		ListaConf conf = abrir(null);
		ListView lista = (ListView) conf.findViewById(R.conf.listView1);
		clicar(lista, 5); // Número Pedido
		entrarValor("42");
		clicar(lista, 1); // Nome do RCA
		entrarValor("Joao");
		clicar(lista, 5);
		entrarValor("");

		RepositorioConfiguracaoLocal repositorio = new RepositorioConfiguracaoLocal(ctx);
		assertEquals(42, repositorio.buscarConf().NumPedido());
		repositorio.fechar();
	}

	@Test
	public void semSenhaEditaRcaDiretoEConexaoInternaVaiParaAsColunas2() {
		// No conf_senha was written, so position 0 opens the value entry directly. The external IP
		// is read first to check that the internal connection edit leaves it untouched.
		RepositorioConfiguracaoLocal repositorio = new RepositorioConfiguracaoLocal(ctx);
		String ipExterno = repositorio.buscarConf().ConfConexaoExterna().Ip();
		ListaConf conf = abrir(null);
		ListView lista = (ListView) conf.findViewById(R.conf.listView1);

		clicar(lista, 0);
		entrarValor("55");
		clicar(lista, 3); // Conexão Interna
		AlertDialog conexao = ShadowAlertDialog.getLatestAlertDialog();
		View campos = shadowOf(conexao).getView();
		((EditText) campos.findViewById(R.id.txtIP)).setText("127.0.0.1");
		((EditText) campos.findViewById(R.id.txtPortaEnv)).setText("7001");
		((EditText) campos.findViewById(R.id.txtPortaAtu)).setText("7002");
		conexao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("127.0.0.1 - 7001 - 7002", descricao(conf, 3));

		ConfiguracaoLocal local = repositorio.buscarConf();
		assertEquals(55, local.getCodRca());
		assertEquals("127.0.0.1", local.ConfConexaoInterna().Ip());
		assertEquals(7001, local.ConfConexaoInterna().Porta());
		assertEquals("7002", local.ConfConexaoInterna().PortaAtualizacao());
		assertEquals(ipExterno, local.ConfConexaoExterna().Ip());
		repositorio.fechar();

		// a password brought by a later update protects the RCA code at once
		InicioTest.gravarConfRemota(ctx, "conf_senha", "9");
		clicar(lista, 0);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.EditConteudo));
	}
}
