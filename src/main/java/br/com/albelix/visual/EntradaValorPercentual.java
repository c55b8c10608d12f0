/*
 * Shows a themed dialog for entering a percentage as a float, with plus and minus buttons that
 * move it by one and redisplay it. An empty percentual starts at 0; any other text goes through
 * Float.parseFloat and throws on non-numeric input. Ok hands the field's text to the abstract
 * onClick and dismisses when it returns true; Cancel dismisses and then notifies onClickCancel.
 * Stepping is not clamped, so 0 minus one gives -1.0.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.albelix.R;

public abstract class EntradaValorPercentual {

	Dialog alert;

	/**
	 * Counter shared by the plus and minus listeners and never reread from the field; typing 40
	 * after starting at 10 and pressing plus shows 11.0.
	 */
	float valor = 0;
	public EntradaValorPercentual(final Activity atividade, String titulo,
			final String mensagemCustomizada, String percentual,
			boolean obrigatorio) {
		alert = new Dialog(atividade, R.style.popup_theme);
		// Inflate a "Done/Cancel" custom view
		alert.setContentView(R.layout.entradavalor_percentual);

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

		if (percentual.length() == 0)
			valor = 0;
		else
			valor = Float.parseFloat(percentual);

		// String.valueOf on a float always adds a decimal part, so "15" is shown as 15.0.
		ltextConteudo.setText(String.valueOf(valor));

		botaoOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (EntradaValorPercentual.this.onClick(ltextConteudo.getText().toString())) {
					alert.dismiss();
				}
			}
		});

		botaoCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
				EntradaValorPercentual.this.onClickCancel();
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

	public EntradaValorPercentual(final Activity atividade, String titulo,
			final String mensagem, String valor) {
		this(atividade, titulo, mensagem, valor, false);
	}

	public abstract boolean onClick(String conteudoEditText);

	public void onClickCancel() {
		
	}

}
