package br.com.albelix.pedido;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.albelix.LibAuxiliares.Moeda;

abstract class BotaoMaisMenos implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener {

	private boolean inteiro = false;
	private int flag_text = 0;
	private String textoAnterior = "";

	private final Button botaoMais;
	private final Button botaoMenos;
	private final EditText edit;

	public BotaoMaisMenos(final Button p_botaoMais, final Button p_botaoMenos, final EditText p_edit, final boolean p_inteiro) {

		this.botaoMais = p_botaoMais;
		this.botaoMenos = p_botaoMenos;
		this.edit = p_edit;

		this.inteiro = p_inteiro;

		this.botaoMais.setOnClickListener(this);
		this.botaoMenos.setOnClickListener(this);
		edit.addTextChangedListener(this);
		edit.setClickable(true);
		edit.setSelectAllOnFocus(true);
		edit.setOnFocusChangeListener(this);
		edit.setOnTouchListener(this);
		edit.setOnKeyListener(this);

	}

	public BotaoMaisMenos(final Button p_botaoMais, final Button p_botaoMenos, final EditText p_edit) {
		this(p_botaoMais, p_botaoMenos, p_edit, false);
	}

	// QUANDO O BOTAO EH CLICADO, EH REALIZADA ESSA ACAO
	@Override
	public void onClick(final View v) {

		// Paired with habilitarSetagem in the finally block, so the state is restored even if
		// parsing or aoClicar throws.
		TControleSetagemEdit.desabilitarSetagem(v);

		try {

			edit.requestFocus();

			float l_valor = Moeda.retornaValorFloat(edit.getText().toString());
			float l_unidade;

			if (inteiro) {
				l_unidade = 1;
			} else {

				// Step of one cent matches the two decimal places the text listener enforces;
				// integer mode steps by 1.
				l_unidade = 0.01f;
			}

			// SETA SE EH SOMA OU SUBTRACAO
			if (v.getId() == botaoMais.getId()) {
				l_valor = l_valor + l_unidade;
			} else {
				l_valor = l_valor - l_unidade;
			}

			aoClicar(l_valor);
			// MOVER CURSOR P/ O FINAL
			edit.setSelection(edit.getText().toString().length());

		} finally {
			TControleSetagemEdit.habilitarSetagem(v);
		}
	}

	@Override
	public void afterTextChanged(final Editable editavel) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// VAI PARA O FINAL DA LINHA
		edit.setSelection(edit.getText().length());
		this.textoAnterior = s.toString();
		Log.i("TC", "beforeTC " + s.toString() + " " + s.subSequence(start, start + count).toString());
	}

	// quando algo é digitado no EditText, esse evento é chamado
	@Override
	public void onTextChanged(final CharSequence textoNovo, final int inicio, final int antes, final int depois) {

		if (!TControleSetagemEdit.isSetando()) {

			// ao mudar o texto via codigo, burla esse escutador
			try {
				// Inserts a comma before the last two digits, e.g. "1234" becomes "12,34"; setText
				// fires this listener again, which then finds the comma.
				if (!inteiro && !textoNovo.toString().contains(",")) {
					// sem virgula: insere a virgula antes dos dois ultimos digitos
					final String l_comeco = textoNovo.subSequence(0, textoNovo.length() - 2).toString();
					final String l_fim = textoNovo.subSequence(textoNovo.length() - 2, textoNovo.length()).toString();
					// altera para o formato correspondente
					edit.setText(l_comeco + "," + l_fim);

				} else if (textoNovo.toString().contains(",")
						&& textoNovo.toString().indexOf(",") + 1 != textoNovo.length() - 2) {

					// virgula fora da posicao de duas casas decimais: reposiciona
					final String l_valor = textoNovo.toString().replace(",", "");
					// quando o campo é menor que um real: 0,**
					String l_comeco = l_valor.subSequence(0, l_valor.length() - 2).toString();
					// Moves the comma back to two decimals, e.g. "1,234" becomes "1234" and then
					// "12,34".
					final String l_fim = l_valor.subSequence(l_valor.length() - 2, l_valor.length()).toString();
					// With two or fewer digits the integer part is empty, e.g. "0,5" gives "05"
					// and then "00,05".
					if (l_comeco.length() == 0) {
						l_comeco = "00";
					}
					// altera para o formato correspondente
					edit.setText(l_comeco + "," + l_fim);

				} else {
					// The result is discarded; any exception it raises skips the update below.
					Moeda.retornaValorFloat(textoNovo.toString());

					// Guards against re-entry, since aoClicar may rewrite the text and fire this
					// listener again; the finally always resets it to 0.
					if (flag_text == 0) {
						final String s = substituiUltimoPonto(textoNovo.toString());
						flag_text = 1;
						try {
							aoClicar(Moeda.retornaValorFloat(s));
							edit.setSelection(edit.getText().toString().length());
						} finally {
							flag_text = 0;
						}

					}

				}

			} catch (final Exception e) {

				final String texto = textoAnterior;
				// restaura o texto anterior sem passar novamente por este escutador
				TControleSetagemEdit.desabilitarSetagem(edit);
				try {
					edit.setText(texto);
					edit.setSelection(edit.getText().toString().length());
				} finally {
					TControleSetagemEdit.habilitarSetagem(edit);
				}

			}

		}

	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {

		// VAI PARA O FINAL DA LINHA
		if (hasFocus) {
			edit.setSelection(edit.getText().toString().length());
		}

	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// VAI PARA O FINAL DA LINHA
		edit.setSelection(edit.getText().toString().length());
		// Returns false so the EditText's default touch handling still runs.
		return false;
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {

		edit.setSelection(edit.getText().toString().length());
		edit.append("");

		return false;
	}

	/**
	 * Turns every comma into a dot, then only the last dot back into a comma, e.g. "1,234,56"
	 * gives "1.234,56".
	 */
	private String substituiUltimoPonto(final String texto) {

		// nao setar diretamente, colocar em um string
		String resultado = texto;
		final String s = texto.replace(',', '.');
		final int pos_ponto = s.lastIndexOf(".");
		System.out.println(pos_ponto);

		if (pos_ponto >= 0) {

			final StringBuilder meuTexto = new StringBuilder(s);
			meuTexto.setCharAt(pos_ponto, ',');

			resultado = meuTexto.toString();

		}

		return resultado;

	}

	public abstract void aoClicar(float valor);

}
