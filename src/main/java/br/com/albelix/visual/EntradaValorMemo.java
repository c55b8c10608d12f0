/*
 * Shows a themed dialog for longer text with a live count of characters remaining against the
 * limit qtDigitos. The ObsText watcher recomputes the label on each change from the field's full
 * length, so it also reports how far the text goes past the limit; the limit is only reported, and
 * onClick still receives the whole text. Optional flags switch to a numeric keyboard and mask the
 * text as a password. Ok dismisses on a true result from onClick; Cancel calls onClickCancel
 * before dismissing.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.albelix.R;

public abstract class EntradaValorMemo {

	Dialog alert;

	/**
	 * Protected so subclasses can read or change the limit; the watcher reads it on every change,
	 * so a new value takes effect on the next edit.
	 */
	protected int qtDigitos = 0;
	TextView labelQtdeDigitos;

	public EntradaValorMemo(final Activity atividade, String titulo,
			final String mensagemCustomizada, String valor, int qtDigitos,
			boolean apenasNumeros, boolean senha) {

		this.qtDigitos = qtDigitos;
		alert = new Dialog(atividade, R.style.popup_theme);
		alert.setContentView(R.layout.entradavalor_memo);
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
			ltextConteudo
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		labelQtdeDigitos = (TextView) alert
				.findViewById(R.id.labelQtdeDigitos);
		// The label starts from the full limit, not from the length of valor, because the watcher
		// is attached after setText and does not see the initial text; a non-empty valor is
		// counted only from its first edit.
		labelQtdeDigitos.setText(this.qtDigitos + " Caracteres restantes.");
		ltextConteudo.setText(valor);
		ltextConteudo.addTextChangedListener(new ObsText());

		botaoOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (EntradaValorMemo.this.onClick(ltextConteudo.getText().toString())) {
					// An exception from dismiss is caught and printed so it does not propagate out
					// of the click handler.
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
				EntradaValorMemo.this.onClickCancel();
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

	public EntradaValorMemo(final Activity atividade, String titulo,
			final String mensagem, String valor, int qtDigitos) {
		this(atividade, titulo, mensagem, valor, qtDigitos, false, false);
	}

	public EntradaValorMemo(final Activity atividade, String titulo,
			final String mensagem, String valor, int qtDigitos,
			boolean apenasNumeros) {
		this(atividade, titulo, mensagem, valor, qtDigitos, apenasNumeros,
				false);
	}

	public abstract boolean onClick(String conteudoEditText);

	public void onClickCancel() {

	}

	private class ObsText implements TextWatcher {

		public ObsText() {
		}

		public void afterTextChanged(Editable arg0) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Example: with qtDigitos 10, 12 characters give -2, shown as exceeded by 2; 7
			// characters give 3 remaining.
			int qtdeRestante = qtDigitos - s.toString().length();
			String mensagem = "";
			if (qtdeRestante < 0) {
				mensagem += "Limite de Caracteres excedido em : "
						+ (qtdeRestante * (-1)) + ".";
			} else {
				mensagem += qtdeRestante + " Caracteres restantes.";
			}
			labelQtdeDigitos.setText(mensagem);
		}
	}

}
