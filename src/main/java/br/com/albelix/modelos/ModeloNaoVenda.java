package br.com.albelix.modelos;

import android.content.Context;

import br.com.albelix.repositorio.RepositorioNaoVenda;

/**
 * Counts of the no-sale visits kept in "dbl".
 */
public class ModeloNaoVenda {

	private ModeloNaoVenda() {
	}

	/**
	 * Visits saved and not sent yet (nvsta 'L').
	 */
	public static int getCountNaoVendasLiberadas(Context ctx) {
		RepositorioNaoVenda repositorio = new RepositorioNaoVenda(ctx);
		try {
			return repositorio.getCountNaoVendasLiberadas();
		} finally {
			repositorio.fechar();
		}
	}
}
