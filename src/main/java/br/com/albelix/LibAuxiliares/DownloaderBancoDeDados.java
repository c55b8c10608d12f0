package br.com.albelix.LibAuxiliares;

import android.content.Context;

import br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.local.TipoConexao;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server's Atualizadora (the URL built by AtualizacaoControle) where the RCA's data file
 * is. The server checks the RCA and the password and answers in plain text: status 200 with the
 * path of the file on the server (e.g. "/Atualizadora/arquivos/r10.zip"), any other status with
 * the reason of the refusal, which becomes the message of the exception.
 */
public class DownloaderBancoDeDados {

	private static String erros = "";
	private static String urlGerada = "";

	private Context ctx;
	private String url;

	public DownloaderBancoDeDados(Context ctx, String url) {
		this.ctx = ctx;
		this.url = url;
	}

	/**
	 * URL of the data file on the connection tipo: its IP and update port from conf, plus the
	 * path the server answered.
	 */
	public String Url(TipoConexao tipo) throws Exception {
		String caminho = obterCaminho(url);

		RepositorioConfiguracaoLocal repositorio = new RepositorioConfiguracaoLocal(ctx);
		ConfiguracaoLocal conf = repositorio.buscarConf();
		repositorio.fechar();

		ConfiguracaoConexao conexao = tipo == TipoConexao.INTERNA ? conf.ConfConexaoInterna() : conf.ConfConexaoExterna();
		return "http://" + conexao.Ip() + ":" + conexao.PortaAtualizacao() + caminho;
	}

	/**
	 * Same request for the older screen: false when refused, with the reason in getErros();
	 * the file's URL (on the host of url) in getURLGerada().
	 */
	public static boolean obterLinkArquivo(String url) {
		try {
			urlGerada = new URL(new URL(url), obterCaminho(url)).toString();
			erros = "";
			return true;
		} catch (Exception e) {
			urlGerada = "";
			erros = e.getMessage();
			return false;
		}
	}

	public static String getErros() {
		return erros;
	}

	public static String getURLGerada() {
		return urlGerada;
	}

	private static String obterCaminho(String url) throws Exception {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		try {
			int status = conexao.getResponseCode();
			InputStream in = status == HttpURLConnection.HTTP_OK ? conexao.getInputStream() : conexao.getErrorStream();
			String resposta = "";
			if (in != null) {
				ByteArrayOutputStream lido = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) > 0) {
					lido.write(buffer, 0, n);
				}
				in.close();
				resposta = lido.toString("UTF-8").trim();
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new Exception(resposta.length() > 0 ? resposta : "Servidor respondeu " + status);
			}
			return resposta;
		} finally {
			conexao.disconnect();
		}
	}
}
