/*
 * Fills lista_rdesempvenda_item rows from ListaRDesempVendaBean items, each showing a logo and
 * three text fields. Each row's child views are cached in a ViewHolder stored as the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRDesempVendaBean;

import java.util.List;

public class ListaRDesemVendaAdapter extends JBaseAdapter<ListaRDesempVendaBean>
{
	public ListaRDesemVendaAdapter(Activity context, List<ListaRDesempVendaBean> lst)
	{
		super(context, lst);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListaRDesempVendaBean bean;
		ViewHolder holder;
		View view = convertView;

		// Lookups happen only when inflating; a recycled row reuses the holder in its tag.
		if (view == null)
		{
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.lista_rdesempvenda_item, null);

			holder.imgViewLogo = (ImageView) view.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo= (TextView) view.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) view.findViewById(R.id.txtViewDetalhe);

			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		// Fetched by position straight from itemList, so an index outside the list throws.
		bean = itemList.get(position);

		// getImage is handed to setImageResource as a drawable id; all four views are set on each
		// bind, so a recycled row keeps nothing from its last item.
		holder.imgViewLogo.setImageResource(bean.getImage());
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());

		return view;
	}

	/**
	 * Holds the logo and three text views of one row.
	 */
	private static class ViewHolder
	{
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
	}
}
