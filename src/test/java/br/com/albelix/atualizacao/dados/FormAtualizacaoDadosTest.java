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

	private FormAtualizacaoDados abrir(Context ctx) {
		return Robolectric.buildActivity(FormAtualizacaoDados.class).setup().get();
	}

	/** Clicks the menu entry and lets both AsyncTasks and the main looper run until a dialog shows. */
	private AlertDialog clicar(FormAtualizacaoDados tela, int posicao) throws InterruptedException {
		ListView lista = tela.findViewById(R.id.listaMenu);
		ShadowAlertDialog.reset();
		lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
		for (int i = 0; i < 300 && !(ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String mensagem(AlertDialog d) {
		return String.valueOf(shadowOf(d).getMessage());
	}

	private static int contar(Context ctx, String banco, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase(banco, Context.MODE_PRIVATE, null);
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

	@Test
	public void atualizarBaixaEImportaOsDadosDoRca() throws Exception {
		Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		Ambiente.configurar(ctx);
		FormAtualizacaoDados tela = abrir(ctx);

		AlertDialog d = clicar(tela, 0);
		assertEquals("Atualização concluída com sucesso!", mensagem(d));
		// dbl holds the clients of the RCA's portfolio (not all of the server's) and every product
		int clientes = contarNoServidor("select count(*) from cliente where clicod in (select clicod from srv_carteira where rcacod = 10)");
		assertTrue(clientes < contarNoServidor("select count(*) from cliente"));
		String status = ((TextView) tela.findViewById(R.id.Status)).getText().toString();
		assertTrue(status, status.contains("Número de Clientes: " + clientes));
		assertEquals(clientes, contar(ctx, "dbl", "select count(*) from cliente where clistacad = 0 and clistaret = 'A'"));
		assertEquals(contarNoServidor("select count(*) from produto"), contar(ctx, "dbl", "select count(*) from produto"));
		assertEquals(contarNoServidor("select count(*) from mens_ent"), contar(ctx, "dbl", "select count(*) from mens_ent where mensSta = 'A'"));
		assertEquals(1, contar(ctx, "dbl", "select count(*) from conf where confrcanome = 'Carlos Vendedor' and confqtdiasmaxsematualizar = 5"));

		RepositorioConfiguracaoRemota r = new RepositorioConfiguracaoRemota(ctx);
		ConfiguracaoRemota remota = r.buscarConf();
		r.fechar();
		assertEquals("1234", remota.SenhaSeguranca());
		assertEquals("10", remota.VersaoServer());
		assertEquals(5, remota.QtdeMaxDiasSemAtualizar());
		assertEquals(30, remota.ConfPedido().QtdeDiasParaEntrega());
		assertTrue(new File(ctx.getDatabasePath("dbr").getParent(), "imagemAbertura.jpeg").length() > 0);
	}
}
