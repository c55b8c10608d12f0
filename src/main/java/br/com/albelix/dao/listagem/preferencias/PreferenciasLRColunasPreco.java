/*
 * Quick-listing preferences for the price-column listing. It names its preference file through a
 * string resource and declares the two items it stores.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;

import br.com.albelix.R;

import java.util.ArrayList;
import java.util.List;

public class PreferenciasLRColunasPreco extends PreferenciasDeListagemRapida {

	/**
	 * These keys identify the two ItemPreferencia entries; the second constructor argument of each
	 * entry is its visible label.
	 */
	public static final String titulo = "titulo";
	public static final String descricao = "descricao";
	

	public PreferenciasLRColunasPreco(Context p_ctx) {
		super(p_ctx);
	}
	
	@Override
	protected int getNomeArquivoPreferencias() {
		return R.string.preferencia_listagem_colunas_preco;
	}

	@Override
	protected List<ItemPreferencia> getListaPreferencias() {
		List<ItemPreferencia> lLista = new ArrayList<ItemPreferencia>();
		
		lLista.add(new ItemPreferencia(titulo, "Descrição"));
		lLista.add(new ItemPreferencia(descricao, "Coluna/Valor"));

		return lLista;
	}
	
}
