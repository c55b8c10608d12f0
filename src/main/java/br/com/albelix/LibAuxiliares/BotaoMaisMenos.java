package br.com.albelix.LibAuxiliares;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Binds a plus and a minus button to a numeric EditText. Subclasses apply each new value in
 * aoClicar. While isSetando is true, text changes are not reformatted.
 */
public abstract class BotaoMaisMenos implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener{

	private final Button botaoMais;
	private final Button botaoMenos;
	private final EditText edit;
	private boolean inteiro = false;
	private int flag_text = 0;
	private String textoAnterior = "";
	private int qtdeCasasDecimais=0;
	private TipoDeIncremento tipoIncremento;

	/**
	 *
	 * @param botaoMais botão mais
	 * @param botaoMenos botão menos
	 * @param edit editText que terá os números.
	 * @param qtdeCasasDecimais quantidade de casas decimais que o edittext irá ter
	 * @param inteiro caso true será apenas inteiros senao será decimais
	 * @param tipoIncremento tipo do incremento que o botão +- terá
	 */
	public BotaoMaisMenos(Button botaoMais, Button botaoMenos, EditText edit, int qtdeCasasDecimais, boolean inteiro, TipoDeIncremento tipoIncremento)
	{
		this.botaoMais = botaoMais;
		this.botaoMenos = botaoMenos;
		this.edit = edit;
		this.inteiro = inteiro;
		this.tipoIncremento = tipoIncremento;
		this.qtdeCasasDecimais = qtdeCasasDecimais;
		
		botaoMais.setOnClickListener(this);
		botaoMenos.setOnClickListener(this);
		edit.addTextChangedListener(this);
		edit.setClickable(true);
		edit.setSelectAllOnFocus(true);
		edit.setOnFocusChangeListener(this);
		edit.setOnTouchListener(this);
		edit.setOnKeyListener(this);
		
	}
	public BotaoMaisMenos(Button botaoMais, Button botaoMenos, EditText edit)
	{
		// Defaults: no decimal places, decimal mode, INDIFERENTE step.
		this(botaoMais, botaoMenos, edit, 0, false);
	}

	public abstract void aoClicar(float valor);

	public abstract boolean isSetando();

	public abstract void habilitarSetagem(View v);

	public abstract void desabilitarSetagem(View v);

	/**
	 * seta qtde de casas decimais que serão aceitas.
	 * @param botaoMais
	 * @param botaoMenos
	 * @param edit
	 * @param qtdeCasasDecimais
	 */
	public BotaoMaisMenos(Button botaoMais, Button botaoMenos, EditText edit, int qtdeCasasDecimais) {
		this(botaoMais, botaoMenos, edit, qtdeCasasDecimais, false);
	}

	/**
	 *
	 * @param botaoMais botão mais que incrementa
	 * @param botaoMenos botão menos que decrementa
	 * @param edit editText
	 * @param qtdeCasasDecimais quantidade de casas decimais aceito
	 * @param inteiro caso true edit irá aceitar apenas números inteiros.
	 */
	public BotaoMaisMenos(Button botaoMais, Button botaoMenos, EditText edit, int qtdeCasasDecimais, boolean inteiro) {
		this(botaoMais, botaoMenos, edit, qtdeCasasDecimais, inteiro, TipoDeIncremento.INDIFERENTE);
	}

	@Override
	public void onClick(View v) {
		desabilitarSetagem(v);

		try {
			edit.requestFocus();
			String sValor = edit.getText().toString();
			float valor = Moeda.retornaValorFloat(sValor);

			// Any view whose id differs from botaoMais counts as the minus button.
			boolean incrementar = v.getId() == botaoMais.getId();
			float unidIncremento = getUnidadeIncremento(valor, incrementar);

			float novoValor;
			if (incrementar)
				novoValor = valor + unidIncremento;
			else
				novoValor = valor - unidIncremento;

			aoClicar(novoValor);
			edit.setSelection(edit.getText().toString().length()); // cursor vai pro
																	// final
		}
		finally {
			// habilitarSetagem runs even when parsing or aoClicar throws.
			habilitarSetagem(v);
		}
	}
	private String getMascara()
	{
		if(inteiro)
			return "##";
		else
			return "##.##";
				 
	}
	
	private float getUnidadeIncremento(float valor, boolean incrementar)
	{
		DecimalFormat decimalFormat;
		// The step is 0.01 in decimal mode and 1 in integer mode.
		float unidIncremento = !inteiro ? 0.01f : 1.0f;

		switch (tipoIncremento)
		{
		case INDIFERENTE:
			return unidIncremento;
		case COMPLETAR: // se o número já for quebrado ele irá completar até o próximo valor da máscara
			if(isValorQuebrado(valor))
			{
				decimalFormat = getDecimalFormat(getMascara());
				decimalFormat.setRoundingMode(incrementar ? RoundingMode.UP : RoundingMode.DOWN);
				// pt-BR output uses a comma decimal, so it is rewritten with a point before
				// parsing. E.g. 1.234 goes up by 0.006 to 1.24, or down by 0.004 to 1.23.
				return (float) Math.abs(valor - Float.parseFloat(decimalFormat.format(valor).replace(".", "").replace(",",".")));
			}
			else
				return unidIncremento;
		}
		
		// Any constant not handled above gives a step of zero.
		return 0.0f;
	}

	/**
	 * Cria um {@link DecimalFormat}
	 * @param patterns padrão dos números. Ex.: "##.##"
	 * @return
     */
	private DecimalFormat getDecimalFormat(String patterns) {
		DecimalFormat decimalFormat;DecimalFormatSymbols dfs = new DecimalFormatSymbols(new Locale("pt","BR"));
		decimalFormat = new DecimalFormat(patterns, dfs);
		return decimalFormat;
	}

	/**
	 *
	 * @param valor ex.: 1.2
	 * @return true se tiver parte decimal, fraçãop.
	 */
	private boolean isValorQuebrado(float valor) {
		// True when valor has more digits than the mask keeps. In decimal mode 1.234 is, 1.23 is
		// not.
		DecimalFormat format = getDecimalFormat(inteiro ? "##" : "##.##");
		return Float.parseFloat(format.format(valor).replace(".", "").replace(",",".")) != valor;
	}

	/**
	 * coloca o cursor do editText sempre na última posição.
	 */
	private void ajustarCursor()
	{
		edit.setSelection(edit.getText().length());
	}


	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The cursor is moved to the end before every change.
		ajustarCursor();

		textoAnterior = s.toString();
		Log.i("TC","beforeTC "+s.toString() +" " +s.subSequence(start, count+start).toString());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// No reformatting while the subclass writes the field itself.
		if(isSetando())
			return;

		// Exceptions here are swallowed and the text stays as typed. This includes text shorter
		// than the decimal places.
		try {
			// Digits without a comma get one inserted, e.g. "1234" with 2 places becomes "12,34".
			// setText re-enters here, and the new text then reaches the last branch.
			if (!inteiro && !s.toString().contains(","))
			{
				String i = s.subSequence(0, s.length() - qtdeCasasDecimais).toString();
				String d = s.subSequence(s.length() - qtdeCasasDecimais, s.length()).toString();
				edit.setText(i + "," + d);
			}
			else if (s.toString().contains(",")
					&& (s.toString().indexOf(",")+1 != s.length() - qtdeCasasDecimais) )
			{
				// Moves a misplaced comma. "1,234" becomes "12,34", and "1,2" becomes "00,12".
				String semPonto = s.toString().replace(",", "");
				String i = semPonto.subSequence(0, semPonto.length() - qtdeCasasDecimais).toString();
				String d = semPonto.subSequence(semPonto.length() - qtdeCasasDecimais, semPonto.length()).toString();
				i = i.length() == 0 ? "00" : i;
				edit.setText(i + "," + d);

			}
			else {
				Moeda.retornaValorFloat(s.toString());
				// flag_text keeps aoClicar from re-entering through a text change it causes. It is
				// reset in finally.
				if(flag_text == 0) {
					String str = substituiUltimoPonto(s.toString());
					flag_text = 1;
					try {
						float valor = Moeda.retornaValorFloat(str);
						aoClicar(valor);
						edit.setSelection(edit.getText().toString().length()); // cursor vai pro final
					} finally {
						flag_text = 0;
					}
				}
			}
		}
		catch (Exception e)
		{

		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.hasFocus())
			edit.setSelection(edit.getText().toString().length()); // cursor vai pro final

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		edit.setSelection(edit.getText().toString().length()); // cursor vai pro final

		return false;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		edit.setSelection(edit.getText().toString().length()); // cursor vai pro final
		edit.append("");
		return false;
	}

	/**
	 * INDIFERENTE always steps one unit. COMPLETAR first rounds a value with extra digits to the
	 * mask.
	 */
	protected enum TipoDeIncremento
	{
		INDIFERENTE,
		COMPLETAR;
	}

	/**
	 * All commas become points, then the last point becomes the comma, e.g. "12.5" gives "12,5".
	 */
	private String substituiUltimoPonto(String str)
	{
		str = str.replace(',', '.');
		int index = str.lastIndexOf(".");
		System.out.println(index);
		if(index >= 0){
			StringBuilder sb = new StringBuilder(str);
			sb.setCharAt(index, ',');
			str = sb.toString();
		}

		return str;
	}
	
	
}
