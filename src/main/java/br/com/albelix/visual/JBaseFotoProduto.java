/*
 * Shows a product's photo, downloading it first if needed. onCreate opens the local "dbl"
 * database, reads the local configuration, and loads the product whose code arrives in the intent
 * extra "procod". encontrarImagens then looks in Global.dir_das_imagens for a file named after the
 * product's Unico() value with each extension from ExtensaoArquivoFoto. If a file is found,
 * carregarImagem decodes it into myBitmap. Otherwise baixarArquivo asks the user, and
 * DownloadImagem fetches the image from the configured HTTP base in the background. The subclass's
 * carregarLayout runs at the end of each of these paths, sometimes with myBitmap still null.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.foto.ExtensaoArquivoFoto;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.produto.Produto;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioProduto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract public class JBaseFotoProduto extends Activity 
{	
	protected SQLiteDatabase db;
	protected RepositorioProduto repProduto;
	protected Produto produto;
	/**
	 * Read once in onCreate; urlImagem takes the HTTP base from it.
	 */
	ConfiguracaoLocal confLocal;
    protected Bitmap myBitmap;
	/**
	 * Full path of the local image chosen by encontrarImagens. While it is empty, carregarImagem
	 * finds no file and falls back to the placeholder drawable.
	 */
	protected String nome_arquivo="";
	/**
	 * File name with extension but without the directory, e.g. "123.jpg".
	 */
	protected String nome_arquivo_simples="";
	protected ExtensaoArquivoFoto extensoes = new ExtensaoArquivoFoto();
	
	protected File rootDir = Environment.getExternalStorageDirectory(); 

	@Override
	public void onCreate(Bundle extras) 
	{
		super.onCreate(extras);
		// The same database handle feeds the product repository for the whole activity.
		db = openOrCreateDatabase ("dbl", MODE_PRIVATE, null);
		this.repProduto = new RepositorioProduto(db);
		RepositorioConfiguracaoLocal repConfig = new RepositorioConfiguracaoLocal(this);
       	this.confLocal = repConfig.buscarConf();

		// Only the returned configuration object is kept, so the configuration repository is
		// closed right after its single read.
		repConfig.fechar();
		
		// This policy allows any disk or network access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		Intent intent = this.getIntent();
		if (intent != null)
		{
			Bundle b = intent.getExtras();
			
			if (b != null)
			{
				// getLong returns 0 when the key is absent, so the product looked up is then
				// whatever buscar returns for code 0.
				long prod = b.getLong("procod");
				this.produto = this.repProduto.buscar(prod);
				Log.i("albelix", "Produto: "+prod);
			}
		}

		// The network is offered only when no local file matches any extension.
		if (!encontrarImagens())
		{
			baixarArquivo();
		}
		else
		{
			carregarImagem();
		}
	}
	
	
	
	/**
	 * Called after the bitmap is loaded, and also when the user declines the download or it fails. In that
	 * case myBitmap is still null, so implementations must cope with it.
	 */
	protected abstract void carregarLayout();
	
	
	
	private String urlImagem()
	{
		// The result is the configured HTTP base plus "/albelix/imagens/". The file stem and an
		// extension are appended for each attempt.
		return this.confLocal.UrlHttp() + "/albelix/imagens/";
	}
	
	/**
	 * Asks before downloading. OK starts DownloadImagem with the base URL as params[0] and the
	 * product's Unico() value as params[1]. Cancel goes straight to carregarLayout with myBitmap
	 * still null.
	 */
	private void baixarArquivo()
	{
		new Mensagem()
		{
			@Override
			public void onClickOK(DialogInterface dialog, int which)
			{
				String url = urlImagem();
				Log.i("albelix", "getURL: " + url);
				Log.i("albelix", "produto getURL: " + produto.Unico());
				new DownloadImagem().execute(new String[]{url, produto.Unico()});
			}

			@Override
			public void onClickDoCancel(DialogInterface dialog, int which)
			{
				super.onClickDoCancel(dialog, which);
				carregarLayout();
			}
		}.show(this, "Info", "O arquivo de imagem " + produto.Unico() + ".* não está presente no aparelho. Deseja baixar os arquivos agora?", true, true);
		
	}
	
	/**
	 * Decodes nome_arquivo when that file exists, otherwise the sem_imagem resource, then builds
	 * the layout. decodeFile yields null for a file it cannot decode, so myBitmap can still be
	 * null here.
	 */
	private void carregarImagem()
	{
        File imgFile = new File(this.nome_arquivo);
		Log.i("albelix", "Nome imagem: " + imgFile);
        if(imgFile.exists())
        {
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            Log.i("albelix", "Nome imagem carregada1: " + myBitmap);
        }
        else
        {
        	myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sem_imagem);
            Log.i("albelix", "Nome imagem carregada2: " + myBitmap);
        }
        Log.i("albelix", "Nome imagem carregada3: " + myBitmap);
        carregarLayout();
	}
	
	/**
	 * Tries extensions in the order ExtensaoArquivoFoto yields them and stops at the first file
	 * present. Example: stem "123" with extensions jpg then png, and only 123.png on disk, gives
	 * nome_arquivo = dir + "123.png". When nothing matches, it returns false and leaves both name
	 * fields unchanged.
	 */
	private boolean encontrarImagens()
	{
		boolean isOK = false;
		
			for (String extensao: this.extensoes)
			{
				String formato_imagem = this.produto.Unico()+"."+extensao;
				String arquivo = Global.dir_das_imagens+formato_imagem;
				if (arquivoExiste(arquivo))
				{
					this.nome_arquivo_simples = formato_imagem;
					this.nome_arquivo = arquivo;
					Log.i("albelix", "nome_arquivo_simples: "+ this.nome_arquivo_simples);
					Log.i("albelix", "nome_arquivo: "+ this.nome_arquivo);
					return true;
				}
			}
			
		
		return isOK;
	}
	
	private boolean arquivoExiste(String arquivo)
	{
		File f = new File(arquivo);
		return f.exists();
	}

	@Override
	public void onBackPressed() 
	{
		finish();
		// Must follow finish() so the reverse slide animation applies to this exit.
		overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out); 
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    // The activity builds this managed dialog on the first showDialog(0) and then caches it,
	    // so later downloads reuse the same instance kept in mProgressDialog.
	    case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
	        mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage("Baixando arquivo. Aguarde...");
	        mProgressDialog.setIndeterminate(false);
	        mProgressDialog.setMax(100);
	        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        mProgressDialog.setCancelable(true);
	        mProgressDialog.show();
	        return mProgressDialog;
	    default:
	        return null;
	    }
	}

	/**
	 * Created in onCreateDialog and updated by DownloadImagem.onProgressUpdate.
	 */
	protected ProgressDialog mProgressDialog;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	protected class DownloadImagem extends AsyncTask<String, String, String> {

	    /**
	     * Collects exception messages across all attempted extensions; onPostExecute treats any
	     * non-empty value as failure.
	     */
	    String mensagem_erro = "";
	    
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        mensagem_erro="";
	        showDialog(DIALOG_DOWNLOAD_PROGRESS);
	    }

	    @Override
	    protected void onProgressUpdate(String... progress) {
	        // progress[0] is the status text and progress[1] the percentage as a string, both from
	        // doInBackground.
	        Log.d("albelix", progress[1]);
	        mProgressDialog.setMessage(progress[0]);
	        mProgressDialog.setProgress(Integer.parseInt(progress[1]));
	    }

	    @Override
	    protected String doInBackground(String... params) {
	    	mensagem_erro = "";
	    	
	    	boolean isOk = false;
	    	// Each extension is tried in turn, and the loop does not stop after a success, so
	    	// every extension the server provides is saved locally.
	    	for (String extensao: extensoes)
	    	{
	    		try
	    		{
	    			String nome_foto = params[1];
	    	        // Example: base ".../albelix/imagens/", stem "123" and extension "jpg" give
	    	        // ".../albelix/imagens/123.jpg".
	    	        String url = params[0] + nome_foto + "." + extensao;
	    	        System.out.println(url);
	    	        final URL url_foto = new URL(url);
	    	        HttpURLConnection urlConnection = (HttpURLConnection) url_foto.openConnection();
	    	        urlConnection.setRequestMethod("GET");
	    	        urlConnection.setDoInput(true);
	    	        urlConnection.setDoOutput(false);
	    	        urlConnection.setUseCaches (false);
	    	 
	    	        urlConnection.addRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/msword, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/x-shockwave-flash, */*");
	    	        urlConnection.addRequestProperty("Accept-Language","en-us,zh-cn;q=0.5");
	    	        urlConnection.addRequestProperty("Accept-Encoding", "gzip, deflate");
	    	        urlConnection.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0; .NET CLR 2.0.50727; MS-RTC LM 8)");
	    	        urlConnection.connect();
	    	        
	    			InputStream input = null;
	    			OutputStream output = null;
	    			try
	    			{
	    			input = urlConnection.getInputStream();
	    			
	    			String nArquivo = produto.Unico()+"."+extensao;
	    			String caminhoArquivoFoto = Global.dir_das_imagens+nArquivo;
	    			try
	    			{
	    				output = new FileOutputStream(caminhoArquivoFoto);
	    			}
	    			catch (FileNotFoundException fe)
	    			{
	    				// A local write failure is reported as an error, not as a missing server file.
	    				throw new IOException(fe.getMessage());
	    			}
	    			byte data[] = new byte[1024];
	    			long total = 0;
	    			int count;
	    			// The percentage sent on each read is total*100/fileLength; for example, 512
	    			// bytes read of 2048 gives 25.
	    			int fileLength = urlConnection.getContentLength();
	    			
	    			// read returns -1 at end of stream, which ends the copy.
	    			while ((count = input.read(data)) > 0) 
	    			{
	    				total += count;
	    				publishProgress("Baixando Arquivo " + params[1]+"."+extensao + " . Aguarde...", ""+(int)(total * 100 / fileLength));
	    				output.write(data, 0, count);
	    			}

	    			output.close();
	    			// Set only after the whole body has been written for this extension.
	    			isOk = true;
	    			}
	    			finally
	    			{
	    				// Runs whether the copy succeeded or threw. It closes both streams,
	    				// ignoring close errors, and disconnects before the next extension is
	    				// tried.
	    				if (output != null)
	    				{
	    					try { output.close(); } catch (IOException ignorado) { }
	    				}
	    				if (input != null)
	    				{
	    					try { input.close(); } catch (IOException ignorado) { }
	    				}
	    				urlConnection.disconnect();
	    			}
	    		}
	    		catch (FileNotFoundException fnf) 
	            {
	    			Log.d("albelix", "Arquivo "+produto.Unico()+"."+extensao+"não encontrado." + fnf.getMessage());
	            }
	    		catch (Exception e) 
	            {
	    			Log.d("albelix", e.getMessage());
	    			mensagem_erro = mensagem_erro + e.getMessage();
	            }
	    	}
	        
	        
	        
	        // One saved extension is enough to clear errors from the others; otherwise a not-found
	        // note is appended to any collected messages.
	        if (!isOk)
	        {
	        	mensagem_erro = mensagem_erro+"Não foi encontrado nenhum arquivo de imagem para este produto.";
			}
	        else
	        {
				mensagem_erro = "";
			}

	        return null;
	    }

	    @Override
	    protected void onPostExecute(String file_url) 
	    {
	        // dismiss the dialog after the file was downloaded
	    	Log.i("albelix", "Finalizando");
	        // dismissDialog hides the managed dialog but keeps it for the next download.
	        dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

	        // On failure the error is shown and the layout is built without a bitmap. On success,
	        // encontrarImagens rescans the directory so that nome_arquivo points at a downloaded
	        // file before it is decoded.
	        if (mensagem_erro.length() > 0 )
	        {
	        	new Mensagem()
				{
	    		}.show(JBaseFotoProduto.this, "Erro", "Erro ao baixar arquivo: "+mensagem_erro, R.drawable.ic_delete);
	        	carregarLayout();
			}
	        else
	        {
	        	encontrarImagens();
	        	carregarImagem();
			}
			
	    }
	    
	}
}
