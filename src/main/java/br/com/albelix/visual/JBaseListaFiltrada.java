/*
 * Base for filterable list activities. It adds Filtro, Limpar Filtro and Ordenação items to the
 * options menu under fixed ids. Subclasses handle those menu ids, item clicks, filtering, clearing
 * and building the list.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import br.com.albelix.R;

import java.util.List;

abstract public class JBaseListaFiltrada<T> extends Activity implements AdapterView.OnItemClickListener 
{
	protected String ordem_1 = "";
	protected String ordem_2 = "";
	protected String ordem_3 = "";

	final static public int FILTRO = 0;
	final static public int LIMPARFILTRO = 1;

	/**
	 * Kept well apart from 0 and 1 and from ids added by subclasses, such as LEGENDA = 2.
	 */
	final static public int ORDENACAO = 99;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);

		MenuItem mFiltro = menu.add(Menu.NONE, FILTRO, Menu.NONE, "Filtro");
		mFiltro.setIcon(R.drawable.ic_search);

		MenuItem mLimpar = menu.add(Menu.NONE, LIMPARFILTRO, Menu.NONE, "Limpar Filtro");
		mLimpar.setIcon(R.drawable.ic_search_inactive);

		MenuItem mOrdenar = menu.add(Menu.NONE, ORDENACAO, Menu.NONE, "Ordenação");
		mOrdenar.setIcon(R.drawable.ic_order);

		return true;
	}
	
	abstract public void filtrar();
	abstract public void limparFiltros();
	abstract public List<T> prepareArrayLits();

}
