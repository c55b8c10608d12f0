/*
 * Shows a themed dialog with a single text field that can be masked as a password and limited to a
 * numeric keyboard, returning its text through the abstract onClick. Ok dismisses only when
 * onClick returns true; Cancel always calls onClickCancel and then dismisses. In both paths an
 * exception from dismiss is caught and printed rather than thrown. The soft keyboard is forced
 * visible before the dialog is shown.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.albelix.R;

public abstract class EntradaValorSenha {

	Dialog alert;

	public EntradaValorSenha(final Activity atividade, String titulo,
			final String mensagemCustomizada, String valor, boolean apenasNumeros, boolean senha) {
		
		alert = new Dialog(atividade, R.style.popup_theme);
		alert.setContentView(R.layout.entradavalor_senha);
		alert.setTitle(titulo);
		TextView ltxtMensagem = (TextView) alert
				.findViewById(R.id.labelMensagem);
		ltxtMensagem.setText(mensagemCustomizada);
		Button botaoOK = (Button) alert.findViewById(R.id.botaoOK);
		Button botaoCancelar = (Button) alert.findViewById(R.id.botaoCancelar);
		final EditText ltextConteudo = (EditText) alert
				.findViewById(R.id.EditConteudo);
		if (apenasNumeros) {
			ltextConteudo
					.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if (senha) {
			// The transformation only masks what is drawn; getText still returns the plain
			// characters that are handed to onClick.
			ltextConteudo
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		
		ltextConteudo.setText(valor);

		botaoOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (EntradaValorSenha.this.onClick(ltextConteudo.getText().toString())) {
					try {
						alert.dismiss();
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}
			}
		});

		botaoCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The subclass is notified before dismissal, so it still sees the dialog open
				// while handling the cancel.
				EntradaValorSenha.this.onClickCancel();
				try {
					alert.dismiss();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		});

		alert.getWindow().setSoftInputMode(
				  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		// Display the dialog
		alert.show();

	}

	public EntradaValorSenha(final Activity atividade, String titulo,
			final String mensagem, String valor) {
		// This shortest form yields a plain, unmasked field with the normal keyboard; masking
		// needs the six-argument constructor with senha set.
		this(atividade, titulo, mensagem, valor, false, false);
	}

	public EntradaValorSenha(final Activity atividade, String titulo,
			final String mensagem, String valor,
			boolean apenasNumeros) {
		this(atividade, titulo, mensagem, valor, apenasNumeros,
				false);
	}

	public abstract boolean onClick(String conteudoEditText);

	public void onClickCancel() {

	}

	

}
