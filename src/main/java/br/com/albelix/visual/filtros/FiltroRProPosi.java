/*
 * Filters a report of products by positivation status, description and code. carregarComponentes
 * loads a two-option spinner through the inherited carregarSpinner and restores the stored
 * position and texts. obterValoresInformados reads them back into the public fields and calls the
 * subclass's onClickFiltroPositive. limparFiltros resets the spinner position to 0 and blanks the
 * texts, and otherwise the fields persist between openings.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.albelix.R;

public abstract class FiltroRProPosi extends JBaseFiltro {
	public int filtro_positivados_pos;
	/**
	 * The label is kept for logging and state but is not passed to onClickFiltroPositive, which
	 * receives only the position.
	 */
	public String filtro_positivados;
	public String filtro_descricao;
	public String filtro_codigo;
	private Spinner positivacao;
	private EditText editTextProDes;
	private EditText editTextProCod;

	public FiltroRProPosi (Context c) {
		super(c);
	}

	@Override
	public void limparFiltros() {
		filtro_positivados = "TODOS";
		filtro_positivados_pos = 0;
		filtro_descricao = "";
		filtro_codigo = "";
    }
	
	@Override
	public void obterValoresInformados(DialogInterface dialog, int id) {
		
		filtro_positivados_pos = positivacao.getSelectedItemPosition();
		filtro_positivados = positivacao.getSelectedItem().toString();
		Log.i("albelix","POSITIVACAO: "+filtro_positivados);

		filtro_descricao = editTextProDes.getText().toString();
		Log.i("albelix","Descricao: "+filtro_descricao);
		filtro_codigo = editTextProCod.getText().toString();
		Log.i("albelix","Codigo: "+filtro_codigo);
		// The position goes out as text, so index 1 becomes "1".
		this.onClickFiltroPositive(dialog, id,String.valueOf(filtro_positivados_pos),filtro_descricao,filtro_codigo);
	}

	@Override
	public  void carregarComponentes() {
		// The query yields two rows with ids 1 and 2, and each row carries the caption
		// 'Positivação' in its third column.
		positivacao  =  carregarSpinner(promptsView, R.id.spinPositivacao, R.id.textViewPositivacao,"select 1,'Positivados','Positivação' union  select 2,'Não Positivados','Positivação' ");
		editTextProDes = (EditText) promptsView.findViewById(R.id.editTextProDes);
		editTextProCod = (EditText) promptsView.findViewById(R.id.editTextProCod);
		editTextProCod.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The stored index must exist in the spinner's adapter for this restore to work.
		positivacao.setSelection(filtro_positivados_pos);
		editTextProDes.setText(filtro_descricao);
		editTextProCod.setText(filtro_codigo);
	}
	
	@Override
	public int getViewLayout() {
		return R.layout.filtro_rproposi;
	}
	

	public abstract void onClickFiltroPositive(DialogInterface dialog, int which,String filtro_positivados_pos,String filtro_descricao,String filtro_codigo);
}
