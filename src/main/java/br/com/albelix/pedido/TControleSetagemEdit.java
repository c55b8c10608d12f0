package br.com.albelix.pedido;

import android.view.View;

/** trava que marca a setagem em andamento enquanto a view que a iniciou nao a liberar **/

class TControleSetagemEdit {
	// -----------------------------------------------------------
	// Atributos
	// -----------------------------------------------------------

	private static View v;

	private static boolean setando;

	// -----------------------------------------------------------
	// METODOS
	// -----------------------------------------------------------

	public static void desabilitarSetagem(View edit) {

		// The first view to lock keeps ownership. Locks requested by other views are ignored until
		// it releases.
		if (v == null) {

			v = edit;

			setando = true;
		}
	}

	public static void habilitarSetagem(View edit) {

		// Only the owning view can release the lock. The check compares references.
		if (v == edit) {

			v = null;

			setando = false;
		}
	}

	public static boolean isSetando() {
		return setando;
	}

}
