/*
 * Guards entry to the main menu with the access password held in the remote configuration, which
 * is loaded once in onCreate. The Entrar button compares the trimmed typed text with that
 * password. On a match it opens ListaMenu, passing on any "erro_anterior" extra this screen
 * received, and closes itself; otherwise it shows the invalid-password label. The screen also
 * shows the RCA code and, on API 23 and above, requests runtime permissions.
 */
package br.com.albelix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.visual.ListaMenu;

public class Login extends Activity{
	private ConfiguracaoRemota confRemota;
	private RepositorioConfiguracaoLocal repositorio;
	private String erro_anterior = null;

	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		setContentView(R.layout.form_login);

		RepositorioConfiguracaoRemota repositoriolRemoto = new RepositorioConfiguracaoRemota(this);
		confRemota = repositoriolRemoto.buscarConf();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				erro_anterior = extras.getString("erro_anterior");
			}
		}

		repositorio = new RepositorioConfiguracaoLocal(this);

		final TextView txtRCA = (TextView) findViewById(R.id.txtRCA);
		final TextView txtSenha = (TextView) findViewById(R.id.txtSenha);
		final TextView txtSenhaInvalida = (TextView) findViewById(R.id.txtSenhaInvalida);

		Button btEntrar = (Button) findViewById(R.id.btEntrar);
		btEntrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String senha = txtSenha.getText().toString().trim();
				boolean login = realizarLogin(senha);

				if (login) {
					txtSenhaInvalida.setVisibility(TextView.INVISIBLE);
					
					Intent intent = new Intent(Login.this, ListaMenu.class);
					// Forwarded only when this screen itself received it.
					if (erro_anterior != null) {
						Bundle bundle = new Bundle();
						bundle.putString("erro_anterior", erro_anterior);
						intent.putExtras(bundle);					
					}
					startActivity(intent);
					// Finishing removes the login from the back stack, so Back in the menu does
					// not return here.
					finish();					
				} else {
					txtSenhaInvalida.setVisibility(TextView.VISIBLE);
				}
			}
		});

		txtRCA.setText("RCA: " + String.valueOf(confRemota.Rca().Codigo()));		

		if (shouldAskPermissions()) {
			askPermissions();
		}		
	}

	private boolean realizarLogin(String senha) {
		// Exact, case-sensitive match; the typed text is trimmed by the caller, while the stored
		// password is compared as is.
		return(confRemota.SenhaAcesso().equals(senha));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		repositorio.fechar();
	}

	protected boolean shouldAskPermissions() {
		// Above 22 means API 23 or later, where dangerous permissions must be requested at run
		// time.
		return(Build.VERSION.SDK_INT > 22);
	}

	@TargetApi(23)
	protected void askPermissions() {
		String[] permissions = {
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.CAMERA"
		};
		// 200 identifies this request in the permission result callback.
		int requestCode = 200;
		requestPermissions(permissions, requestCode);
	}
}
