/*
 * Loads one product's quantity-discount tiers into BeanDescQtde rows for the selection base class,
 * which shows them through DescQtdeAdapter. The constructor stores the product, location, branch,
 * plan and table price that the query and each bean need.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.R;
import br.com.albelix.adapters.DescQtdeAdapter;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.beans.BeanDescQtde;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection dialog of the quantity-discount tiers (table descqtde) of one product for the order's
 * location, branch and plan, each priced from the table value. onClick receives the tier's lower
 * quantity as the code.
 */
abstract public class ListaSelecaoDescQtde extends JBaseListaSelecao<BeanDescQtde>
{
	private long procod;
	private int loccod;
	private int filcod;
	private int plpgcod;
	/**
	 * Copied into every bean as the original value that the tier's discount is applied to.
	 */
	private float vlTabela;

	public ListaSelecaoDescQtde(Activity context, long procod, int loccod, int filcod, int plpgcod, float vlTabela)
	{
		super(context, "Desconto por Quantidade");
		this.procod = procod;
		this.loccod = loccod;
		this.filcod = filcod;
		this.plpgcod = plpgcod;
		this.vlTabela = vlTabela;
	}

	@Override
	protected JBaseAdapter<BeanDescQtde> getAdapter(List<BeanDescQtde> arrayLista)
	{
		return new DescQtdeAdapter(context, arrayLista);
	}

	@Override
	protected List<BeanDescQtde> getLista()
	{
		List<BeanDescQtde> lista = new ArrayList<BeanDescQtde>();
		db = context.openOrCreateDatabase("dbl", 0, null);
		try
		{
			// A stored location, branch or plan of 0 or less matches any order; a positive value
			// must equal the order's. For example, a tier with descqtde_loc 0 and descqtde_emp 2
			// applies at every location but only for branch 2. Tiers come sorted by their starting
			// quantity.
			cursor = db.rawQuery("select descqtde_qtde, descqtde_qtate, descqtde_desc from descqtde "
					+ "where descqtde_pro = ? "
					+ "and case when descqtde_loc > 0 then descqtde_loc = ? else 1 = 1 end "
					+ "and case when descqtde_emp > 0 then descqtde_emp = ? else 1 = 1 end "
					+ "and case when descqtde_pl > 0 then descqtde_pl = ? else 1 = 1 end "
					+ "order by descqtde_qtde",
					new String[] { String.valueOf(procod), String.valueOf(loccod), String.valueOf(filcod), String.valueOf(plpgcod) });
			while (cursor.moveToNext())
			{
				BeanDescQtde bean = new BeanDescQtde();
				bean.setDe(cursor.getInt(0));
				bean.setAte(cursor.getInt(1));
				bean.setDesc(cursor.getFloat(2));
				bean.setVlr_original(vlTabela);
				bean.setImage(R.drawable.ic_spinner_unchecked);
				lista.add(bean);
			}
		}
		finally
		{
			// The cursor and the database are closed even when the query throws.
			if (cursor != null)
				cursor.close();
			db.close();
		}
		return lista;
	}
}
