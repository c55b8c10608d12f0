/*
 * Turns a downloaded file in a destination directory into a file named "dbr" in that same
 * directory. A subclass supplies publicarProgresso, which descompactarArquivo calls once before
 * any work starts. The URL picks the path. If it contains ".zip", each zip entry is copied through
 * copyInputStream to the name given by nomeArquivo.Arquivo(). Otherwise a shell mv renames the
 * downloaded file to that name. Any failure is rethrown as a plain Exception whose message begins
 * with the accumulated status text.
 */
package br.com.albelix.atualizacao.dados;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

abstract class DescompactadorArquivoUtil {
	public abstract void publicarProgresso(String... progress);
	
	/**
	 * destino is joined to file names by plain concatenation, so it must end with a separator, as
	 * the caller's trailing "/" does.
	 */
	protected void descompactarArquivo(String destino,String URLRCA,NomeArquivo nomeArquivo) throws Exception {
		// status records each step reached, so the wrapped message shows how far the method got,
		// e.g. "descompactandoarquivo Zip" followed by the cause.
		String status = "";
		publicarProgresso("Descompactando Arquivo. Aguarde...", "100","100","100");
		try {
			Log.d("albelix", "descompactando");
			status = "descompactando";
			// This is a substring test on the whole URL, so ".zip" anywhere in it, not only at the
			// end, selects extraction.
			if (URLRCA.contains(".zip"))
			{
				status +="arquivo Zip";
				
				ZipFile theZipFile = new ZipFile(new File(destino + nomeArquivo.Zip()));
				try {
				
				Enumeration<?> entries = theZipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					
					// Get the entry name from the zip file
					String entryName = entry.getName();
					System.out.println("Extracting file: " +entryName);
					
					// Get the InputStream from the ZipFile
					InputStream in = theZipFile.getInputStream(entry);
					
					// Every entry is written to the same output file
					OutputStream out = new BufferedOutputStream(new FileOutputStream(destino + nomeArquivo.Arquivo()));
					
					// Transfer bytes from the ZipFile to the output file
					copyInputStream(in, out);
				}
				
				} finally {
				// Close the zip file
				theZipFile.close();
				}
			} else {
				status += "arquivo comum";
				status += "renomeando de " + nomeArquivo.Zip() + " para " + nomeArquivo.Arquivo();
				// waitFor blocks until mv ends, but its exit code is not checked here, unlike the
				// final move below.
				Runtime.getRuntime().exec("mv " + destino + nomeArquivo.Zip() + " " + destino + nomeArquivo.Arquivo()).waitFor();
			}
		
			status += "renomeando de " + nomeArquivo.Arquivo() + " para dbr";
			// A non-zero mv exit becomes an IOException, which the catch below wraps with the
			// status trail.
			if (Runtime.getRuntime().exec("mv " + destino + nomeArquivo.Arquivo() + " " + destino + "dbr").waitFor() != 0) {
				throw new IOException("mv para dbr falhou");
			}
		} catch (Exception e) {
			throw new Exception(status + " " + e.getMessage());
		}
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams; the nested
	 * finally closes the output even if closing the input throws.
	 */
	private final void copyInputStream(InputStream in, OutputStream out) throws IOException{
		byte[] buffer = new byte[1024];
		int len;
		
		try {
		while((len = in.read(buffer)) >= 0)
		{
			out.write(buffer, 0, len);
		}
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}
}
