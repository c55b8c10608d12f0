/*
 * Shows a themed custom dialog for editing a number, with plus and minus buttons that step a float
 * counter by one and write it back into the text field. The starting number comes from valorFinal:
 * an empty string gives 0, otherwise Float.parseFloat is used, so non-numeric text throws during
 * construction. Ok passes the field's current text to the abstract onClick and dismisses only on
 * true; Cancel dismisses first and then calls onClickCancel.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.albelix.R;

public abstract class EntradaValorClassificacao {

	Dialog alert;

	/**
	 * Counter shared by the plus and minus listeners; it is never read back from the text field,
	 * so a value typed by hand is replaced on the next step. Example: start with "2.5", type 7,
	 * press plus, and the field shows 3.5.
	 */
	float valor = 0;
	public EntradaValorClassificacao(final Activity atividade, String titulo,
			final String mensagemCustomizada, String valorFinal,
			boolean obrigatorio) {
		alert = new Dialog(atividade, R.style.popup_theme);
		// Inflate a "Done/Cancel" custom view
		alert.setContentView(R.layout.entradavalor_classificacao);

		// Set the title
		alert.setTitle(titulo);

		TextView ltxtMensagem = (TextView) alert
				.findViewById(R.id.labelMensagem);
		ltxtMensagem.setText(mensagemCustomizada);
		Button botaoOK = (Button) alert.findViewById(R.id.botaoOK);
		Button botaoCancelar = (Button) alert.findViewById(R.id.botaoCancelar);
		Button botaoMais = (Button) alert.findViewById(R.id.botaoMais);
		Button botaoMenos = (Button) alert.findViewById(R.id.botaoMenos);
		final EditText ltextConteudo = (EditText) alert
				.findViewById(R.id.EditConteudo);

		if (valorFinal.length() == 0)
			valor = 0;
		else
			valor = Float.parseFloat(valorFinal);

		// String.valueOf on a float always shows a decimal part, so an initial "3" appears as 3.0.
		ltextConteudo.setText(String.valueOf(valor));

		botaoOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (EntradaValorClassificacao.this.onClick(ltextConteudo.getText().toString())) {
					alert.dismiss();
				}
			}
		});

		botaoCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
				EntradaValorClassificacao.this.onClickCancel();
			}
		});

		botaoMais.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				valor++;
				ltextConteudo.setText(String.valueOf(valor));

			}
		});

		botaoMenos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				valor--;
				ltextConteudo.setText(String.valueOf(valor));

			}
		});
		alert.show();
	}

	public EntradaValorClassificacao(final Activity atividade, String titulo,
			final String mensagem, String valor) {
		this(atividade, titulo, mensagem, valor, false);
	}

	public abstract boolean onClick(String conteudoEditText);

	public void onClickCancel() {
		
	}

}
