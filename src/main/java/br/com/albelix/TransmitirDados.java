/*
 * Shows counts of pending clients, orders, non-sales and outgoing messages, each with a checkbox,
 * and sends the checked categories over a socket in a background task after an online check and
 * user confirmation. The task opens the local database "dbl", runs every send in one transaction,
 * picks the external or internal connection from the radio button, and commits only when sending
 * succeeds. Progress arrives as percentage strings. The result lands in the shared fields mens and
 * mens_erro, and the final dialog returns to ListaMenu.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.ModeloMensagemSaida;
import br.com.albelix.modelos.ModeloNaoVenda;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.transmissao.RemetenteCliente;
import br.com.albelix.transmissao.RemetenteMensagensEntradaLidas;
import br.com.albelix.transmissao.RemetenteMensagensSaida;
import br.com.albelix.transmissao.RemetenteNaoVendas;
import br.com.albelix.transmissao.RemetentePedido;
import br.com.albelix.transmissao.SocketTransmissao;
import br.com.albelix.visual.ListaMenu;

public class TransmitirDados extends Activity implements View.OnClickListener {
	
	/**
	 * Opened for each send in doInBackground and closed in its finally block; it is null until the
	 * first send.
	 */
	private SQLiteDatabase db = null;
	private CheckBox ckbCliente, ckbNaoVendas, ckbPedidos, ckbMensagens;
	private RadioButton rbExterna;
	private ProgressDialog mProgressDialog;
	/**
	 * Id passed to showDialog; onCreateDialog builds the progress dialog only for this id.
	 */
	private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * mens holds the server reply on success and mens_erro collects error text; onPreExecute
	 * clears both and onPostExecute reads them to choose the final dialog.
	 */
	private String mens = "";
	private String mens_erro = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.transmissao);

		// Lifts StrictMode thread restrictions so disk and network calls on the main thread are
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);		

		// Chooses between the external and internal connection settings at send time.
		rbExterna = (RadioButton) findViewById(R.id.rbExterna);
		// Each busca method labels its category with its pending count and unchecks the box when
		// the count is zero, so empty categories are not sent by default.
		buscaDadosClientes();
		buscaDadosPedido();
		buscaDadosMensagens();
		buscaDadosNaoVenda();
		
		Button btnProcessar = (Button) findViewById(R.id.botao);
		btnProcessar.setOnClickListener(this);
	}

	private void buscaDadosNaoVenda() {
		int qtnNaoVendas = ModeloNaoVenda.getCountNaoVendasLiberadas(this);
		TextView txt = (TextView) findViewById(R.id.nao_vendas);
		txt.setText("Não Vendas (" + String.valueOf(qtnNaoVendas) + ") ");
		ckbNaoVendas = (CheckBox) findViewById(R.id.chkNaoVendas);
		
		// Only a zero count changes the box; otherwise it keeps the state the layout gives it.
		if (qtnNaoVendas == 0)
			ckbNaoVendas.setChecked(false);
	}

	private void buscaDadosMensagens() {
		int qtnMensagens = ModeloMensagemSaida.getCountMensNaoEnviadas(this);
		TextView txt = (TextView) findViewById(R.id.mensagens);
		txt.setText("Mensagens (" + String.valueOf(qtnMensagens) + ") ");
		ckbMensagens = (CheckBox) findViewById(R.id.chkMensagens);
		
		if (qtnMensagens == 0)
			ckbMensagens.setChecked(false);
	}

	private void buscaDadosPedido() {
		int qtnPedidos = RepositorioPedido.getCountPedidosLiberados(this);
		TextView txt = (TextView) findViewById(R.id.pedidos);
		txt.setText("Pedidos (" + String.valueOf(qtnPedidos) + ") ");
		ckbPedidos = (CheckBox) findViewById(R.id.chkPedidos);
		
		if (qtnPedidos == 0)
			ckbPedidos.setChecked(false);
	}

	private void buscaDadosClientes() {		
		int qtnClientes = ModeloCliente.getCountClientesLiberadas(this);
		TextView txt = (TextView) findViewById(R.id.cliente);
		txt.setText("Clientes (" + String.valueOf(qtnClientes) + ") ");
		ckbCliente = (CheckBox) findViewById(R.id.chkCliente);
		
		if (qtnClientes == 0)
			ckbCliente.setChecked(false);
	}

	/**
	 * Starts the background send; the returned true does not reflect its outcome.
	 */
	private boolean transmitirDados() {
		EnviarDados en = new EnviarDados();
		en.execute();

		return true;
	}
	
	@Override
	public void onClick(View arg0) {		
		// Without connectivity only a warning is shown; with it, the send starts only after the
		// user confirms.
		if (Global.isOnline(this)) {
			new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int which) {
					transmitirDados();
				}		
			}.show(this, "Transmissão", "Enviar dados?", R.drawable.ic_menu_transmissao, true, true);		
		} else {
			new Mensagem() {} .show(this, "Aviso", "Sem conexão com internet.\n"
					+ "Verifique se seu aparelho está conectado e tente novamente.", R.drawable.ic_delete);			
		}
	}
	
	/**
	 * Back always goes to ListaMenu and finishes this screen instead of returning to the previous
	 * one.
	 */
	public void onBackPressed() {
		Intent iHome = new Intent(this, ListaMenu.class);
		startActivity(iHome);
		finish();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: //Download progress dialog
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Enviando Dados. Aguarde...");
			mProgressDialog.setIndeterminate(true);
			// A max of 100 matches the percentage strings published from onLinhaLida.
			mProgressDialog.setMax(100);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}
	
	private class EnviarDados extends AsyncTask<String, String, String> {
		
		/**
		 * Built in doInBackground; its anonymous subclass forwards line progress to
		 * publishProgress.
		 */
		private SocketTransmissao socket = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog is not cancelable, so the user waits until onPostExecute.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
			
			// Cleared so text from an earlier run cannot carry over into this result.
			mens = "";
			mens_erro = "";
		}

		@Override
		protected String doInBackground(String... f_url) {
			boolean ok = false;
			ConfiguracaoConexao conf_con = null;
			RepositorioConfiguracaoLocal repositorioConfiguracaoLocal = new RepositorioConfiguracaoLocal(TransmitirDados.this); 		
			// If no configuration is found the body is skipped and nothing is sent; both messages
			// stay empty, so onPostExecute reports nothing to send.
			ConfiguracaoLocal conf = repositorioConfiguracaoLocal.buscarConf();
			
			try {
				db = openOrCreateDatabase("dbl", 0, null);
				// All sender writes share this transaction; it commits only if
				// setTransactionSuccessful is reached, and any other endTransaction rolls it back.
				db.beginTransaction();				
				
				if (conf != null) {
					if (rbExterna.isChecked()) {
						conf_con = conf.ConfConexaoExterna(); 				
					} else {
						conf_con = conf.ConfConexaoInterna();			
					}

					// Unchecked categories are passed as null, while the read-incoming-messages
					// sender is passed on every send regardless of the checkboxes.
					socket = new SocketTransmissao(conf_con.Ip(), conf_con.Porta(), db,
									ckbCliente.isChecked() ? new RemetenteCliente(db, "", getBaseContext()): null,
									ckbPedidos.isChecked() ? new RemetentePedido(db, 0, getBaseContext()): null,
									ckbNaoVendas.isChecked() ? new RemetenteNaoVendas(db, 0, getBaseContext()): null,
									ckbMensagens.isChecked() ? new RemetenteMensagensSaida(db, 0, getBaseContext()): null,
									new RemetenteMensagensEntradaLidas(db, 0, getBaseContext())) {					
						
						@Override
						public void onLinhaLida(int linhaLida, int qtnLinhas) {
							publishProgress("" + (int)((linhaLida * 100)/qtnLinhas));
						}
					};
					
					ok = socket.enviarComandos();
					
					if (ok) {
						mens = socket.obterRetorno();
						// Only marks success; the commit happens at endTransaction in the finally
						// block.
						db.setTransactionSuccessful();
					} else {
						// Error text is taken from a static field of SocketTransmissao.
						mens_erro = SocketTransmissao.erros;
						
						if (db.inTransaction())
							db.endTransaction();
					}
				}
			} catch (Exception sqle) {
				if (db.inTransaction())
					db.endTransaction();
				
				// Appends the exception message to any error text already set.
				mens_erro += sqle.getMessage();
			} finally {
				// Ends any open transaction, committing only if it was marked successful, and
				// closes the database on every outcome.
				if (db != null) {
					if (db.inTransaction())
						db.endTransaction();

					db.close();
				}
			}
			
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("albelix", progress[0]);
			
			// The only publishProgress call sends integer text, so parseInt accepts it.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String file_url) {
	        // Error text takes precedence over a server reply; in each branch, pressing OK returns
	        // to ListaMenu.
	        if (mens_erro.length() > 0) {
	        	new Mensagem() {
	    			@Override
	    			public void onClickOK(DialogInterface dialog, int which) {
	    				Intent iHome = new Intent(TransmitirDados.this, ListaMenu.class);
	    				startActivity(iHome);
	    				finish();
	    			}	    			
	    		}.show(TransmitirDados.this, "Erro", mens_erro, R.drawable.ic_delete);
			} else if (mens.length() > 0) {
				new Mensagem() {
	    			@Override
	    			public void onClickOK(DialogInterface dialog, int which) {
	    				Intent iHome = new Intent(TransmitirDados.this, ListaMenu.class);
	    				startActivity(iHome);
	    				finish();
	    			}	    			
	    		}.show(TransmitirDados.this, "Info", "Retorno: \n" + mens);
			} else {
				// Reached when there is neither error text nor a reply, such as a missing
				// configuration or an empty return.
				new Mensagem() {
	    			@Override
	    			public void onClickOK(DialogInterface dialog, int which) {
	    				Intent iHome = new Intent(TransmitirDados.this, ListaMenu.class);
	    				startActivity(iHome);
	    				finish();
	    			}
	    		}.show(TransmitirDados.this, "Info", "Nada a ser enviado.\n");
			}
		}
	}
}
