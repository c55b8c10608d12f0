/*
 * Stand-in for the company's server (not part of the app): its HTTP side.
 *
 * GET or POST /Atualizadora/<anything>?r=<rca>&s=<password>&u=..&versao_ipedi=..&dt=..
 *   200, text/plain: the path of the RCA's data file, e.g. "/Atualizadora/arquivos/r10.zip"
 *        (a zip with one SQLite file, made from the data at this request);
 *   403, text/plain: the reason when the RCA is unknown or the password is wrong;
 *   400, text/plain: when r is missing.
 *   The query is read raw (the app turns spaces into a bare '%').
 * /Atualizadora/arquivos/r<rca>.zip  the data file made by the request above.
 * /albelix/...                        files of the server folder: imagens/<prounico>.png (a
 *                                     placeholder photo per product), imagens/abertura.jpeg (the
 *                                     splash image) and versao/albelix.apk (the new version).
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

class ServidorHttp {

	private final Banco banco;
	private final File pasta;
	private final HttpServer http;

	ServidorHttp(Banco banco, File pasta, int porta) throws IOException {
		this.banco = banco;
		this.pasta = pasta;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		http.createContext("/Atualizadora/", this::atualizadora);
		http.createContext("/albelix/", this::arquivo);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	int porta() {
		return http.getAddress().getPort();
	}

	void parar() {
		http.stop(0);
	}

	private void atualizadora(HttpExchange ex) throws IOException {
		try {
			String caminho = ex.getRequestURI().getRawPath();
			if (caminho.startsWith("/Atualizadora/arquivos/")) {
				enviarArquivo(ex, new File(new File(pasta, "arquivos"), new File(caminho).getName()));
				return;
			}
			Map<String, String> p = parametros(ex.getRequestURI().getRawQuery());
			String rca = p.get("r");
			if (rca == null || rca.isEmpty()) {
				responder(ex, 400, "Parâmetro r (RCA) ausente.");
				return;
			}
			String erro = banco.verificarRca(rca, p.get("s"));
			if (erro != null) {
				responder(ex, 403, erro);
				return;
			}
			int codigo = Integer.parseInt(rca.trim());
			banco.executar("insert into srv_acesso (rcacod, versao, dtultatualizacao, quando) values (?,?,?,?)",
					codigo, p.get("versao_ipedi"), p.get("dt"), agora());
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = "127.0.0.1:" + porta();
			}
			File zip = new File(new File(pasta, "arquivos"), "r" + codigo + ".zip");
			banco.gerarArquivoRca(codigo, host, zip);
			responder(ex, 200, "/Atualizadora/arquivos/" + zip.getName());
		} catch (Exception e) {
			responder(ex, 500, "Erro no servidor: " + e.getMessage());
		}
	}

	private void arquivo(HttpExchange ex) throws IOException {
		String caminho = ex.getRequestURI().getPath();
		File f = new File(pasta, caminho.substring(1));
		if (caminho.contains("..") || !f.isFile()) {
			responder(ex, 404, "Arquivo não encontrado: " + caminho);
			return;
		}
		enviarArquivo(ex, f);
	}

	private void enviarArquivo(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			responder(ex, 404, "Arquivo não encontrado: " + f.getName());
			return;
		}
		byte[] dados = Files.readAllBytes(f.toPath());
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		enviar(ex, 200, dados);
	}

	private static void responder(HttpExchange ex, int status, String texto) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		enviar(ex, status, texto.getBytes(StandardCharsets.UTF_8));
	}

	private static void enviar(HttpExchange ex, int status, byte[] dados) throws IOException {
		ex.getRequestBody().readAllBytes();
		ex.sendResponseHeaders(status, dados.length == 0 ? -1 : dados.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(dados);
		}
	}

	/** Splits the raw query without percent-decoding it. */
	static Map<String, String> parametros(String query) {
		Map<String, String> p = new HashMap<>();
		if (query == null) {
			return p;
		}
		for (String par : query.split("&")) {
			int i = par.indexOf('=');
			if (i > 0) {
				p.put(par.substring(0, i), par.substring(i + 1));
			} else if (!par.isEmpty()) {
				p.put(par, "");
			}
		}
		return p;
	}

	static String agora() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
