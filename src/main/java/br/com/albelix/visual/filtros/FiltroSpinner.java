package br.com.albelix.visual.filtros;

import android.widget.Spinner;

public class FiltroSpinner {
	
	private int posicao; 
	private String descricao;

	public FiltroSpinner() {
		descricao = "TODOS";
		posicao = 0;
	}
	public String getDescricao() {
		return descricao;
	}

	public int getPosicao() {
		return posicao;
	}
	
	public void obterValorSelecionado(Spinner spinner) {
		// A null spinner leaves the stored position and text unchanged.
		if(spinner==null)
			return;
		posicao = spinner.getSelectedItemPosition();
		descricao = spinner.getSelectedItem().toString();
	}

	public void carregarValorSelecionado(Spinner spinner) {
		if(spinner==null)
			return;

		spinner.setSelection(posicao);
	}
}
