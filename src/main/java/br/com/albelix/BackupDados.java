/*
 * Backs up the app's private "dbl" SQLite database. On creation it reads the rep code and FTP
 * server from the conf table and derives a timestamped zip path in the public Downloads folder.
 * The button zips the database file there and, when the send box is ticked and the device is
 * online, an AsyncTask uploads the zip over FTP and deletes the local copy on success. The fields
 * filled in onCreate are the state every later step reads. Results reach the user through Mensagem
 * dialogs.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;

import br.com.albelix.LibAuxiliares.FTPCliente;
import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;

import de.idyl.winzipaes.AesZipFileEncrypter;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BackupDados extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private String rcacod;
	private String file_dbl;
	/**
	 * Bare file name, also used as the remote file name on the server.
	 */
	private String simple_fileNameZip;
	/**
	 * Downloads directory plus "/" plus simple_fileNameZip; it is both the zip output and the
	 * upload source.
	 */
	private String fileNameZip;
	private String servidorFtp;
	/** FTP port of the backup server (the standard one). */
	static int portaFtp = 21;
	private SQLiteDatabase db = null;
	private Cursor cursor = null;
	private CheckBox cbEnviar;
	// Progress Dialog
	private ProgressDialog mProgressDialog;
	// Progress dialog type (0 - for Horizontal progress bar)
	private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private static final int DIALOG_AGUARDE_PROGRESS = 1;
	private ProgressDialog telaAguarde;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.backup_dados);
		Button btBackup = (Button) findViewById(R.id.botao);
		btBackup.setOnClickListener(this);

		cbEnviar = (CheckBox) findViewById(R.id.cBEnviar);
		obtemConfiguracoes();
	}

	@Override
	public void onClick(View view) {
		try {
			// compactarArquivo returns true or throws, so zip failures surface through the catch
			// below with the exception message.
			if (compactarArquivo()) {
				// With the box unticked the zip stays in Downloads and no message is shown.
				if (cbEnviar.isChecked()) {
					if (Global.isOnline(this)) {
							// progress bar
							FTPTask task = new FTPTask();
							// Runs the upload off the UI thread; the task reads the server and
							// path fields set by obtemConfiguracoes.
							task.execute(new String[0]);
						} else {
							Mensagem msg = new Mensagem() {};
							msg.show(this, "Aviso", "Sem conexão com internet.\nVerifique se seu aparelho está conectado e tente novamente.", R.drawable.ic_delete);
						}
				}
			} else {
				Mensagem msg = new Mensagem() {};
				msg.show(this, "Informacao", "Erro ao compactar arquivo.");
			}
		} catch (Exception e) {
			Mensagem msg = new Mensagem() {};
			msg.show(this, "Informacao", "Erro ao compactar arquivo: " + e.getMessage());
		}
	}

	private boolean compactarArquivo() throws Exception {
		System.out.println("Compactando arquivo Banco Local:  " + file_dbl);
		System.out.println("Resultado: " + fileNameZip);
		File folderToZipFile = new File(file_dbl);
		File zipFile = new File(fileNameZip);
		// Writes the database file into zipFile; any I/O error propagates to onClick.
		AesZipFileEncrypter.zip(folderToZipFile, zipFile);
		System.out.println("arquivo compactando com sucesso: " + fileNameZip);
		return true;
	}

	private static String getNomeArquivo() {
		// Zero-padded year, month and day, three underscores, then 24-hour hour, minute and
		// second, so 9:05:03 ends in "_09_05_03". Since this is computed once per onCreate,
		// repeated taps reuse the same path.
		DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd___HH_mm_ss");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}

	private void obtemConfiguracoes() {
        try {
            db = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
            // Only confrcacod and confipped are used, and only from the first row.
            String queCon = "select confrcacod,confipped,confurlatualiz,confportaatualiz from conf";
            cursor = db.rawQuery(queCon, null);
            if (cursor.moveToFirst()) {
            	rcacod = cursor.getString(cursor.getColumnIndex("confrcacod"));
				// For example, rep code 42 gives "<timestamp>_42.zip".
				simple_fileNameZip = getNomeArquivo() + "_" + rcacod + ".zip";
				fileNameZip = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getPath()
						+ "/" + simple_fileNameZip;
				// Resolves the on-disk file of the same "dbl" database opened here; that file is
				// what gets zipped.
				file_dbl = getDatabasePath("dbl").getPath();
				servidorFtp = cursor.getString(cursor.getColumnIndex("confipped"));
	            cursor.close();
	            Log.i("albelix", "Arquivo Zip: " +  fileNameZip);
            } else {
            	// With no rows every path and server field stays null, so a later tap throws from
            	// new File(null) and onClick shows the error.
            	Log.i("albelix", " nao pegou dados do conf");
            }
        } catch (SQLiteException e) {
            Log.e("albelix", "Erro ao obter dados do conf: ");
        } finally {
        	if (cursor != null)
        		cursor.close();
        	if (db != null)
                db.close();
        }
	}

	/**
	 * Back only finishes this activity, returning to whatever launched it.
	 */
	public void onBackPressed(){
    	finish();
	}

	/**
	 * Showing Dialog
	 * */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds a horizontal 0–100 progress dialog. Id 1 builds the default-style "sending"
		// dialog that FTPTask shows and dismisses. Other ids yield null.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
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
			telaAguarde.setMessage("Enviando Arquivo. Aguarde...");
			telaAguarde.show();
			return telaAguarde;
		default:
			return null;
		}
	}

	private class FTPTask extends AsyncTask<String, String, String> {

	    /**
	     * Failure text gathered in doInBackground. onPostExecute shows an error when it is
	     * non-empty and a success message otherwise.
	     */
	    private String mensagem_erro = "";

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        mensagem_erro = "";
	        showDialog(DIALOG_AGUARDE_PROGRESS);
	    }

        /**
         * Expects a message in progress[0] and a whole number as decimal text in progress[1],
         * since parseInt throws on anything else. It updates mProgressDialog, which exists only
         * after dialog 0 has been created.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("albelix",progress[1]);
            mProgressDialog.setMessage(progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[1]));
        }

		@Override
		protected String  doInBackground(String ... params) {

			// Server comes from conf's confipped, and the port from the static portaFtp.
			String server = servidorFtp;
			int port = portaFtp;
			String user = "usuario_ftp";
			String pass = "SENHA_FTP";

		    FTPCliente ftp = null;
		    try {

		    	ftp = new FTPCliente();
		    	Log.d("albelix", " IP " + server);
		    	Log.d("albelix", " Usuario " + user);
		    	Log.d("albelix", " Senha ***");
		    	Log.d("albelix", " porta " + port);

		    	Log.d("albelix", " conectando ");
				// Steps run in order: connect, log the working directory, change to the fixed
				// remote directory, list it, upload, disconnect. An exception at any step skips
				// the rest and jumps to the catch.
				ftp.ftpConnect(server, user, pass, port);
				Log.d("albelix", " conectou ");
				Log.d("albelix", "Diretorio atual: " + ftp.ftpGetCurrentWorkingDirectory());
				if (ftp.mFTPClient.isConnected())
					Log.d("albelix", "Está conectado: ");
		    	ftp.ftpChangeDirectory("/home/usuario_ftp/");
		    	ftp.ftpPrintFilesList(ftp.ftpGetCurrentWorkingDirectory());

		    	Log.d("albelix", " Enviando arquivo: " + fileNameZip);
		    	// The local zip is deleted only after a successful upload. On failure it stays in
		    	// Downloads, and the server's last reply text is appended to mensagem_erro.
		    	if (ftp.ftpUpload(fileNameZip, simple_fileNameZip, "/home/usuario_ftp/")) {
		    		File file = new File(fileNameZip);
		    		if (file.exists()) {
	    				file.delete();
	    			}
		    		Log.d("albelix", " Arquivo enviado com sucesso.");
		    	} else {
		    		Log.d("albelix", " erro " + ftp.mFTPClient.getReplyString());
		    		mensagem_erro += " erro " + ftp.mFTPClient.getReplyString();
		    	}
		    	ftp.ftpDisconnect();
		    } catch (Exception e) {
		    	Log.d("albelix", " Erro do inbackground " + e.getMessage());
		    	// Falls back to toString when the exception has no message, so mensagem_erro is
		    	// never empty after an exception and onPostExecute reports an error.
		    	mensagem_erro = e.getMessage() != null ? e.getMessage() : e.toString();
		    	if (ftp != null) {
		    		try {
		    			// Disconnect is attempted here too; its own failure is only logged, so the
		    			// original error text is kept.
		    			ftp.ftpDisconnect();
		    		} catch (Exception ex) {
		    			Log.d("albelix", " Erro ao desconectar " + ex.getMessage());
		    		}
		    	}
		    }
			// The result value is unused; the outcome travels through mensagem_erro instead.
			return null;
		}

        protected void onPostExecute(String params) {
            try {
            	Log.i("albelix", "Finalizando");
            	// Runs on the UI thread and closes the dialog 1 opened in onPreExecute before the
            	// result message appears.
            	dismissDialog(DIALOG_AGUARDE_PROGRESS);
            	if (mensagem_erro.length() > 0) {
            		Mensagem msg = new Mensagem() {};
        			msg.show(BackupDados.this, "Erro", mensagem_erro);
            	} else {
            		Mensagem msg = new Mensagem() {};
        			msg.show(BackupDados.this, "Info", "Arquivo enviado com sucesso");
            	}
            } catch (Exception e) {
                Log.e("albelix", "Erro ao criar/abrir banco: " + e.getMessage());
            } finally {
	            if (db != null)
	                db.close();
	        }
        }
	}

	/**
	 * Nothing in this class registers it as an item listener, so this callback has no caller here.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

}
