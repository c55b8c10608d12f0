/*
 * Fills lista_rcom_item rows from ListaRComBean items, each showing a logo and two text fields.
 * Recycled rows are bound through a ViewHolder saved in the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRComBean;

import java.util.List;

public class ListaRComAdapter extends JBaseAdapter<ListaRComBean>
{
	public ListaRComAdapter(Activity context, List<ListaRComBean> lst)
	{
		super(context, lst);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListaRComBean bean;
		ViewHolder holder;
		View view = convertView;

		// Only a fresh inflate looks up the child views; a recycled row reads its holder from the
		// tag.
		if (view == null)
		{
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.lista_rcom_item, null);

			holder.imgViewLogo = (ImageView) view.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo= (TextView) view.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);


			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		// Indexing itemList directly means position must be within the list's bounds.
		bean = itemList.get(position);

		// getImage is used as a drawable resource id; every view is set on each bind, so nothing
		// stale remains on a reused row.
		holder.imgViewLogo.setImageResource(bean.getImage());
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());


		return view;
	}

	/**
	 * Holds the three child views of a row.
	 */
	private static class ViewHolder
	{
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
	}
}
