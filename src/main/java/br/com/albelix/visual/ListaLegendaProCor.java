package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.adapters.ListaLegendaCorAdapter;
import br.com.albelix.beans.ListaLegendaProCorBean;

/**
 * Legend of the colours that product titles are drawn in (table cores), each description written
 * in its colour. Read when first shown, not when built, so it may be built before onCreate.
 */
public class ListaLegendaProCor extends JBaseListaLegenda<ListaLegendaProCorBean>
{
	public ListaLegendaProCor(Activity context)
	{
		super(context, "Legenda de Cores");
	}

	@Override
	protected void carregarArrayList()
	{
		super.carregarArrayList();
		db = context.openOrCreateDatabase("dbl", 0, null);
		try
		{
			cursor = db.rawQuery("select corcod, cordes, corrgb from cores order by corcod", null);
			while (cursor.moveToNext())
			{
				ListaLegendaProCorBean bean = new ListaLegendaProCorBean();
				bean.setCodigo(cursor.getInt(0));
				bean.setDescricao(cursor.getString(1));
				bean.setCorrgb(cursor.getString(2));
				lista.add(bean);
			}
			cursor.close();
		}
		finally
		{
			db.close();
		}
	}

	@Override
	protected JBaseAdapter<ListaLegendaProCorBean> carregarAdapter()
	{
		return new ListaLegendaCorAdapter(context, lista);
	}
}
