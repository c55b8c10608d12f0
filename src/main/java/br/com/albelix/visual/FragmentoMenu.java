/*
 * Fragment that adds an ordering item with an icon to the options menu and forwards view clicks to
 * the hosting activity when that activity is a View.OnClickListener.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;

import br.com.albelix.R;

public class FragmentoMenu extends Fragment implements OnClickListener {

	private Activity atividade;
	/**
	 * Static and never assigned here, so the menu item id is 0 unless other code sets it first.
	 */
	public static int ORDENACAO;
	

	public FragmentoMenu(Activity atividade) {
		super();
		this.atividade = atividade;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.add(0, ORDENACAO, 0, "Ordenação").setIcon(
				R.drawable.ic_order);
	}

	@Override
	public void onClick(View v) {
		Log.i("albelix", "Clicou no onClick do FragmentoLista");
		if (atividade instanceof OnClickListener) {
			((OnClickListener) atividade).onClick(v);
		}
	}
}
