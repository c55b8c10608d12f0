/*
 * An AsyncTask that refreshes local data in the background. It downloads the file at urlRCA into
 * the app's database directory and turns it into the "dbr" database. It then copies tables from
 * dbr into "dbl", runs DBScript, and fetches a splash image if the remote configuration names a
 * new one. Helpers report progress through anonymous subclasses that forward to publishProgress.
 * Errors never escape doInBackground: their messages are appended to mensagemErro, read through
 * MensagemErro(), and the task returns null either way.
 */
package br.com.albelix.atualizacao.dados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import br.com.albelix.DBScript;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import java.net.UnknownHostException;

abstract class DownloadDados extends AsyncTask<String,String,String> {

	private Context ctx = null;
	private NomeArquivo nomeArquivo;
	private String urlRCA = "";
	/**
	 * Starts empty; a non-empty value after the task means some step failed.
	 */
	private String mensagemErro = "";
	
	DownloadDados(Context ctx, NomeArquivo NomeArquivo, String urlRCA) {		
		this.ctx = ctx;
		this.nomeArquivo = NomeArquivo;
		this.urlRCA = urlRCA;
		mensagemErro = "";
	}
	
	String MensagemErro() {
		return mensagemErro;		
	}
	
	
	@Override
	protected String doInBackground(String... arg0) {
		// Order matters: extraction needs the downloaded file, and the import needs dbr in place;
		// the first failure skips every later step.
		try {
			baixarBancoDeDados();
			descompactarArquivo();
			importarTabelas();
			// The imported tables get the columns that DBScript adds to them.
			new DBScript(ctx);
	        baixarImagemAbertura();
	        
 		} catch (UnknownHostException e) {
 			Log.d("albelix", " Erro do inbackground " + e.getMessage());
 			// baixarArquivo rethrows this exception unwrapped so it reaches here and gets its own
 			// message.
 			mensagemErro += "O Endereço do arquivo está incorreto ou inacessível: " + e.getMessage();
 		}
 		catch (Exception e) {
 			Log.d("albelix", " Erro do inbackground " + e.getMessage());
 			mensagemErro += e.getMessage();
		}
 		return null;
	}
	
	private void descompactarArquivo() throws Exception {
 		
		DescompactadorArquivoUtil td = new DescompactadorArquivoUtil()
		{
		  public void publicarProgresso(String ... progress)
		  {
		   publishProgress(progress);
		  }
		};
		// The directory is where Android keeps the "dbr" database, so the final mv puts the file
		// where openOrCreateDatabase("dbr") opens it.
		td.descompactarArquivo(ctx.getDatabasePath("dbr").getParent() + "/", urlRCA, nomeArquivo);
	}

	private void baixarArquivo(String URL,String nomeArquivo) throws Exception {
        try
        {
			DownloadArquivoUtil au = new DownloadArquivoUtil()
			{
			  public void publicarProgresso(String ... progress)
			  { publishProgress(progress); }
			};
			au.baixarArquivo(URL, ctx.getDatabasePath("dbr").getParent() + "/", nomeArquivo);
		}
		catch (UnknownHostException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Other failures are wrapped with the URL, so the message shows which download failed.
			throw new Exception("Erro ao baixar arquivo. URL " + URL + "\n " + e.getMessage());
		}

	}
	
	private void importarTabelas() throws Exception {
		SQLiteDatabase dbr = null;
		SQLiteDatabase dbl = null;
		
		try {
			dbr = ctx.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
			dbl = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
			
	   		ImportadorTabelas importar = new ImportadorTabelas(dbr,dbl) {
	   			@Override
				public void onLinhaDaTabela(String tabela,int cont,int numero) {
	   				// Skips reporting for tables with no rows, avoiding a division by zero; e.g.
	   				// row 50 of 200 reports 25.
	   				if(numero > 0) {
	   					publishProgress("Importando Tabelas: " + tabela,"" + cont*100/numero);
	   				}
	   			}
			};
	   		
			importar.importarTabelasPadraoViaSQL();
			importar.importarTabelaCliente();
			importar.importarTabelaMensagem();
			importar.importarCamposConf();
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
		finally {
			// Both databases are closed whether the import succeeded or failed.
			if(dbr != null) {
				dbr.close();
			}
			if(dbl != null) {
				dbl.close();
			}
		}
	}
	
	private void baixarBancoDeDados() throws Exception
	{
		baixarArquivo(urlRCA,nomeArquivo.Zip());
	}
		
	private void baixarImagemAbertura() throws Exception {
		RepositorioConfiguracaoLocal repositorioConfiguracaoLocal = new RepositorioConfiguracaoLocal(ctx);
		try {
		ConfiguracaoLocal configAtual = repositorioConfiguracaoLocal.buscarConf();
		
		RepositorioConfiguracaoRemota r = new RepositorioConfiguracaoRemota(ctx);
		ConfiguracaoRemota configRetornada = r.buscarConf();
		r.fechar();
		
		// Downloads only when the image URL changed, ignoring case. The new URL is saved even when
		// it is not valid and nothing was downloaded, so the same value is not retried.
		if(!configAtual.UrlImagem().equalsIgnoreCase(configRetornada.UrlImagem())) {
			if(configRetornada.possuiURLImagemValida()) {
				baixarArquivo(configAtual.UrlHttp() + configRetornada.UrlImagem().toLowerCase(),"imagemAbertura.jpeg");
			}
			configAtual.setUrlImagem(configRetornada.UrlImagem());
			repositorioConfiguracaoLocal.salvar(configAtual);
		}
		} finally {
			// The local repository is closed here, while the remote one is closed right after its
			// read above.
			repositorioConfiguracaoLocal.fechar();
		}
	}
}
