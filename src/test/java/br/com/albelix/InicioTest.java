/*
 * Runs Splash under Robolectric and follows the intents it starts. With no dbr conf the main menu
 * opens; a conf_senha_login makes Login come first. The static helpers gravarConfRemota,
 * esperarProximaTela and digitarSenha are shared with the other tests. They write dbr's conf, wait
 * for the next screen and answer password dialogs.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.visual.ListaMenu;

/** Splash → (Login) → ListaMenu. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private final Thread.UncaughtExceptionHandler tratadorAnterior = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restaurarTratador() {
		// Splash installs the app's crash handler for the whole JVM
		Thread.setDefaultUncaughtExceptionHandler(tratadorAnterior);
	}

	/** Columns of dbr's conf read by RepositorioConfiguracaoRemota and LibAuxiliares.Config. */
	private static final String[] COLUNAS_CONF_DBR = { "confrcacod", "confrcanome", "confipped",
			"confportaped", "conf_urlatualiza", "conf_usa_pp_padrao_cli", "conf_desconto_positivo",
			"confpvusaobsnf", "confpvusapreventrega", "confpvsugerepreventrega", "confpvusaindice",
			"confpvexibevalorunit", "confpvusafretefob", "conf_limiteobs", "confnumped",
			"confqtdiasmaxentrega", "confvincularboniftroca", "confmaj_ie_invalida", "confemailpedido",
			"confusacadcliente", "conf_permite_alterar_cli", "conf_trata_cli_lat_long",
			"confclisugpontorefobs", "confcliplanopadrao", "conf_modo_st", "conf_senha_login",
			"conf_senha", "conf_versaoatual", "conf_qtde_itens", "confqtdiasmaxsematualizar",
			"confurlimagem", "confexibeestoque", "conflayoutcatalogo", "conf_bloq_bo_avista",
			"conf_bloq_dh_aprazo" };

	/** Writes the server's conf row of dbr (as an update leaves it): pairs column, value. */
	public static void gravarConfRemota(Context ctx, String... colunaValor) {
		// Drops and recreates conf with untyped columns, so each call leaves exactly one row.
		// confrcacod is put as 10 first, and a later pair naming that column replaces it, as with
		// (confrcacod, 7). Arguments must come in column-value pairs; an odd count reads past the
		// array end.
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
		db.execSQL("drop table if exists conf");
		db.execSQL("create table conf (" + TextUtils.join(",", COLUNAS_CONF_DBR) + ")");
		ContentValues valores = new ContentValues();
		valores.put("confrcacod", 10);
		for (int i = 0; i < colunaValor.length; i += 2)
			valores.put(colunaValor[i], colunaValor[i + 1]);
		db.insert("conf", null, valores);
		db.close();
	}

	/** Runs the main looper (and the activity's threads) until the activity starts another one. */
	public static Intent esperarProximaTela(Activity atividade) throws InterruptedException {
		// Runs up to 100 rounds of idling and 100 ms sleeps, about 10 seconds, so that Splash's
		// own threads can finish. Returns null if nothing is started in that time.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent proxima = shadowOf(atividade).getNextStartedActivity();
			if (proxima != null)
				return proxima;
			Thread.sleep(100);
		}
		return null;
	}

	/** Types into an EntradaValorSenha dialog and presses OK. */
	public static void digitarSenha(Dialog dialogo, String senha) {
		((EditText) dialogo.findViewById(R.id.EditConteudo)).setText(senha);
		dialogo.findViewById(R.id.botaoOK).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent iniciar(Intent intent) throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
		Intent proxima = esperarProximaTela(splash);
		// Splash must finish itself once it has started the next screen.
		assertTrue(splash.isFinishing());
		return proxima;
	}

	@Test
	public void semDadosAbreOMenuComSenhaDeAcessoPedeLogin() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();

		Intent proxima = iniciar(null);
		assertEquals(ListaMenu.class.getName(), proxima.getComponent().getClassName());
		// Splash created dbl with its seeded conf row
		RepositorioConfiguracaoLocal repositorio = new RepositorioConfiguracaoLocal(ctx);
		assertEquals(10, repositorio.buscarConf().getCodRca());
		repositorio.fechar();

		// With a login password in dbr, the next start goes to Login, which shows dbr's RCA 7
		// rather than dbl's 10.
		gravarConfRemota(ctx, "confrcacod", "7", "conf_senha_login", "segredo");
		proxima = iniciar(null);
		assertEquals(Login.class.getName(), proxima.getComponent().getClassName());

		Login login = Robolectric.buildActivity(Login.class, proxima).setup().get();
		assertEquals("RCA: 7", ((TextView) login.findViewById(R.id.txtRCA)).getText().toString());
		// The first intent Login starts is the permission request. Taking it off the queue lets
		// the following checks see only what the login button starts.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
				shadowOf(login).getNextStartedActivity().getAction());
		TextView senha = (TextView) login.findViewById(R.id.txtSenha);
		TextView senhaInvalida = (TextView) login.findViewById(R.id.txtSenhaInvalida);

		senha.setText("errada");
		login.findViewById(R.id.btEntrar).performClick();
		// A wrong password makes txtSenhaInvalida visible and starts nothing. The right one starts
		// ListaMenu and finishes Login.
		assertEquals(View.VISIBLE, senhaInvalida.getVisibility());
		assertNull(shadowOf(login).getNextStartedActivity());

		senha.setText("segredo");
		login.findViewById(R.id.btEntrar).performClick();
		assertEquals(ListaMenu.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void erroAnteriorPassaPorLoginEApareceNoMenu() throws Exception {
		gravarConfRemota(RuntimeEnvironment.getApplication(), "conf_senha_login", "s");
		Intent inicio = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
		// The erro_anterior text given to Splash is expected, after the Login step, as the message
		// of an alert dialog on ListaMenu.
		inicio.putExtra("erro_anterior", "java.lang.IllegalStateException: falhou");

		Login login = Robolectric.buildActivity(Login.class, iniciar(inicio)).setup().get();
		((TextView) login.findViewById(R.id.txtSenha)).setText("s");
		login.findViewById(R.id.btEntrar).performClick();
		Intent menu = shadowOf(login).getNextStartedActivity();

		Robolectric.buildActivity(ListaMenu.class, menu).setup();
		assertEquals("java.lang.IllegalStateException: falhou",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
