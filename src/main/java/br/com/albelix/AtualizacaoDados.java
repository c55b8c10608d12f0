/*
 * Lets the user refresh the local sales data and, when the server reports a different app version,
 * download and install a new APK. For a data refresh, onItemClick checks connectivity and that no
 * client records are pending. An inline task then loads the configuration and resolves the
 * download address into urlRCA. DownloadDados downloads that file into the databases directory,
 * unzips or renames it to "dbr", copies its tables into "dbl" and shows a summary. DownloadVersao
 * saves the APK to external storage and opens the installer. Both download tasks report progress
 * into mProgressDialog, which exists only after showDialog(DIALOG_DOWNLOAD_PROGRESS) has run in
 * their onPreExecute.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.albelix.IView.AtualizacaoIView;
import br.com.albelix.LibAuxiliares.Config;
import br.com.albelix.LibAuxiliares.DownloaderBancoDeDados;
import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.adapters.MenuAdapter;
import br.com.albelix.atualizacao.dados.ImportadorTabelas;
import br.com.albelix.controles.AtualizacaoControle;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.visual.ListaMenu;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AtualizacaoDados extends Activity implements AdapterView.OnItemClickListener, AtualizacaoIView {
	/**
	 * These values are the list positions handled in onItemClick; the version item occupies
	 * position 1 only when filtrar finds the versions differ.
	 */
	public static final int ATUALIZAR_DADOS = 0;
	public static final int ATUALIZAR_VERSAO = 1;
	/**
	 * Created by onCreateDialog for DIALOG_DOWNLOAD_PROGRESS; onProgressUpdate in both download
	 * tasks writes to it.
	 */
	private ProgressDialog mProgressDialog;

	private RadioButton rbExterna;

	TextView status;

	ProgressDialog telaAguarde;
	/**
	 * Filled by atualizarDados on the background thread and read afterwards by onPostExecute and
	 * by every step of DownloadDados.
	 */
	public String urlRCA;

	/** Progress dialog type (0 - for Horizontal progress bar) */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int DIALOG_AGUARDE_PROGRESS = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atualizacao_dados);

		filtrar();

	}// final ao Oncreate

	/**
	 * Rebuilds the menu; called from onCreate and again after a successful refresh so the version
	 * item reflects the newly loaded configuration.
	 */
	void filtrar() {
		ListView lista = (ListView) findViewById(R.atualiz.listaMenu);

		rbExterna = (RadioButton) findViewById(R.atualiz.rbExterna);

		// Only digits are compared, so "1.2.3" and "v1.2.3" both become "123" and count as the
		// same version.
		String versao_palm = getString(R.string.versao).replaceAll("[^0-9]", "");
		String versao_server = AtualizacaoControle.get(this).getConfigRemoto().VersaoServer().replaceAll("[^0-9]", "");
		Log.i("atualizacaodados", " versao palm :" + versao_palm);
		Log.i("atualizacaodados", " versao server :" + versao_server);

		Menu[] menu_data;

		// On these digit-only strings, equalsIgnoreCase acts as plain equality; any difference
		// adds the "Atualizar Versão" entry.
		if (!versao_palm.equalsIgnoreCase(versao_server)) {
			menu_data = new Menu[] { new Menu(R.drawable.download_database, "Atualizar Dados", ""),
					new Menu(R.drawable.downloa_versao, "Atualizar Versão", "") };
		} else {
			menu_data = new Menu[] { new Menu(R.drawable.download_database, "Atualizar Dados", ""), };
		}

		MenuAdapter adapter = new MenuAdapter(this, R.layout.lista_menu_row, menu_data);

		lista.setAdapter(adapter);
		lista.setOnItemClickListener(this);

		// Used by the version flow for status text and by DownloadDados for the final counts.
		status = (TextView) findViewById(R.atualiz.Status);

	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// somente atualiza se estiver conectado com a internet
		if (Global.isOnline(this)) {
			switch (position) {
			// iniciando atualização de dados
			case ATUALIZAR_DADOS:
				// A refresh is refused while getCountClientesLiberadas reports any client records,
				// which the message describes as not yet sent.
				if (ModeloCliente.getCountClientesLiberadas(this) > 0) {
					new Mensagem() {
					}.show(this, "Aviso",
							"Atualização não permitida\n Existem dados de clientes que ainda não foram enviados.",
							R.drawable.ic_delete);
				} else {
					System.out.println("Iniciando atualização");
					iniciarAtualizacaoDados();
				}
				break;

			// iniciando atualizacao versao
			case ATUALIZAR_VERSAO:
				iniciarAtualizacaoVersao();
				break;
			default:
				break;
			}
		} else {
			new Mensagem() {
			}.show(this, "Aviso",
					"Sem conexão com internet.\nVerifique se seu aparelho está conectado e tente novamente.",
					R.drawable.ic_delete);
		}
	}

	// cria uma asyntask para baixar os dados do Webservice
	private void iniciarAtualizacaoDados() {

		// First phase: the background step resolves the download address, and onPostExecute chains
		// DownloadDados only when no error text was collected.
		new AsyncTask<String, String, String>() {
			// dados de resposta da primeira parte (baixar dados do
			// WebService)
			// se fique em branco significa que foi baixado com sucesso,
			// senao exiba um alerta
			String mens_erro = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(DIALOG_AGUARDE_PROGRESS);
			};

			@Override
			protected void onProgressUpdate(String... progress) {
			}

			/** Executado em uma thread de fundo **/
			@Override
			protected String doInBackground(String... url) {
				try {
					System.out.println("antes de obter as configurações");
					// The configuration is loaded with the internal/external choice before the
					// data URL is read from the same controller.
					AtualizacaoControle.get(AtualizacaoDados.this).carregaConfiguracoes(rbExterna.isChecked());

					atualizarDados(AtualizacaoControle.get(AtualizacaoDados.this).getUrlDados());
				} catch (Exception e) {
					// String.valueOf turns a null exception message into the text "null" for the
					// log.
					Log.e("albelix", String.valueOf(e.getMessage()));
					mens_erro += "Erro ao obter atualização: " + e.getMessage();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String unused) {
				// fecha o dialog de progresso
				dismissDialog(DIALOG_AGUARDE_PROGRESS);

				// An empty mens_erro means atualizarDados returned normally and urlRCA was
				// assigned.
				if (mens_erro.length() <= 0) {
					if (urlRCA.length() > 0)
						new DownloadDados().execute(urlRCA);
					else
						new Mensagem() {
						}.show(AtualizacaoDados.this, "Info", "Erro ao Baixar Dados");

				} else
					new Mensagem() {
					}.show(AtualizacaoDados.this, "Erro", mens_erro, R.drawable.ic_delete);
			}

		}.execute();

		// Runs at once, before the task finishes, because execute returns immediately.
		System.out.println("despois de iniciar a atualização");
	}

	protected void iniciarAtualizacaoVersao() {
		status.setText("Preparando atualização. Aguarde...");

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// An empty version URL shows an info message and starts no download.
		String url_versao = AtualizacaoControle.get(this).getUrlVersao();

		if (url_versao.length() > 0) {
			Log.i("albelix", "Início download da versao em : " + url_versao);
			status.setText("");
			new DownloadVersao().execute(url_versao);
		} else
			new Mensagem() {
			}.show(AtualizacaoDados.this, "Info", "Erro ao Atualizar versao");

	}

	/**
	 * Runs on the background thread; when obterLinkArquivo returns false, its collected errors
	 * become the exception message, which the caller appends to mens_erro.
	 */
	protected void atualizarDados(String urlDados) throws Exception, RuntimeException {

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		if (!DownloaderBancoDeDados.obterLinkArquivo(urlDados)) {
			throw new Exception(DownloaderBancoDeDados.getErros());
		}
		urlRCA = DownloaderBancoDeDados.getURLGerada().toString();

	}

	/**
	 * Second phase: download, extraction or rename, then import, in that order; the first
	 * exception stops the chain and its message is shown in onPostExecute.
	 */
	class DownloadDados extends AsyncTask<String, String, String> {
		String mensagem_erro = "";

		/**
		 * The file ends up here under the name "dbr", so openOrCreateDatabase("dbr") in
		 * importarTabelas opens the downloaded data.
		 */
		final String dir_dos_database = "/data/data/br.com.albelix/databases/";
		String fileName, fileNameZip;

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared on each run so a previous failure is not shown again.
			mensagem_erro = "";
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
			// fileNameZip is the downloaded file; fileName is the extracted or renamed file before
			// it becomes "dbr".
			fileName = AtualizacaoControle.get(AtualizacaoDados.this).getFileName();
			fileNameZip = AtualizacaoControle.get(AtualizacaoDados.this).getFileNameZip();

		};

		/**
		 * Copies until read returns -1, then closes both streams; out is closed even if closing in
		 * throws.
		 */
		public final void copyInputStream(InputStream in, OutputStream out) throws IOException {
			byte[] buffer = new byte[1024];
			int len;

			try {
			while ((len = in.read(buffer)) >= 0) {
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

		protected void descompactarArquivo() throws Exception {
			String log = "";
			/* descompactar os arquivos */
			publishProgress("Descompactando Arquivo. Aguarde...", "100", "100", "100");
			try {
				Log.d("albelix", "descompactando");
				log += "descompactando";
				// The URL text decides the path: containing ".zip" means extract, otherwise the
				// downloaded file is only renamed.
				if (urlRCA.contains(".zip")) {
					log += "arquivo Zip";
					ZipFile zf;

					zf = new ZipFile(new File(dir_dos_database + fileNameZip)); // arquivo zip obtido
					try {
					Enumeration<?> lista = zf.entries(); // obtém as entradas do
					// arquivo

					while (lista.hasMoreElements()) {
						// Every entry is written to the same fileName, so with several entries
						// only the last one's content remains.
						ZipEntry ze = (ZipEntry) lista.nextElement();

						System.out.println("Extracting file: " + ze.getName());

						// cria o arquivo em disco.
						copyInputStream(
								zf.getInputStream(ze),
								new BufferedOutputStream(new FileOutputStream(dir_dos_database + fileName)));

					}
					} finally {
						zf.close();
					}
				} else {
					log += "arquivo comum";
					log += "renomeando de " + fileNameZip + " para " + fileName;
					// Metodo com shell : renomeando o arquivo original
					Process p = Runtime.getRuntime().exec(
							"mv " + dir_dos_database + fileNameZip + " " + dir_dos_database + "" + fileName);
					p.waitFor();

				}

				log += "renomeando de " + fileName + " para dbr";
				// Metodo com shell : renomeando o arquivo extraído
				Process p = Runtime.getRuntime().exec("mv " + dir_dos_database + fileName + " " + dir_dos_database + "" + "dbr");
				if (p.waitFor() != 0)
					throw new IOException("mv para dbr falhou");

			} catch (Exception ex) {

				// Prefixes the step trail, for example "descompactandoarquivo Zip renomeando de
				// ... para dbr", so the shown message tells how far extraction got.
				throw new Exception(log + " " + ex.getMessage());
			}
		}

		/**
		 * Fetches urlRCA with GET and streams the body into fileNameZip in the databases
		 * directory.
		 */
		protected void baixarArquivo() throws Exception {

			URL endereco = new URL(urlRCA);

			HttpURLConnection conexao = (HttpURLConnection) endereco.openConnection();
			conexao.setRequestMethod("GET");
			FileOutputStream saida = null;
			InputStream in = null;
			try {
			conexao.connect();

			// pega o tamanho dos arquivo
			int lenghtOfFile = conexao.getContentLength();

			// cria o arquivo em disco
			saida = new FileOutputStream(new File(dir_dos_database, fileNameZip));

			// arquivo que foi baixado
			in = conexao.getInputStream();

			int lido = 0;
			byte[] buffer = new byte[1024];
			long total = 0;

			// The loop stops when read returns 0 or -1.
			while ((lido = in.read(buffer)) > 0) {
				total += lido;
				// The percentage is computed in long to avoid overflow: 512000 of 2048000 bytes
				// gives 25. When the server sends no length (-1), 0 is reported.
				publishProgress("Atualizando. Aguarde...", "" + (lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0), "" + lenghtOfFile,
						"" + total);
				saida.write(buffer, 0, lido);
			}

			publishProgress("Finalizando Download. Aguarde...", "" + (lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0),
					"" + lenghtOfFile, "" + total);
			} finally {
				// Closes the input, then the file, then disconnects; each runs even if the
				// previous close throws.
				try {
					if (in != null) in.close();
				} finally {
					try {
						if (saida != null) saida.close();
					} finally {
						conexao.disconnect();
					}
				}
			}
		}

		/**
		 * Opens the downloaded "dbr" as the source and the local "dbl" as the target, then runs
		 * the three imports in sequence.
		 */
		protected void importarTabelas() throws Exception {

			SQLiteDatabase dbr = null, dbl = null;
			try {

				dbr = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
				dbl = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

				ImportadorTabelas imptab = new ImportadorTabelas(dbr, dbl) {

					@Override
					public void onLinhaDaTabela(String descricao, int current_reg, int total_reg) {
						if (total_reg > 0) {
							// Sends only message and percent, for example row 150 of 600 gives 25;
							// zero totals publish nothing.
							publishProgress("Importando Tabelas: " + descricao, "" + ((current_reg * 100) / total_reg));
						}
					}

				};
				imptab.importarTabelasPadraoViaSQL();
				imptab.importarTabelaCliente();
				imptab.importarTabelaMensagem();
			} catch (Exception e) {

				System.out.println(e.getMessage());
				// Rethrown so doInBackground records the message; the finally block still closes
				// both databases.
				throw e; // sobe a exceção para o outro nivel

			} finally {
				if (dbr != null)
					dbr.close();
				if (dbl != null)
					dbl.close();
			}

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// progress[1] must be an integer string, or parseInt throws on the UI thread.
			Log.d("albelix", progress[1]);
			mProgressDialog.setMessage(progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[1]));

		}

		@Override
		protected String doInBackground(String... url) {
			try {
				baixarArquivo();
				descompactarArquivo();
				importarTabelas();
			} catch (UnknownHostException e) {
				Log.d("albelix", " Erro do inbackground " + e.getMessage());
				mensagem_erro += "O Endereço do arquivo está incorreto ou inacessível: " + e.getMessage();
			} catch (Exception e) {
				Log.d("albelix", " Erro do inbackground " + e.getMessage());
				mensagem_erro += e.getMessage();
			}

			// The result is unused; success or failure is carried by mensagem_erro.
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			SQLiteDatabase db = null;
			try {
				Log.i("albelix", "Finalizando");
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

				if (mensagem_erro.length() > 0)
					new Mensagem() {
					}.show(AtualizacaoDados.this, "Erro", mensagem_erro, R.drawable.ic_delete);
				else {

					SQLiteDatabase dbl = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
					// Stores the current date in conf.conf_dt_ua of the local database.
					dbl.execSQL("update conf set conf_dt_ua = '" + Global.getDataAtual() + "' ");
					dbl.close();

					String sta = "\n";
					sta += "Atualização concluída!\n";
					sta += "\n";
					db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
					// The three subqueries return exactly one row, so moveToFirst always finds
					// data.
					String sql = "select (select count(procod) from produto) as qtpro, "
							+ "(select count(clicod) from cliente) as qtcli, "
							+ "(select count(distinct precolpcod) from preco) as qtlp  ";

					Cursor cursor = db.rawQuery(sql, null);
					cursor.moveToFirst();
					sta += "Número de Clientes: " + cursor.getString(cursor.getColumnIndex("qtcli"));
					sta += "\n";
					sta += "Número de Produtos: " + cursor.getString(cursor.getColumnIndex("qtpro"));
					sta += "\n";
					// Counts distinct price-list codes in the preco table.
					sta += "Número de Livro: " + cursor.getString(cursor.getColumnIndex("qtlp"));
					sta += "\n";
					cursor.close();

					status.setText(sta);
					filtrar();

					AlertDialog.Builder ab = new AlertDialog.Builder(AtualizacaoDados.this);
					ab.setTitle("Aviso!");
					ab.setIcon(R.drawable.ic_info);
					ab.setMessage("Atualização concluída com sucesso!");
					// Config.buscarDados runs before the confirmation dialog is shown.
					Config.buscarDados(AtualizacaoDados.this);
					ab.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					ab.show();

				}
			} catch (Exception e) {
				// Any failure while stamping the date or reading the counts is reported here
				// instead of crashing the activity.
				Log.e("albelix", "Erro ao criar/abrir banco: " + e.getMessage());
				new Mensagem() {
				}.show(AtualizacaoDados.this, "Erro", "Erro ao criar/abrir banco: " + e.getMessage(), R.drawable.ic_delete);
			} finally {
				if (db != null)
					db.close();
			}

		}
	}// final a asyntask DownloadDados

	/**
	 * Downloads the APK from the URL given to execute and, if the download completes, hands the
	 * file to the package installer.
	 */
	class DownloadVersao extends AsyncTask<String, String, String> {

		private String dir_local_albelix_apk;

		private boolean baixou = false;
		private String msg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showDialog(DIALOG_DOWNLOAD_PROGRESS);

			// The APK is saved in the root of external storage as albelix.apk.
			dir_local_albelix_apk = Environment.getExternalStorageDirectory().getPath() + "/albelix.apk";

		}

		@Override
		protected String doInBackground(String... url) {
			int count;
			try {
				URL url_apk = new URL(url[0]);
				URLConnection conexion = url_apk.openConnection();
				// The 3-second connect timeout applies only to this connection, used for the
				// length; the data is read through a second connection from openStream.
				conexion.setConnectTimeout(3000); // 3 segundos
				conexion.connect();
				// obtem o tamanho do apk
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream input = new BufferedInputStream(url_apk.openStream());
				try {
				OutputStream output = new FileOutputStream(dir_local_albelix_apk);
				try {

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				} finally {
				output.close();
				}
				} finally {
				input.close();
				}

				// Set only after both streams closed without an exception.
				baixou = true;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				msg = "Erro ao baixar arquivo.\n" + e.getMessage();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));

		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

			if (baixou) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The APK MIME type makes the system open its package installer for the file.
				intent.setDataAndType(Uri.fromFile(new File(dir_local_albelix_apk)), "application/vnd.android.package-archive");
				startActivity(intent);
			} else
				new Mensagem() {
				}.show(AtualizacaoDados.this, "Erro", msg);

		}
	}

	/**
	 * back button listernar executado sempre que clicado no botão voltar
	 */
	@Override
	public void onBackPressed() {
		// Back always returns to ListaMenu and closes this screen.
		startActivity(new Intent(AtualizacaoDados.this, ListaMenu.class));
		finish();
	}

	/** Creates a directory if one does not exist by the specified name */
	public void checkAndCreateDirectory(String dirName) {
		// The path is joined by string concatenation, so dirName needs a leading "/": "/albelix"
		// gives the root path followed by "/albelix".
		File rootDir = Environment.getExternalStorageDirectory();
		File new_dir = new File(rootDir + dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Horizontal bar from 0 to 100, matching the percentages the download tasks publish.
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Atualizando. Aguarde...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();

			return mProgressDialog;

		// Spinner shown while the download address is being resolved.
		case DIALOG_AGUARDE_PROGRESS: // we set this to 1
			telaAguarde = new ProgressDialog(this);
			telaAguarde.setCancelable(true);
			telaAguarde.setMessage("Iniciando Atualização. Aguarde...");
			telaAguarde.show();

			return telaAguarde;

		default:
			// Unknown ids produce no dialog.
			return null;
		}
	}
}
