/*
 * Filter dialog for a combo listing, with description and code fields bound both ways to an
 * IFiltroListagemCombo. carregarComponentesVisuais copies the filter into the fields, and
 * carregarFiltro copies them back on OK. limparFiltros delegates clearing to the filter when one
 * is set.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import br.com.albelix.R;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemCombo;

public abstract class FormFiltroCombo extends FormFiltro<IFiltroListagemCombo> {
	
	private EditText editTextComboCod;
	private EditText editTextComboDes;
	
	public FormFiltroCombo(Context context,IFiltroListagemCombo filtro) {
		super(context);
		this.filtro = filtro;
	}


	@Override
    public void carregarComponentesVisuais(View promptsView){
		editTextComboDes = (EditText) promptsView.findViewById(R.id.editTextComboDes);
		editTextComboCod = (EditText) promptsView.findViewById(R.id.editTextComboCod);
        editTextComboDes.setText(filtro.getDescricao());
        editTextComboCod.setText(filtro.getCodigo());
    }

    @Override
    public void carregarFiltro() {
        // Text is stored as typed, so an emptied field becomes an empty string on the filter.
        filtro.setDescricao(editTextComboDes.getText().toString());
        filtro.setCodigo(editTextComboCod.getText().toString());
    }

	@Override
	public IFiltroListagemCombo getFiltro() {
		return filtro;
	}

	@Override
	public void limparFiltros() {
		if(filtro!=null)
            filtro.limparFiltros();
	}


	@Override
	protected int getViewResource() {
		return R.layout.form_filtro_combo;
	}
}
