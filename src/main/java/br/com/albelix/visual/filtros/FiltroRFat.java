/*
 * Keeps a billing report's filter of order quantity, customer quantity and value, all in
 * numeric-keyboard text fields. carregarComponentes looks the fields up in promptsView, writes the
 * stored strings into them and focuses the order-quantity field. obterValoresInformados copies the
 * typed text back and passes it to onClickFiltroPositive, which each subclass implements, and
 * limparFiltros blanks all three.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import br.com.albelix.R;

public abstract class FiltroRFat extends JBaseFiltro {
	/**
	 * Empty strings by default, so an untouched field comes through as "" rather than null.
	 */
	public String filtro_qtdeped = "";
	public String filtro_qtdecli = "";
	public String filtro_valor = "";
	private EditText editTextQtdePed;
	private EditText editTextQtdeCli;
	private EditText editTextValor;

	public FiltroRFat (Context c) {
		super(c);
	}


	@Override
	public void limparFiltros() {
		filtro_qtdeped = "";
		filtro_qtdecli = "";
		filtro_valor = "";
	}
	
	@Override
	public void obterValoresInformados(DialogInterface dialog, int id) {
		filtro_qtdeped = editTextQtdePed.getText().toString();
		Log.i("albelix","Descricao: "+filtro_qtdeped);
		filtro_qtdecli = editTextQtdeCli.getText().toString();
		Log.i("albelix","Descricao: "+filtro_qtdecli);
		filtro_valor = editTextValor.getText().toString();
		Log.i("albelix","Valor: "+filtro_valor);
		
		// Values leave as raw text with no parsing here, so an emptied field arrives as "".
		this.onClickFiltroPositive(dialog, id,filtro_qtdeped,filtro_qtdecli,filtro_valor);
	}

	@Override
	public  void carregarComponentes() {
		editTextValor = (EditText) promptsView.findViewById(R.id.editTextValor);
		editTextQtdePed = (EditText) promptsView.findViewById(R.id.editTextQtdePed);
		editTextQtdeCli = (EditText) promptsView.findViewById(R.id.editTextQtdeCli);
		editTextQtdePed.setText(filtro_qtdeped);
		editTextQtdeCli.setText(filtro_qtdecli);
		editTextValor.setText(filtro_valor);
		editTextQtdePed.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextQtdeCli.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextValor.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextQtdePed.requestFocus();
	}
	
	@Override
	public int getViewLayout() {
		return R.layout.filtro_rfat;
	}
	

	public abstract void onClickFiltroPositive(DialogInterface dialog, int which,String filtro_qtdeped,String filtro_qtdecli,String filtro_valor);
}
