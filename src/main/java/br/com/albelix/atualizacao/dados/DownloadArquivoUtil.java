package br.com.albelix.atualizacao.dados;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class DownloadArquivoUtil {
    public abstract void publicarProgresso(String... progress);

    /**
     * Writes the response to diretorio/nome, replacing any existing file. Progress is sent as
     * message, percent, Content-Length and bytes received so far.
     */
    protected void baixarArquivo(String URL, String diretorio, String nome) throws Exception {
	int count;
		
		URL url = new URL(URL);
		HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
		conexao.setRequestMethod("GET");
		conexao.setDoOutput(true);
		conexao.connect();
		
		int tamanhoArquivo = conexao.getContentLength();
		
		FileOutputStream fos = new FileOutputStream(new File(diretorio,nome));
		InputStream is = conexao.getInputStream();
		
		byte data[] = new byte[1024];
		long total = 0;
		while ((count = is.read(data)) > 0) {
			total += count;
			publicarProgresso("Atualizando. Aguarde...",
					"" + (int) ((total * 100) / tamanhoArquivo),
					"" +tamanhoArquivo,
					"" +total);
			fos.write(data,0,count);
		}
		publicarProgresso("Finalizando Download. Aguarde...",
				"" + (int) ((total * 100) / tamanhoArquivo),
				"" +tamanhoArquivo,
				"" +total);
		fos.close();
	}
}
