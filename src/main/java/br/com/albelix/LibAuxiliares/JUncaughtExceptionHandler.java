package br.com.albelix.LibAuxiliares;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.albelix.Splash;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash handler set by Splash: an exception nobody caught restarts the app at Splash with the
 * error text as the "erro_anterior" extra (Splash hands it on to the menu), and ends the
 * crashed process.
 */
public class JUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Context ctx;

	public JUncaughtExceptionHandler(Activity atividade) {
		this.ctx = atividade.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter pilha = new StringWriter();
		ex.printStackTrace(new PrintWriter(pilha));
		Log.e("albelix", pilha.toString());

		Intent intent = new Intent(ctx, Splash.class);
		intent.putExtra("erro_anterior", ex.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ctx.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
