/*
 * Streams an HTTP GET response into diretorio/nome and reports progress after every chunk through
 * the abstract publicarProgresso. Each report carries a message, the percentage, the declared
 * length and the bytes so far, all as strings. Nested finally blocks close the input, the file and
 * the connection in turn, so each close runs even if an earlier one throws.
 */
package br.com.albelix.atualizacao.dados;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class DownloadArquivoUtil {
    public abstract void publicarProgresso(String... progress);

    protected void baixarArquivo(String URL, String diretorio, String nome) throws Exception {
	int count;
		
		URL url = new URL(URL);
		HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
		conexao.setRequestMethod("GET");
		conexao.setDoOutput(false);
		FileOutputStream fos = null;
		InputStream is = null;
		try {
		conexao.connect();
		
		// getContentLength gives -1 when the server sends no length, and percentual then reports 0
		// throughout.
		int tamanhoArquivo = conexao.getContentLength();
		
		fos = new FileOutputStream(new File(diretorio,nome));
		is = conexao.getInputStream();
		
		byte data[] = new byte[1024];
		long total = 0;
		while ((count = is.read(data)) > 0) {
			total += count;
			publicarProgresso("Atualizando. Aguarde...",
					"" + percentual(total, tamanhoArquivo),
					"" +tamanhoArquivo,
					"" +total);
			fos.write(data,0,count);
		}
		publicarProgresso("Finalizando Download. Aguarde...",
				"" + percentual(total, tamanhoArquivo),
				"" +tamanhoArquivo,
				"" +total);
		} finally {
			try {
				if (is != null) is.close();
			} finally {
				try {
					if (fos != null) fos.close();
				} finally {
					conexao.disconnect();
				}
			}
		}
	}

	/**
	 * The product is computed in long so large totals don't overflow int before dividing, e.g. 512
	 * of 2048 bytes gives 25.
	 */
	private static int percentual(long total, int tamanhoArquivo) {
		return tamanhoArquivo > 0 ? (int) ((total * 100) / tamanhoArquivo) : 0;
	}
}
