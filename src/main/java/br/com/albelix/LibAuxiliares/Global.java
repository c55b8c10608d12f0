package br.com.albelix.LibAuxiliares;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App-wide helpers: the folders of the product photos and order PDFs on the external storage,
 * the network state, the app version, and attaching a second database file to an open one.
 */
public class Global {

	/** Folder of the product photos; ends with a separator, callers append the file name. */
	public static String dir_das_imagens = Environment.getExternalStorageDirectory().getPath() + "/albelix/imagens/";
	/** Folder of the order PDFs; ends with a separator, callers append the file name. */
	public static String dir_das_pdf = Environment.getExternalStorageDirectory().getPath() + "/albelix/pdf/";

	static {
		new File(dir_das_imagens).mkdirs();
		new File(dir_das_pdf).mkdirs();
	}

	private Global() {
	}

	public static boolean isOnline(Activity atividade) {
		ConnectivityManager cm = (ConnectivityManager) atividade.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Digits of the installed app's versionName ("1.0" gives "10"), the form of the server's
	 * version (ConfiguracaoRemota.VersaoServer) it is compared with; "" when it cannot be read.
	 */
	public static String Versao(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName.replaceAll("[^0-9]", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", the format DataETempo reads.
	 */
	public static String getDataAtual() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * True when the text is a number with '.' as decimal separator, e.g. "12.5"; "12,5" is not.
	 */
	public static boolean isNumerico(String valor) {
		try {
			Double.parseDouble(valor.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Attaches the database file at caminho to db under the name apelido (tables read as
	 * apelido.tabela) until desanexarBanco.
	 */
	public static void anexarBanco(SQLiteDatabase db, String caminho, String apelido) {
		db.execSQL("ATTACH DATABASE ? AS ?", new Object[] { caminho, apelido });
	}

	public static void desanexarBanco(SQLiteDatabase db, String apelido) {
		db.execSQL("DETACH DATABASE ?", new Object[] { apelido });
	}
}
