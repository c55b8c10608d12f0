/*
 * Builds the filter for a delinquency report from days late, number of titles and value, each in a
 * numeric text field. carregarComponentes binds the fields from promptsView and restores the last
 * entered strings. obterValoresInformados must follow it, reading the fields into the public
 * filtro_ strings and passing them on to the subclass's onClickFiltroPositive. The strings survive
 * between openings until limparFiltros empties them.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import br.com.albelix.R;

public abstract class FiltroRInad extends JBaseFiltro {
	/**
	 * The default "" matches what limparFiltros sets, so a new instance and a cleared one look
	 * alike.
	 */
	public String filtro_atraso = "";
	public String filtro_qtdetit = "";
	public String filtro_valor = "";
	private EditText editTextAtraso;
	private EditText editTextQtdeTit;
	private EditText editTextValor;

	public FiltroRInad (Context c) {
		super(c);
	}


	@Override
	public void limparFiltros() {
		filtro_atraso = "";
		filtro_qtdetit = "";
		filtro_valor = "";
	}
	
	@Override
	public void obterValoresInformados(DialogInterface dialog, int id) {
		filtro_atraso = editTextAtraso.getText().toString();
		Log.i("albelix","Descricao: "+filtro_atraso);
		filtro_qtdetit = editTextQtdeTit.getText().toString();
		Log.i("albelix","Descricao: "+filtro_qtdetit);
		filtro_valor = editTextValor.getText().toString();
		Log.i("albelix","Valor: "+filtro_valor);
		
		// Forwards days late, title count and value in that order, still as typed text.
		this.onClickFiltroPositive(dialog, id,filtro_atraso,filtro_qtdetit,filtro_valor);
	}

	@Override
	public  void carregarComponentes() {
		editTextValor = (EditText) promptsView.findViewById(R.id.editTextValor);
		editTextAtraso = (EditText) promptsView.findViewById(R.id.editTextAtraso);
		editTextQtdeTit = (EditText) promptsView.findViewById(R.id.editTextQtdeTit);
		editTextValor.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextAtraso.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextQtdeTit.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextAtraso.setText(filtro_atraso);
		editTextQtdeTit.setText(filtro_qtdetit);
		editTextValor.setText(filtro_valor);
	}
	
	@Override
	public int getViewLayout() {
		return R.layout.filtro_rinad;
	}
	

	public abstract void onClickFiltroPositive(DialogInterface dialog, int which,String filtro_atraso,String filtro_qtdetit,String filtro_valor);
}
