/*
 * Shows a themed custom dialog with a message, one text field and Ok/Cancel buttons, returning the
 * text through the abstract onClick. Before the initial value is set, the aoCriarTextView hook
 * receives the field so a subclass can adjust it. Ok dismisses only when onClick returns true,
 * while Cancel dismisses and then calls onClickCancel.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.albelix.R;

public abstract class EntradaValorCustom {

	Dialog alert;

	public EntradaValorCustom(final Activity atividade, String titulo,
			final String mensagemCustomizada, String valor,
			boolean apenasNumeros) {
		alert = new Dialog(atividade, R.style.popup_theme);
		// Inflate a "Done/Cancel" custom view
		alert.setContentView(R.layout.entradavalor_view);

		alert.setTitle(titulo);

		TextView ltxtMensagem = (TextView) alert
				.findViewById(R.id.labelMensagem);
		ltxtMensagem.setText(mensagemCustomizada);

		Button botaoOK = (Button) alert.findViewById(R.id.botaoOK);
		Button botaoCancelar = (Button) alert.findViewById(R.id.botaoCancelar);
		final EditText ltextConteudo = (EditText) alert
				.findViewById(R.id.EditConteudo);
		if (apenasNumeros) {
			// setRawInputType changes the keyboard type without changing how the text is
			// displayed.
			ltextConteudo
					.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		}
		// Called before setText, so listeners or filters a subclass attaches here also act on the
		// initial value.
		aoCriarTextView(ltextConteudo);
		ltextConteudo.setText(valor);

		botaoOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (EntradaValorCustom.this.onClick(ltextConteudo.getText().toString())) {
					alert.dismiss();
				}
			}
		});

		botaoCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
				EntradaValorCustom.this.onClickCancel();
			}
		});

		// Display the dialog
		alert.show();
	}

	public EntradaValorCustom(final Activity atividade, String titulo,
			final String mensagem, String valor) {
		this(atividade, titulo, mensagem, valor, false);
	}

	public abstract boolean onClick(String conteudoEditText);

	public void aoCriarTextView(TextView textView) {

	}

	public void onClickCancel() {

	}

}
