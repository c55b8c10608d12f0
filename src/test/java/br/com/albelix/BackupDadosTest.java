/*
 * Drives the BackupDados screen under Robolectric against the test server that Ambiente
 * configures. fazerBackup clicks the button and polls for the final alert, and assertZipDoDbl
 * checks the zip's name and content. With a reachable FTP port, the zip lands in the server folder
 * and leaves Downloads; with an unused port, an error appears and the zip stays local.
 */
package br.com.albelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** BackupDados zips dbl into Downloads and sends it to the FTP of the configured host. */
@RunWith(RobolectricTestRunner.class)
public class BackupDadosTest {

	private Context ctx;
	private File downloads;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.configurar(ctx);
		// The folder is created beforehand so the screen has a Downloads folder to write the zip
		// into and zips(downloads) can list it.
		downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
	}

	/** Makes the backup and waits for the dialog that ends the sending; returns its title and message. */
	private static String fazerBackup() throws Exception {
		BackupDados tela = Robolectric.buildActivity(BackupDados.class).setup().get();
		tela.findViewById(R.id.botao).performClick();
		// Runs up to 300 rounds of idling the main looper and sleeping 50 ms, about 15 seconds.
		// The ProgressDialog shown while sending is also an AlertDialog, so it is skipped until a
		// different dialog appears.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && !(d instanceof ProgressDialog))
				return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
			Thread.sleep(50);
		}
		throw new AssertionError("o envio não terminou");
	}

	/** The zip's one entry, "dbl", has the bytes of the local database. */
	private void assertZipDoDbl(File zip) throws Exception {
		// The name must be four digits and five two-digit groups joined by underscores, with a
		// triple underscore in the middle. It must end in _10, the RCA that Ambiente configures.
		assertTrue(zip.getName(), zip.getName().matches("\\d{4}_\\d\\d_\\d\\d___\\d\\d_\\d\\d_\\d\\d_10\\.zip"));
		try (ZipFile z = new ZipFile(zip)) {
			assertEquals(1, z.size());
			ZipEntry entrada = z.entries().nextElement();
			assertEquals("dbl", entrada.getName());
			try (InputStream in = z.getInputStream(entrada)) {
				assertArrayEquals(Files.readAllBytes(ctx.getDatabasePath("dbl").toPath()), in.readAllBytes());
			}
		}
	}

	private static File[] zips(File pasta) {
		File[] zips = pasta.listFiles((d, nome) -> nome.endsWith(".zip"));
		return zips == null ? new File[0] : zips;
	}

	@Test
	public void enviaBackupAoFtp() throws Exception {
		BackupDados.portaFtp = Ambiente.servidor().portaFtp();
		// Counted first because the server and its FTP folder live for the whole JVM, so earlier
		// tests may have left zips there. The newest file by modification time is taken as this
		// run's upload.
		int antes = zips(Ambiente.servidor().pastaFtp()).length;

		assertEquals("Info: Arquivo enviado com sucesso", fazerBackup());

		File[] enviados = zips(Ambiente.servidor().pastaFtp());
		assertEquals(antes + 1, enviados.length);
		File recente = enviados[0];
		for (File f : enviados)
			if (f.lastModified() > recente.lastModified())
				recente = f;
		assertZipDoDbl(recente);
		// once sent, the local copy is removed
		assertEquals(0, zips(downloads).length);
	}

	@Test
	public void semFtpMostraErroEMantemZipLocal() throws Exception {
		// Binds a free port and closes it at once, so the backup targets a port where nothing
		// listens.
		try (ServerSocket livre = new ServerSocket(0)) {
			BackupDados.portaFtp = livre.getLocalPort();
		}

		String retorno = fazerBackup();

		assertTrue(retorno, retorno.startsWith("Erro: "));
		assertEquals(1, zips(downloads).length);
		assertZipDoDbl(zips(downloads)[0]);
	}
}
