/*
 * Holds a returns report's filter of invoice, customer and value across dialog openings.
 * carregarComponentes finds the three fields in promptsView, fills them from the public strings
 * and focuses the invoice field. obterValoresInformados reads them back and forwards them to the
 * subclass's onClickFiltroPositive, so it needs carregarComponentes to have run first.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import br.com.albelix.R;

public abstract class FiltroRDevol extends JBaseFiltro {
	/**
	 * Fields start as empty strings, so the dialog can be filled before limparFiltros is ever
	 * called.
	 */
	public String filtro_nota = "";
	public String filtro_cliente = "";
	public String filtro_valor = "";
	private EditText editTextNota;
	private EditText editTextCliente;
	private EditText editTextValor;

	public FiltroRDevol (Context c) {
		super(c);
	}

	@Override
	public void limparFiltros() {
		filtro_cliente = "";
		filtro_nota = "";
		filtro_valor = "";
    }
	
	@Override
	public void obterValoresInformados(DialogInterface dialog, int id) {

		filtro_nota = editTextNota.getText().toString();
		Log.i("albelix","Nota: "+filtro_nota);
		filtro_cliente = editTextCliente.getText().toString();
		Log.i("albelix","Cliente: "+filtro_cliente);
		filtro_valor = editTextValor.getText().toString();
		Log.i("albelix","Valor: "+filtro_valor);
		
		// Argument order is invoice, customer, value, matching the abstract signature below.
		this.onClickFiltroPositive(dialog, id,filtro_nota,filtro_cliente,filtro_valor);
	}

	@Override
	public  void carregarComponentes() {

		editTextValor = (EditText) promptsView.findViewById(R.id.editTextValor);
		editTextNota = (EditText) promptsView.findViewById(R.id.editTextNota);
		editTextCliente = (EditText) promptsView.findViewById(R.id.editTextCliente);
		
		editTextNota.setText(filtro_nota);
		editTextCliente.setText(filtro_cliente);
		editTextValor.setText(filtro_valor);
	
		editTextNota.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextValor.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextNota.requestFocus();
	}
	
	@Override
	public int getViewLayout() {
		return R.layout.filtro_rdevol;
	}
	

	public abstract void onClickFiltroPositive(DialogInterface dialog, int which,String filtro_nota,String filtro_cliente,String filtro_valor);
}
