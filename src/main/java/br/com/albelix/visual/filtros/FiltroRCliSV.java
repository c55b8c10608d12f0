/*
 * Collects a customer report's filter in a dialog, using a blocked/not-blocked spinner plus
 * description, code, trade-name, value and days text fields. carregarComponentes binds the widgets
 * from promptsView and copies the public filtro_ fields into them, so it must run before
 * obterValoresInformados. That method reads the widgets back into the same fields and hands them
 * to the subclass's onClickFiltroPositive. The fields outlive each dialog, so reopening shows the
 * last values until limparFiltros resets them.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.albelix.R;

public abstract class FiltroRCliSV extends JBaseFiltro {
	public int filtro_bloqueado_pos;
	
	/**
	 * Apart from filtro_dias, these fields start null and only get text from limparFiltros or
	 * obterValoresInformados.
	 */
	public String filtro_bloqueado;
	public String filtro_descricao;
	public String filtro_fan;
	public String filtro_valor;
	public String filtro_codigo;
	/** Clearing brings this back to the report's starting value, "7". */
	public String filtro_dias = "7";
	private Spinner bloqueado;
	private EditText editTextDes;
	private EditText editTextCod;
	private EditText editTextFan;
	private EditText editTextValor;
    private EditText editTextDias;
	public FiltroRCliSV (Context c) {
		super(c);
	}
	
	@Override
	public void limparFiltros() {
		filtro_bloqueado = "TODOS";
		filtro_bloqueado_pos = 0;
		filtro_descricao = "";
		filtro_fan = "";
		filtro_valor = "";
        filtro_codigo = "";
        filtro_dias = "7";
	}
	
	@Override
	public void obterValoresInformados(DialogInterface dialog, int id) {
		
		// Position and label come from the same selection, so they always describe one item.
		filtro_bloqueado_pos = bloqueado.getSelectedItemPosition();
		filtro_bloqueado = bloqueado.getSelectedItem().toString();
		Log.i("albelix","bloqueado: "+filtro_bloqueado);


		filtro_descricao = editTextDes.getText().toString();
		Log.i("albelix","Descricao: "+filtro_descricao);
		filtro_codigo = editTextCod.getText().toString();
		Log.i("albelix","Codigo: "+filtro_codigo);
		filtro_fan = editTextFan.getText().toString();
		Log.i("albelix","Fantasia: "+filtro_fan);
		filtro_valor = editTextValor.getText().toString();
		Log.i("albelix","Valor: "+filtro_valor);
        filtro_dias = editTextDias.getText().toString();
        Log.i("albelix","Dias sem comprar: "+filtro_dias);
		// The spinner position goes out as text (index 2 becomes "2"), followed by its label and
		// the text fields in signature order.
		this.onClickFiltroPositive(dialog, id,String.valueOf(filtro_bloqueado_pos),filtro_bloqueado,filtro_descricao,filtro_codigo,filtro_fan,filtro_valor,filtro_dias);
	}

	@Override
	public  void carregarComponentes() {
		// The query yields two rows with ids 1 and 2, and each row carries 'Bloqueados' as its
		// third column.
		bloqueado  =  carregarSpinner(promptsView, R.id.spinBloq, R.id.textViewBloq,"select 1,'Bloqueados','Bloqueados' union  select 2,'Não Bloqueados','Bloqueados' ");
		editTextDes = (EditText) promptsView.findViewById(R.id.editTextDes);
		editTextCod = (EditText) promptsView.findViewById(R.id.editTextCod);
		editTextFan = (EditText) promptsView.findViewById(R.id.editTextFan);
		editTextValor = (EditText) promptsView.findViewById(R.id.editTextValor);
        editTextDias = (EditText) promptsView.findViewById(R.id.editTextDias);
		// Restores the last choice, so the stored position must exist among the spinner's items.
		bloqueado.setSelection(filtro_bloqueado_pos);
		editTextDes.setText(filtro_descricao);
		editTextCod.setText(filtro_codigo);
		editTextFan.setText(filtro_fan);
		editTextValor.setText(filtro_valor);
        editTextDias.setText(filtro_dias);
		// Code, value and days get a numeric keyboard, while description and trade name stay free
		// text.
		editTextCod.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextValor.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextDias.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
	@Override
	public int getViewLayout() {
		return R.layout.filtro_rclisv;
	}

	public abstract void onClickFiltroPositive(DialogInterface dialog, int which,String filtro_bloqueado_pos,String filtro_bloqueado,String filtro_descricao,String filtro_codigo,String filtro_fan,String filtro_valor,String filtro_dias);
}
