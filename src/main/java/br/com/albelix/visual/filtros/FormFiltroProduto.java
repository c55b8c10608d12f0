/*
 * Product filter dialog bound to an IFiltroListagemProduto, with two group spinners loaded from
 * progrupo1 and progrupo2 plus description, code, reference, NCM and barcode fields.
 * carregarComponentesVisuais builds both spinners, then restores each spinner position and text
 * from the filter. carregarFiltro, run on OK, writes the texts and the selected spinner items
 * back. The widgets are protected so subclasses can reach them once they are bound.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.albelix.R;
import br.com.albelix.dao.listagem.filtros.FiltroItemSpinner;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProduto;

public abstract class FormFiltroProduto extends FormFiltro<IFiltroListagemProduto> {
	/**
	 * Null until carregarComponentesVisuais runs, which is why carregarFiltro must come after it.
	 */
	protected Spinner grupo1; 
	protected Spinner grupo2;
	protected EditText editTextProDes;
	protected EditText editTextProCod;
	protected EditText editTextProRef;
	protected EditText editTextProNcm;
	protected EditText editTextProCodBar;

	public FormFiltroProduto(Context context,IFiltroListagemProduto filtro) {
		super(context);
		this.filtro = filtro;
	}

	@Override
    public void carregarComponentesVisuais(View promptsView){
		
		grupo1  =  carregarSpinner(promptsView, R.id.spinGrupo, R.id.textViewProDes,"select grupo1cod,grupo1des,grupo1nome from progrupo1 order by grupo1des");
        grupo2  =  carregarSpinner(promptsView, R.id.spinGrupo2, R.id.textViewProDes2,"select grupo2cod,grupo2des,grupo2nome from progrupo2 order by grupo2des");
        editTextProDes = (EditText) promptsView.findViewById(R.id.editTextProDes);
        editTextProCod = (EditText) promptsView.findViewById(R.id.editTextProCod);
        editTextProRef = (EditText) promptsView.findViewById(R.id.editTextProRef);
        editTextProNcm = (EditText) promptsView.findViewById(R.id.editTextProNcm);
        editTextProCodBar = (EditText) promptsView.findViewById(R.id.editTextProCodBar);
        // Selection comes from the stored FiltroItemSpinner's getPosicao, so getGrupo1() and
        // getGrupo2() must return an item here.
        grupo1.setSelection(filtro.getGrupo1().getPosicao());
        grupo2.setSelection(filtro.getGrupo2().getPosicao());
        editTextProDes.setText(filtro.getDescricao());
        editTextProCod.setText(filtro.getCodigo());
    	editTextProRef.setText(filtro.getReferencia());
    	editTextProNcm.setText(filtro.getNcm());
     	editTextProCodBar.setText(filtro.getCodBarras());
    }

    @Override
    public void carregarFiltro() {
        filtro.setDescricao(editTextProDes.getText().toString());
        filtro.setCodigo(editTextProCod.getText().toString());
        filtro.setReferencia(editTextProRef.getText().toString());
        filtro.setNcm(editTextProNcm.getText().toString());
        filtro.setCodBarras(editTextProCodBar.getText().toString());

        // The selected FiltroItemSpinner object itself is stored, so id and label travel together.
        filtro.setGrupo1((FiltroItemSpinner)grupo1.getSelectedItem());
        filtro.setGrupo2((FiltroItemSpinner)grupo2.getSelectedItem());
    }

	@Override
	public IFiltroListagemProduto getFiltro() {
		return filtro;
	}
	
	@Override
	public void limparFiltros() {
		if(filtro!=null)
			filtro.limparFiltros();
	}
	
	@Override
	protected int getViewResource() {
		return R.layout.form_filtro_produto;
	}
}
