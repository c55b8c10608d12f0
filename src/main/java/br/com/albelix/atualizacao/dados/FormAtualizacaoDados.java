/*
 * Android screen that refreshes the device's data or downloads a new app package. onCreate loads
 * the local configuration and builds the menu. "Atualizar Dados" is always offered, and "Atualizar
 * Versão" only when the device version string differs from the server's. A data update runs in two
 * stages: a background task resolves a download URL into urlRCA, then
 * DownloadDadosFormAtualizacaoDados fetches the data, records the update date, shows row counts
 * and rebuilds the menu. A version update saves an .apk to external storage and hands it to the
 * package installer. Progress callbacks write to mProgressDialog, which onCreateDialog creates, so
 * showDialog must run before any progress is published.
 */
package br.com.albelix.atualizacao.dados;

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
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.albelix.IView.AtualizacaoIView;
import br.com.albelix.LibAuxiliares.DownloaderBancoDeDados;
import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.Menu;
import br.com.albelix.R;
import br.com.albelix.adapters.MenuAdapter;
import br.com.albelix.controles.AtualizacaoControle;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.local.TipoConexao;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.visual.ListaMenu;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FormAtualizacaoDados extends Activity implements
		AdapterView.OnItemClickListener, AtualizacaoIView, CompoundButton.OnCheckedChangeListener {

	/**
	 * Loaded once in onCreate; the rbExterna toggle changes its connection type and saves it
	 * through repConf.
	 */
	private ConfiguracaoLocal Conf;
	private RepositorioConfiguracaoLocal repConf;
	/**
	 * The ATUALIZAR_* values double as list positions, which the switch in onItemClick relies on.
	 */
	private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private static final int DIALOG_AGUARDE_PROGRESS = 1;
	private static final int ATUALIZAR_DADOS = 0;
	private static final int ATUALIZAR_VERSAO = 1;
	/**
	 * mProgressDialog is assigned only in onCreateDialog, so it is null until
	 * DIALOG_DOWNLOAD_PROGRESS has been shown once.
	 */
	private ProgressDialog telaAguarde, mProgressDialog;
	private TextView status;
	/**
	 * Written by atualizarDados on the background thread and read in the first task's
	 * onPostExecute on the UI thread.
	 */
	private String urlRCA;
	private AtualizacaoControle c;
	private RadioButton rbExterna,rbInterna;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Conf and c must exist before filtrar, which reads the connection type and the server
		// version.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_atualiz);
		repConf = new RepositorioConfiguracaoLocal(this);
		Conf = repConf.buscarConf();
		c = new AtualizacaoControle(this);
		filtrar();
	}
	
	/**
	 * Also called after a successful data update, so the menu is rebuilt against the freshly
	 * loaded server version.
	 */
	private void filtrar() {
		ListView lista = (ListView) findViewById(R.id.listaMenu);

		rbExterna = (RadioButton) findViewById(R.id.rbExterna);	
		// The listener is attached before setChecked, so the call below may fire onCheckedChanged,
		// which saves the type that matches the state just set.
		rbExterna.setOnCheckedChangeListener(this);
		
		rbExterna.setChecked(Conf.TipoConexaoAtual() == TipoConexao.EXTERNA);
		
		// rbInterna has no listener; only rbExterna's state drives the saved connection type.
		rbInterna = (RadioButton) findViewById(R.id.rbInterna);
		rbInterna.setChecked(Conf.TipoConexaoAtual() == TipoConexao.INTERNA);
		
		String versao1 = Global.Versao(this);
		String versao2 = c.getConfigRemoto().VersaoServer();
		Log.i("atualizacaodados"," versao palm :" + versao1);
		Log.i("atualizacaodados"," versao server :" + versao2);
		
		Menu[] menus = null;
		// The comparison ignores case, so "1.2" and "1.3" give two items, while "1.2" and "1.2"
		// give one.
		if (!versao1.equalsIgnoreCase(versao2)) {
			menus = new Menu[2];
			menus[ATUALIZAR_DADOS] = new Menu(1, R.drawable.download_database,
					"Atualizar Dados", "");
			menus[ATUALIZAR_VERSAO] = new Menu(2, R.drawable.downloa_versao,
					"Atualizar Versão", "");
		} else {
			// The single item sits at position 0, which equals ATUALIZAR_DADOS, so the click
			// switch still maps it correctly.
			menus = new Menu[1];
			menus[0] = new Menu(1, R.drawable.download_database,
					"Atualizar Dados", "");
		}

		lista.setAdapter(new MenuAdapter(this, R.layout.lista_menu_row, menus));
		lista.setOnItemClickListener(this);
		
		status = (TextView) findViewById(R.id.Status);
	}


	@Override
	public void onItemClick(AdapterView<?> lista, View view, int posicao, long id) {
		// Each refusal is thrown as an Exception so that the single catch below shows its text in
		// a dialog.
		try {
			
			if (!Global.isOnline(this)) 
				throw new Exception("Sem conexão com internet.\nVerifique se seu aparelho está conectado e tente novamente.");
			
			switch (posicao) {
			case ATUALIZAR_DADOS:
				{
					// The data update is refused while getCountClientesLiberadas reports any
					// record, since the message says client data has not been sent yet.
					if (
							ModeloCliente.getCountClientesLiberadas(this) > 0
							) {
						throw new Exception("Atualização não permitida\n Existem dados de clientes que ainda não foram enviados.");
					}
					System.out.println("Iniciando atualização");
					iniciarAtualizacaoDados();
				}
				break;
			case ATUALIZAR_VERSAO:
				iniciarAtualizacaoVersao();
				break;

			default:
				break;
			}

		} catch (Exception e) {
			new Mensagem() {
			}.show(this, "Aviso", e.getMessage(),
					R.drawable.ic_delete);
		}
	}

	/**
	 * Stage one only finds the download URL in the background; the actual download starts from
	 * onPostExecute once urlRCA is known.
	 */
	private void iniciarAtualizacaoDados() {
		new AsyncTask<String, String, String>() {

			// Collects the background error text; onPostExecute checks it on the UI thread.
			String mens_erro = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(DIALOG_AGUARDE_PROGRESS);
			}

			@Override
			protected String doInBackground(String... arg0) {
				try {
					System.out.println("antes de obter as configurações");
					// The connection type is read from the radio button at the time of the click,
					// not from the saved Conf.
					c.carregaConfiguracoes(rbExterna.isChecked());
					atualizarDados(c.getUrlDados());
				} catch (Exception e) {
					Log.e("albelix", String.valueOf(e.getMessage()));
					mens_erro += "Erro ao obter atualização: " + e.getMessage();
				}
				// The result is unused; outcomes travel through mens_erro and urlRCA.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// The dialog is dismissed first so it closes on both the error path and the
				// success path.
				dismissDialog(DIALOG_AGUARDE_PROGRESS);
				try {
					if (mens_erro.length() > 0)
						throw new Exception(mens_erro);

					// An empty URL counts as a failure and ends in "Erro ao Baixar Dados".
					if (urlRCA.length() > 0) {
						String nomeArquivo = c.NomeArquivo();
						new FormAtualizacaoDados.DownloadDadosFormAtualizacaoDados(
									FormAtualizacaoDados.this,
									new NomeArquivo(nomeArquivo),
									urlRCA).execute();
					} else {
						throw new Exception("Erro ao Baixar Dados");
					}

				} catch (Exception e) {
					new Mensagem() {}.show(FormAtualizacaoDados.this,
							"Erro", e.getMessage(), R.drawable.ic_delete);
				}
			}

			@Override
			protected void onProgressUpdate(String... values) {
			}
		}.execute();
		System.out.println("despois de iniciar a atualização");
	}

	/**
	 * Runs on the UI thread. permitAll lifts the thread policy so that whatever getUrlVersao does
	 * here is not blocked.
	 */
	private void iniciarAtualizacaoVersao() {
		status.setText("Preparando atualização. Aguarde...");
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());

		String urlVersao = c.getUrlVersao();
		if (urlVersao.length() > 0) {
			Log.i("albelix", "Início download da versao em : " + urlVersao);

			status.setText("");

			new FormAtualizacaoDados.DownloadVersao().execute(new String[] { urlVersao });
		} else {
			new Mensagem() {
			}.show(FormAtualizacaoDados.this, "Info", "Erro ao Atualizar versao");
		}
	}

	/**
	 * Called from doInBackground. StrictMode policies are per thread, so this relaxes the worker
	 * thread only. The result is passed back through urlRCA rather than returned.
	 */
	private void atualizarDados(String url) throws Exception, RuntimeException {

		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());

		TipoConexao tipoCon = rbExterna.isChecked() ? TipoConexao.EXTERNA : TipoConexao.INTERNA;
		
		DownloaderBancoDeDados downloader = new DownloaderBancoDeDados(this,
						url);
		urlRCA = downloader.Url(tipoCon);
	}

	//<editor-fold defaultstate="collapsed" desc="DownloadVersao">
	private class DownloadVersao extends AsyncTask<String, String, String> {
		private String dir_local_albelix_apk;
		private boolean baixou = false;
		private String msg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
			// Fixed target path. Each version download overwrites the same albelix.apk at the
			// external storage root.
			dir_local_albelix_apk = Environment
					.getExternalStorageDirectory().getPath()
					+ "/albelix.apk";
		}

		@Override
		protected String doInBackground(String... singleParamType) {
			try {
				URL fonte = new URL(singleParamType[0]);

				URLConnection con = fonte.openConnection();

				// Define um geral tempo de encerramento da conexão  
				con.setConnectTimeout(3000);  
				// The connection is opened here to read the reported length.
				con.connect();
				// get content length (not always reliable)
				int lenghtOfFile = con.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream entrada = new BufferedInputStream(fonte
						.openStream());
				try {
				// Output stream
				OutputStream out = new FileOutputStream(
						dir_local_albelix_apk);
				try {
				byte data[] = new byte[1024];
				long total = 0;

				int count;
				while ((count = entrada.read(data)) != -1) {
					total += count;
					// Skipping progress when the length is unknown avoids dividing by zero. total
					// is a long, so total*100 cannot overflow; 2048 of 4096 bytes reports 50.
					if (lenghtOfFile > 0) {
						publishProgress(""
								+ (int) ((total * 100) / lenghtOfFile));
					}
					out.write(data, 0, count);
				}

				out.flush();
				} finally {
				out.close();
				}
				} finally {
				entrada.close();
				}

				// Set only after every byte has been written and both streams closed, so a partial
				// file never reaches the installer.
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
				// ACTION_VIEW with the package-archive MIME type asks the system to open its
				// installer on the downloaded file.
				intent.setDataAndType(Uri.fromFile(new File(dir_local_albelix_apk)), "application/vnd.android.package-archive");
				startActivity(intent);
			} else {
				new Mensagem() {
				}.show(FormAtualizacaoDados.this, "Erro", msg);
			}
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="DownloadDadosFormAtualizacaoDados">
	private class DownloadDadosFormAtualizacaoDados extends DownloadDados {

		private DownloadDadosFormAtualizacaoDados(Context context,
				NomeArquivo ArquivoRCA, String urlRCA) {
			// Uses the NomeArquivo and URL that the first task's onPostExecute resolved.
			super(context, ArquivoRCA, urlRCA);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared progress dialog must be shown before DownloadDados publishes progress, or
			// mProgressDialog could still be null.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("albelix", progress[1]);
			mProgressDialog.setMessage(progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[1]));
		}

        /**
         * Reads a fresh configuration through its own repository, stamps the update date, saves it
         * and closes only that repository, leaving repConf open.
         */
        private void definirDataDaUltimaAtualizacao() {
            RepositorioConfiguracaoLocal rconf =
                    new RepositorioConfiguracaoLocal(FormAtualizacaoDados.this);
            ConfiguracaoLocal conf = rconf.buscarConf();
            conf.ConfAtualizacao().atualizarDataUltimaAtualizacao();
            rconf.salvar(conf);
            rconf.fechar();
        }

        @Override
		protected void onPostExecute(String unused) {
			SQLiteDatabase db = null;
            // This local Cursor c hides the AtualizacaoControle field c within this method.
            Cursor c = null;
            try {
				Log.i("albelix", "Finalizando");
				FormAtualizacaoDados.this.dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				// A non-empty MensagemErro from DownloadDados means failure; the date is then left
				// unchanged.
				if (this.MensagemErro().length() > 0) {
					new Mensagem() {
					}.show(FormAtualizacaoDados.this, "Erro",
							this.MensagemErro(), R.drawable.ic_delete);
				} else {
                    this.definirDataDaUltimaAtualizacao();

					String msg = "\nAtualização concluída!\n" + "\n";
					db = openOrCreateDatabase("dbr", 0, null);
					// Three scalar subqueries always yield exactly one row, so moveToFirst finds
					// data even when the tables are empty. qtlp counts distinct price-list codes.
					c = db.rawQuery(
									"select "
											+ "(select count(procod) from produto) as qtpro, "
											+ "(select count(clicod) from cliente) as qtcli, "
											+ "(select count(distinct precolpcod) from preco) as qtlp "
											, null);
					c.moveToFirst();
					msg += "Número de Clientes: " + c.getString(c.getColumnIndex("qtcli"))+"\n";
					msg += "Número de Produtos: " + c.getString(c.getColumnIndex("qtpro"))+"\n";
					msg += "Número de Livro: " + c.getString(c.getColumnIndex("qtlp"))+"\n";

					c.close();
					status.setText(msg);
					
					
					// Rebuilds the menu so the "Atualizar Versão" item appears or disappears
					// according to the new server version.
					filtrar();
										
					AlertDialog.Builder builder = new AlertDialog.Builder(FormAtualizacaoDados.this);
					builder.setTitle("Aviso!");
					builder.setIcon(R.drawable.ic_info);
					builder.setMessage("Atualização concluída com sucesso!");
					
					// Define um botão neutro que fecha o aviso
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							 arg0.cancel();
						}
					});
					builder.show();					
				}
			} catch (Exception e) {
                Log.e("albelix", "Erro ao criar/abrir banco: " + e.getMessage());
                new Mensagem() {
                }.show(FormAtualizacaoDados.this, "Erro",
                        "Erro ao criar/abrir banco: " + e.getMessage(), R.drawable.ic_delete);
            } finally{
                // db is closed whether counting succeeded or failed; it stays null if the error
                // path ran.
                if(db != null) db.close();
            }
		}

	}
	//</editor-fold>

	@Override
	public void onCheckedChanged(CompoundButton botao, boolean isChecked) {
		// Only rbExterna registers this listener. Unchecking it stores INTERNA, and each change is
		// saved immediately.
		if (botao.getId() == rbExterna.getId()) {
			Conf.setTipoConexaoAtual(
					isChecked
					? TipoConexao.EXTERNA
					: TipoConexao.INTERNA);
			
			repConf.salvar(Conf);
		}		
	}
	
	@Override
    public void onBackPressed() {
		// Closes the activity's repository and returns to ListaMenu explicitly instead of relying
		// on the default back behaviour.
		repConf.fechar();
		startActivity(new Intent(this,ListaMenu.class));
		finish();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Atualizando. Aguarde...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);			
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		case DIALOG_AGUARDE_PROGRESS:
			telaAguarde = new ProgressDialog(this);
			telaAguarde.setCancelable(true);
			telaAguarde.setMessage("Iniciando Atualização. Aguarde...");
			telaAguarde.show();
			return telaAguarde;
		default:
			return null;
		}

	}
}
