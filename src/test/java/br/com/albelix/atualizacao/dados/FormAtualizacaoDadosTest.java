/*
 * Robolectric tests of FormAtualizacaoDados, a menu screen whose first entry downloads the RCA's
 * data from Ambiente's server into "dbl" and "dbr" and then shows a result dialog. A second entry
 * appears when the server reports another app version; it downloads the APK and starts the
 * installer. Ambiente.configurar only prepares the configuration. Ambiente.baixarDados and
 * BaixadorDados.baixar also run the download on the calling thread. That lets a test seed a state
 * before it opens the screen. clicar taps an entry and waits for the first dialog that is not a
 * progress dialog. contar and contarNoServidor count rows on each side.
 */
package br.com.albelix.atualizacao.dados;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.Ambiente;
import br.com.albelix.R;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import servidor.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormAtualizacaoDadosTest {

	private FormAtualizacaoDados abrir() {
		return Robolectric.buildActivity(FormAtualizacaoDados.class).setup().get();
	}

	/** Clicks the menu entry and lets both AsyncTasks and the main looper run until a dialog shows. */
	private AlertDialog clicar(FormAtualizacaoDados tela, int posicao) throws InterruptedException {
		ListView lista = tela.findViewById(R.id.listaMenu);
		// Clearing earlier dialogs makes the loop wait for one shown by this click.
		ShadowAlertDialog.reset();
		// getView builds the row view that the click handler receives.
		lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
		// Polls up to 300 times, 50 ms apart, until the latest dialog exists and is not a
		// ProgressDialog. On timeout it returns whatever is latest, possibly null.
		for (int i = 0; i < 300 && !(ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String mensagem(AlertDialog d) {
		// String.valueOf gives "null" instead of throwing when the dialog has no message.
		return String.valueOf(shadowOf(d).getMessage());
	}

	private static int contar(Context ctx, String banco, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase(banco, Context.MODE_PRIVATE, null);
		// The cursor closes with the try, and finally closes the database even if the query
		// throws.
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	private static int contarNoServidor(String sql) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + Ambiente.servidor().banco());
				ResultSet rs = con.createStatement().executeQuery(sql)) {
			return rs.getInt(1);
		}
	}

	private static void executarNoDbl(Context ctx, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		db.execSQL(sql);
		db.close();
	}

	@Test
	public void atualizarBaixaEImportaOsDadosDoRca() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Only configures, without downloading, so dbl holds no data until the click.
		Ambiente.configurar(ctx);
		FormAtualizacaoDados tela = abrir();

		AlertDialog d = clicar(tela, 0);
		assertEquals("Atualização concluída com sucesso!", mensagem(d));
		// dbl holds the clients of the RCA's portfolio (not all of the server's) and every product
		int clientes = contarNoServidor("select count(*) from cliente where clicod in (select clicod from srv_carteira where rcacod = 10)");
		// The portfolio is a strict subset, so matching counts prove the download filters by RCA.
		assertTrue(clientes < contarNoServidor("select count(*) from cliente"));
		String status = ((TextView) tela.findViewById(R.id.Status)).getText().toString();
		assertTrue(status, status.contains("Número de Clientes: " + clientes));
		// Downloaded clients come in as already sent: clistacad 0, clistaret "A".
		assertEquals(clientes, contar(ctx, "dbl", "select count(*) from cliente where clistacad = 0 and clistaret = 'A'"));
		assertEquals(contarNoServidor("select count(*) from produto"), contar(ctx, "dbl", "select count(*) from produto"));
		// Every incoming message starts unread, with status "A".
		assertEquals(contarNoServidor("select count(*) from mens_ent"), contar(ctx, "dbl", "select count(*) from mens_ent where mensSta = 'A'"));
		// The conf row receives the RCA's name and the limit of 5 days without updating.
		assertEquals(1, contar(ctx, "dbl", "select count(*) from conf where confrcanome = 'Carlos Vendedor' and confqtdiasmaxsematualizar = 5"));

		RepositorioConfiguracaoRemota r = new RepositorioConfiguracaoRemota(ctx);
		ConfiguracaoRemota remota = r.buscarConf();
		r.fechar();
		assertEquals("1234", remota.SenhaSeguranca());
		assertEquals("10", remota.VersaoServer());
		assertEquals(5, remota.QtdeMaxDiasSemAtualizar());
		assertEquals(30, remota.ConfPedido().QtdeDiasParaEntrega());
		// The splash image is saved next to the database files.
		assertTrue(new File(ctx.getDatabasePath("dbr").getParent(), "imagemAbertura.jpeg").length() > 0);
		// the server's version is the app's: the screen offers only "Atualizar Dados"
		assertEquals(1, ((ListView) abrir().findViewById(R.id.listaMenu)).getAdapter().getCount());
	}

	@Test
	public void servidorRecusaSenhaErradaERcaDesconhecido() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Ambiente.configurar(ctx);
		// The server's refusal text is shown after the "Erro ao obter atualização: " prefix.
		executarNoDbl(ctx, "update conf set confsenhaatualiz = 'errada'");
		assertEquals("Erro ao obter atualização: Senha de atualização inválida para o RCA 10.",
				mensagem(clicar(abrir(), 0)));

		// The password is valid now, but RCA 99 is unknown to the server.
		executarNoDbl(ctx, "update conf set confsenhaatualiz = 'senha10', confrcacod = 99");
		assertEquals("Erro ao obter atualização: RCA 99 não cadastrado no servidor.", mensagem(clicar(abrir(), 0)));
		// The produto table was never created, so the refused updates imported nothing.
		assertEquals(0, contar(ctx, "dbl", "select count(*) from sqlite_master where name = 'produto'"));
	}

	@Test
	public void versaoDiferenteNoServidorBaixaOApkEPedeASuaInstalacao() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// A separate server, so changing its version leaves Ambiente's shared server untouched.
		Servidor outro = Servidor.iniciar(0, 0, 0);
		try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + outro.banco())) {
			con.createStatement().executeUpdate("update conf set conf_versaoatual = '2.0'");
			Ambiente.configurar(ctx);
			// Points the update port at the second server.
			executarNoDbl(ctx, "update conf set confportaatualiz = '" + outro.portaHttp() + "'");
			// Downloading first stores the server's version, so the screen offers two entries.
			BaixadorDados.baixar(ctx);

			FormAtualizacaoDados tela = abrir();
			ListView lista = tela.findViewById(R.id.listaMenu);
			assertEquals(2, lista.getAdapter().getCount());
			lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);
			Intent instalar = null;
			// The APK download runs in the background, so this polls for the started Intent, up to
			// 300 × 50 ms.
			for (int i = 0; i < 300 && instalar == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				instalar = shadowOf(tela).getNextStartedActivity();
				Thread.sleep(50);
			}
			assertNotNull(instalar);
			assertEquals(Intent.ACTION_VIEW, instalar.getAction());
			assertEquals("application/vnd.android.package-archive", instalar.getType());
			File apk = new File(instalar.getData().getPath());
			// The saved APK must match the server's file in size.
			assertEquals(new File(outro.banco().getParentFile(), "albelix/versao/albelix.apk").length(), apk.length());
		} finally {
			// Stops the second server even when an assert fails.
			outro.parar();
		}
	}

	@Test
	public void novaAtualizacaoPreservaOsDadosLocaisEExigeClientesEnviados() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
		File imagem = new File(ctx.getDatabasePath("dbr").getParent(), "imagemAbertura.jpeg");
		// Deleting the image lets the check below see whether the next download fetches it again.
		assertTrue(imagem.delete());
		executarNoDbl(ctx, "insert into ped (pedcod, pedsta) values (1, 'L')");
		// A local order and read messages must survive the next download.
		executarNoDbl(ctx, "update mens_ent set mensSta = 'L'");

		BaixadorDados.baixar(ctx);
		// The pending order is kept.
		assertEquals(1, contar(ctx, "dbl", "select count(*) from ped"));
		// a message already read is neither repeated nor opened again
		assertEquals(contarNoServidor("select count(*) from mens_ent"), contar(ctx, "dbl", "select count(*) from mens_ent"));
		assertEquals(0, contar(ctx, "dbl", "select count(*) from mens_ent where mensSta <> 'L'"));
		// the splash image is fetched only when the server's address of it changes
		assertFalse(imagem.exists());

		// An unsent client (clistacad 1, clistaret "L") blocks any further update until it is
		// transmitted.
		executarNoDbl(ctx, "update cliente set clistacad = 1, clistaret = 'L' where clicod = 1");
		assertEquals("Atualização não permitida\n Existem dados de clientes que ainda não foram enviados.",
				mensagem(clicar(abrir(), 0)));
	}
}
