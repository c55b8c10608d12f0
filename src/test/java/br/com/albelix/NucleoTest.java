package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.albelix.LibAuxiliares.DateUtil;
import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.local.TipoConexao;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;

/** The shared helpers the screens rest on: money text, dialogs, dates, local settings, attach. */
@RunWith(RobolectricTestRunner.class)
public class NucleoTest {

	@Test
	public void moedaFormataLeEArredonda() {
		assertEquals("1.234,50", Moeda.mascaraDinheiro(1234.5f, Moeda.DINHEIRO_REAL));
		assertEquals("R$ 0,10", Moeda.mascaraDinheiro(0.1, Moeda.DINHEIRO_REAL_RS));
		assertEquals("1,5000", Moeda.mascaraDinheiro(1.5f, Moeda.DINHEIRO_REAL_4Casas));
		// the text a screen shows reads back as the same value (BotaoMaisMenos, EditPedI)
		assertEquals(1234.56f, Moeda.retornaValorFloat(Moeda.mascaraDinheiro(1234.56f, Moeda.DINHEIRO_REAL)), 0f);
		assertEquals(2.68f, Moeda.arredonda(2.675f), 0f);
		assertEquals(1.2346f, Moeda.arredonda(1.23456f, 4), 0f);
		try {
			Moeda.retornaValorFloat("1,2x");
			fail();
		} catch (NumberFormatException esperado) {
		}
		assertEquals("2024-03-05", DateUtil.toSqlString("05/03/2024"));
		assertNull(DateUtil.toSqlString("31/02/2024"));
	}

	@Test
	public void mensagemChamaOsGanchosDosBotoes() {
		Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> cliques = new ArrayList<String>();
		Mensagem m = new Mensagem() {
			@Override
			public void onClickOK(DialogInterface dialog, int which) {
				cliques.add("ok");
			}

			@Override
			public void onClickDoCancel(DialogInterface dialog, int which) {
				cliques.add("cancelar");
			}
		};
		m.show(tela, "Sair", "Tem certeza?", 0, false, true);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(false, shadowOf(dialogo).isCancelable());
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		m.show(tela, "Info", "Feito");
		dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(android.view.View.GONE, dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[cancelar, ok]", cliques.toString());
	}

	@Test
	public void configuracaoLocalGravaELeALinhaConfDoDbl() {
		Context ctx = RuntimeEnvironment.getApplication();
		new DBScript(ctx);
		RepositorioConfiguracaoLocal rep = new RepositorioConfiguracaoLocal(ctx);
		ConfiguracaoLocal conf = rep.buscarConf();
		assertEquals("", conf.ConfAtualizacao().DataUltimaAtualizacao().toString());
		conf.setCodRca(42);
		conf.setConfConexaoInterna(new ConfiguracaoConexao("127.0.0.1", 5000, "8081"));
		conf.setTipoConexaoAtual(TipoConexao.INTERNA);
		conf.ConfAtualizacao().atualizarDataUltimaAtualizacao();
		rep.salvar(conf);
		rep.fechar();

		ConfiguracaoLocal lida = new RepositorioConfiguracaoLocal(ctx).buscarConf();
		assertEquals(42, lida.getCodRca());
		assertEquals("127.0.0.1", lida.ConexaoAtual().Ip());
		assertEquals(5000, lida.ConexaoAtual().Porta());
		assertEquals("8081", lida.ConexaoAtual().PortaAtualizacao());
		assertEquals(conf.ConfAtualizacao().DataUltimaAtualizacao().toString(),
				lida.ConfAtualizacao().DataUltimaAtualizacao().toString());
		// the seeded external connection is kept
		assertEquals(55257, lida.ConfConexaoExterna().Porta());
	}

	@Test
	public void anexarBancoLeTabelasDoOutroArquivo() {
		Context ctx = RuntimeEnvironment.getApplication();
		SQLiteDatabase dbr = ctx.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
		dbr.execSQL("create table t (x integer)");
		dbr.execSQL("insert into t values (7)");
		dbr.close();
		SQLiteDatabase dbl = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		Global.anexarBanco(dbl, ctx.getDatabasePath("dbr").getPath(), "dbr");
		Cursor c = dbl.rawQuery("select x from dbr.t", null);
		c.moveToFirst();
		assertEquals(7, c.getInt(0));
		c.close();
		Global.desanexarBanco(dbl, "dbr");
		dbl.close();
	}
}
