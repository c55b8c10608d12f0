/*
 * Stand-in for the company's server (not part of the app; the real one cannot be had).
 * Started in-process by the tests (br.com.albelix.Ambiente) or on its own with main():
 *   mvn -q test-compile
 *   mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=servidor.Servidor [-Dexec.args="80 55257 21"]
 * Its data is stubs/servidor/dados.sql, loaded at every start into a new SQLite file (banco()).
 * Sides: HTTP (ServidorHttp: data update, photos, splash image, APK), socket (ServidorSocket:
 * transmission of clients, orders, visits and messages), FTP (ServidorFtp: backups).
 * All listen on 127.0.0.1 only.
 */
package servidor;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Servidor {

	private final File pasta;
	private final Banco banco;
	private final ServidorHttp http;
	private final ServidorSocket socket;
	private final ServidorFtp ftp;

	private Servidor(int portaHttp, int portaSocket, int portaFtp) throws Exception {
		pasta = Files.createTempDirectory("servidor").toFile();
		banco = new Banco(new File(pasta, "servidor.db"), script());
		gerarArquivos();
		http = new ServidorHttp(banco, pasta, portaHttp);
		socket = new ServidorSocket(banco, portaSocket);
		ftp = new ServidorFtp(new File(pasta, "ftp"), portaFtp);
		Runtime.getRuntime().addShutdownHook(new Thread(this::apagarPasta));
	}

	/** Starts the three sides; a port 0 takes a free port. */
	public static Servidor iniciar(int portaHttp, int portaSocket, int portaFtp) throws Exception {
		return new Servidor(portaHttp, portaSocket, portaFtp);
	}

	public int portaHttp() {
		return http.porta();
	}

	public int portaSocket() {
		return socket.porta();
	}

	public int portaFtp() {
		return ftp.porta();
	}

	/** The SQLite file of the server's data (srv_* tables hold what arrived). */
	public File banco() {
		return banco.arquivo();
	}

	/** The folder /home/usuario_ftp/ of the FTP side, where the backups land. */
	public File pastaFtp() {
		return ftp.pasta();
	}

	public void parar() {
		http.parar();
		socket.parar();
		ftp.parar();
		banco.fechar();
		apagarPasta();
	}

	private void apagarPasta() {
		try (Stream<Path> arquivos = Files.walk(pasta.toPath())) {
			arquivos.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (Exception e) {
			// already gone
		}
	}

	/** stubs/servidor/dados.sql: -Dservidor.dados, else from the working folder or above target/. */
	private static File script() throws URISyntaxException {
		String prop = System.getProperty("servidor.dados");
		if (prop != null) {
			return new File(prop);
		}
		File f = new File("stubs/servidor/dados.sql");
		if (f.isFile()) {
			return f;
		}
		File d = new File(Servidor.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		for (; d != null; d = d.getParentFile()) {
			f = new File(d, "stubs/servidor/dados.sql");
			if (f.isFile()) {
				return f;
			}
		}
		throw new IllegalStateException("stubs/servidor/dados.sql não encontrado");
	}

	/** A placeholder photo per product, the splash image and the APK of the server's version. */
	private void gerarArquivos() throws Exception {
		File imagens = new File(pasta, "albelix/imagens");
		File versao = new File(pasta, "albelix/versao");
		imagens.mkdirs();
		versao.mkdirs();
		new File(pasta, "arquivos").mkdirs();
		int n = 0;
		for (String[] p : banco.consultar("select prounico from produto where coalesce(prounico,'') <> ''")) {
			ImageIO.write(imagem(120, 120, Color.getHSBColor((n++ * 0.17f) % 1f, 0.5f, 0.9f)), "png",
					new File(imagens, p[0].trim() + ".png"));
		}
		ImageIO.write(imagem(320, 200, new Color(0x1565C0)), "jpeg", new File(imagens, "abertura.jpeg"));
		try (ZipOutputStream apk = new ZipOutputStream(new FileOutputStream(new File(versao, "albelix.apk")))) {
			apk.putNextEntry(new ZipEntry("versao.txt"));
			apk.write(String.valueOf(banco.versaoAtual()).getBytes(StandardCharsets.UTF_8));
			apk.closeEntry();
		}
	}

	private static BufferedImage imagem(int largura, int altura, Color cor) {
		BufferedImage img = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, largura, altura);
		g.setColor(cor);
		g.fillRoundRect(largura / 10, altura / 10, largura * 8 / 10, altura * 8 / 10, largura / 5, altura / 5);
		g.dispose();
		return img;
	}

	/** Arguments: [portaHttp [portaSocket [portaFtp]]], default 80 55257 21. */
	public static void main(String[] args) throws Exception {
		int[] portas = { 80, 55257, 21 };
		for (int i = 0; i < args.length && i < 3; i++) {
			portas[i] = Integer.parseInt(args[i]);
		}
		Servidor s = iniciar(portas[0], portas[1], portas[2]);
		System.out.println("Servidor (stand-in) em 127.0.0.1: HTTP " + s.portaHttp() + ", socket " + s.portaSocket()
				+ ", FTP " + s.portaFtp() + "; dados em " + s.banco() + ". RCA 10 / senha senha10. Ctrl+C para parar.");
		Thread.currentThread().join();
	}
}
