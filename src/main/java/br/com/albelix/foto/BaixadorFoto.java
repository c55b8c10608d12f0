package br.com.albelix.foto;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one product photo from urlDownload into the file dirArquivoDestino. Progress is
 * published as (message, percentage); onPostExecute receives the saved file's path, or null when
 * the download failed (a partial file is removed).
 */
public abstract class BaixadorFoto extends AsyncTask<String, String, String> {

	protected Context context;
	protected String urlDownload;
	protected String dirArquivoDestino;

	public BaixadorFoto(Context context, String urlDownload, String dirArquivoDestino) {
		this.context = context;
		this.urlDownload = urlDownload;
		this.dirArquivoDestino = dirArquivoDestino;
	}

	@Override
	protected String doInBackground(String... params) {
		File destino = new File(dirArquivoDestino);
		boolean gravando = false;
		try {
			HttpURLConnection conexao = (HttpURLConnection) new URL(urlDownload).openConnection();
			conexao.setRequestMethod("GET");
			conexao.setUseCaches(false);
			conexao.connect();

			int tamanho = conexao.getContentLength();
			InputStream entrada = conexao.getInputStream();
			OutputStream saida = null;
			byte[] dados = new byte[1024];
			long total = 0;
			int lidos;
			try {
				destino.getParentFile().mkdirs();
				saida = new FileOutputStream(destino);
				gravando = true;
				while ((lidos = entrada.read(dados)) > 0) {
					total += lidos;
					// Without a Content-Length the percentage stays 0 until the end.
					publishProgress("Baixando " + destino.getName() + ". Aguarde...",
							String.valueOf(tamanho > 0 ? (int) (total * 100 / tamanho) : 0));
					saida.write(dados, 0, lidos);
				}
			} finally {
				if (saida != null) saida.close();
				entrada.close();
				conexao.disconnect();
			}
			return destino.getAbsolutePath();
		} catch (Exception e) {
			Log.e("albelix", "Erro ao baixar foto " + urlDownload + ": " + e.getMessage());
			if (gravando) destino.delete();
			return null;
		}
	}
}
