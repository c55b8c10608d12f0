/*
 * Startup screen that prepares the app and routes to the first real screen. onCreate installs a
 * global handler for uncaught exceptions, constructs DBScript, and loads the remote configuration
 * and the optional opening image. A worker thread then fills the progress bar and opens Login when
 * an access password is configured, otherwise ListaMenu, passing on any "erro_anterior" extra and
 * finishing itself.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.albelix.LibAuxiliares.JUncaughtExceptionHandler;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.visual.ListaMenu;

import java.io.File;

public class Splash extends Activity {
	private ProgressBar mProgress;
	private int progresso = 0;
	private static final int MAXIMO = 10;
	private static final String CATEGORIA = "forca-vendas";
	private Handler handler = new Handler();
	private String erro_anterior = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Installed first, so failures in the remaining startup steps, on threads without their
		// own handler, reach it.
		Thread.setDefaultUncaughtExceptionHandler( new JUncaughtExceptionHandler(this));

		this.setContentView(R.layout.form_splash);

		// Only the constructor's side effects matter here; the instance is not kept.
		new DBScript(this);

		RepositorioConfiguracaoRemota repositorioRemoto = new RepositorioConfiguracaoRemota(this);
		final ConfiguracaoRemota confRemota = repositorioRemoto.buscarConf();

		carregarImagemAbertura();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				erro_anterior = extras.getString("erro_anterior");
			}
		}

		mProgress = (ProgressBar) findViewById(R.id.barraProgresso);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				// simularTarefa adds 1 to progresso and returns it, so the loop runs 10 times, for
				// values 1 through 10, at 200 ms each, about 2 s before navigation.
				while (progresso < MAXIMO) {
					progresso = simularTarefa();
					handler.post(new Runnable() {
						public void run() {
							Log.i(CATEGORIA, ">> " + "Progresso " + progresso);
							mProgress.setProgress(progresso);
						}
					});
				}
				Log.i(CATEGORIA, "Fim.");

				Intent intent;
				if (confRemota.possuiSenhaDeAcessoConfigurada()) {
					intent = new Intent(Splash.this, Login.class);
				} else {
					intent = new Intent(Splash.this, ListaMenu.class);
				}

				if (erro_anterior != null) {
					Bundle bundle = new Bundle();
					bundle.putString("erro_anterior", erro_anterior);
					intent.putExtras(bundle);					
				}
				startActivity(intent);
				finish();
			}
		});
		thread.start();
	}

	private void carregarImagemAbertura() {
		final ImageView img = (ImageView) findViewById(R.id.imageView1);
		// Hidden by default; it becomes visible only when the local configuration reports a valid
		// image URL and imagemAbertura.jpeg exists in the databases directory, and any exception
		// leaves it hidden.
		img.setVisibility(ImageView.GONE);
		try {
			RepositorioConfiguracaoLocal repositorioLocal = new RepositorioConfiguracaoLocal(this);
			if (repositorioLocal.buscarConf().possuiURLImagemValida()) {
				File fileImage = getDatabasePath("imagemAbertura.jpeg");
				if(fileImage.exists()){
					Bitmap bitmapimage = BitmapFactory.decodeFile(fileImage.getPath());
					img.setImageBitmap(bitmapimage);
					img.setVisibility(ImageView.VISIBLE);
				}
			}
		} catch (Exception e) {
			Log.i("splash",String.valueOf(e.getMessage()));
		}
	}

	private int simularTarefa() {
		progresso++;
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return progresso;
	}
}
