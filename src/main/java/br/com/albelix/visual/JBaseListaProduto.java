/*
 * Product list base that adds a colour-legend menu item and routes menu choices. The legend item
 * shows ListaLegendaProCor, the filter item opens filtroProduto, clearing resets the filters and
 * reruns filtrar, and ordering shows ordemProduto. The filtro_* fields mirror values held by
 * FiltroProduto. Subclasses must assign filtroProduto and ordemProduto before those items are
 * chosen.
 */
package br.com.albelix.visual;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;

import br.com.albelix.R;
import br.com.albelix.visual.filtros.FiltroProduto;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.List;

abstract public class JBaseListaProduto<T> extends JBaseListaFiltrada<T>
{
	final static public int LEGENDA = 2;

	protected SQLiteDatabase db = null;
	protected Cursor cursor = null;
	protected List<T> itemList;
	/**
	 * Built in a field initializer, so it receives the activity before onCreate has run.
	 */
	protected ListaLegendaProCor listaLegendaProcor = new ListaLegendaProCor(this);
	protected FiltroProduto filtroProduto;

	protected String filtro_grupo1 = "TODOS";
	protected String filtro_grupo2 = "TODOS";
	protected String filtro_positivados = "TODOS";
	protected String filtro_destaque = "TODOS";

	protected String filtro_descricao = "";
	protected String filtro_codigo = "";
	protected String filtro_ref = "";
	protected String filtro_ncm = "";
	protected String filtro_codbar = "";

	protected JBaseOrdenador ordemProduto = null;

	
	abstract public List<T> prepareArrayLits();
	
	@Override
	public void limparFiltros()
	{
		// filtro_positivados and filtro_destaque are not copied back and keep their current
		// values.
		this.filtroProduto.limparFiltros();
		
		this.filtro_grupo1 = this.filtroProduto.getFiltro_grupo1();
		this.filtro_grupo2 = this.filtroProduto.getFiltro_grupo2();
		this.filtro_descricao = this.filtroProduto.getFiltro_descricao();
		this.filtro_codigo = this.filtroProduto.getFiltro_codigo();
		this.filtro_ref = this.filtroProduto.getFiltro_ref();
		this.filtro_ncm = this.filtroProduto.getFiltro_ncm();
		this.filtro_codbar = this.filtroProduto.getFiltro_codbar();
	}	
	
	/**
	 * super is not called, so the parent's Ordenação item is never added here. The ORDENACAO case
	 * is therefore reached only if a subclass adds that item itself.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuItem mLegenda = menu.add(Menu.NONE, LEGENDA, Menu.NONE, "Legenda de Cores");
		mLegenda.setIcon(R.drawable.ic_help);

		MenuItem mFiltro = menu.add(Menu.NONE, FILTRO, Menu.NONE, "Filtro");
		mFiltro.setIcon(R.drawable.ic_search);

		MenuItem mLimpar = menu.add(Menu.NONE, LIMPARFILTRO, Menu.NONE, "Limpar Filtro");
		mLimpar.setIcon(R.drawable.ic_search_inactive);
		
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		switch(item.getItemId()) 
	{
		case LEGENDA:
		{
			this.listaLegendaProcor.exibir();
			return true;
		}

		case FILTRO:
		{
			this.filtroProduto.show();
			return true;
		}

		case LIMPARFILTRO:
		{
			limparFiltros();
			filtrar();
			return true;
		}

		case ORDENACAO:
		{
			this.ordemProduto.show();
			return true;
		}
	}
		// Ids not handled above return false so that other handlers can process them.
		return false;
	}
}
