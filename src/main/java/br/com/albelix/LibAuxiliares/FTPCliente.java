package br.com.albelix.LibAuxiliares;

import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Thin wrapper of commons-net's FTPClient for sending files. Network failures are thrown to the
 * caller as IOException.
 */
public class FTPCliente {

	public FTPClient mFTPClient = null;

	/**
	 * Connects and logs in, with binary transfers in passive mode. Returns false when the server
	 * refuses the connection or the login.
	 */
	public boolean ftpConnect(String host, String usuario, String senha, int porta) throws IOException {
		mFTPClient = new FTPClient();
		mFTPClient.connect(host, porta);

		if (!FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
			Log.d("albelix", "FTP recusou a conexão: " + mFTPClient.getReplyString());
			return false;
		}

		boolean logou = mFTPClient.login(usuario, senha);
		mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
		mFTPClient.enterLocalPassiveMode();
		return logou;
	}

	public boolean ftpDisconnect() throws IOException {
		if (mFTPClient.isConnected()) {
			mFTPClient.logout();
			mFTPClient.disconnect();
		}
		return true;
	}

	public String ftpGetCurrentWorkingDirectory() throws IOException {
		return mFTPClient.printWorkingDirectory();
	}

	public boolean ftpChangeDirectory(String diretorio) throws IOException {
		return mFTPClient.changeWorkingDirectory(diretorio);
	}

	/**
	 * Writes the names in the directory to the log.
	 */
	public void ftpPrintFilesList(String diretorio) throws IOException {
		for (FTPFile arquivo : mFTPClient.listFiles(diretorio)) {
			Log.d("albelix", (arquivo.isDirectory() ? "Diretório: " : "Arquivo: ") + arquivo.getName());
		}
	}

	/**
	 * Stores the local file srcFilePath as desFileName in desDirectory.
	 */
	public boolean ftpUpload(String srcFilePath, String desFileName, String desDirectory) throws IOException {
		if (!ftpChangeDirectory(desDirectory))
			return false;

		InputStream origem = new FileInputStream(srcFilePath);
		try {
			return mFTPClient.storeFile(desFileName, origem);
		} finally {
			origem.close();
		}
	}
}
