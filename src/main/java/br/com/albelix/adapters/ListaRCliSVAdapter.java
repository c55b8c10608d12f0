/*
 * Fills lista_rclisv_item rows from ListaRCliSVBean items, with one image and three text fields
 * per row. The row's child views are cached in a ViewHolder kept in the view's tag, so recycled
 * rows skip the lookups.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRCliSVBean;

import java.util.List;

public class ListaRCliSVAdapter extends JBaseAdapter<ListaRCliSVBean>
{
	public ListaRCliSVAdapter(Activity context, List<ListaRCliSVBean> lst)
	{
		super(context, lst);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListaRCliSVBean bean;
		ViewHolder holder;
		View view = convertView;

		// The holder is built only when a new row is inflated; recycled rows take it from their
		// tag.
		if (view == null)
		{
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.lista_rclisv_item, null);

			holder.imgViewLogo = (ImageView) view.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo= (TextView) view.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) view.findViewById(R.id.txtViewDetalhe);

			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		// The bean is read after the holder step, so a position outside itemList throws
		// IndexOutOfBoundsException here.
		bean = itemList.get(position);

		// getImage must return a drawable resource id; each field is overwritten on every bind, so
		// no value carries over from a recycled row.
		holder.imgViewLogo.setImageResource(bean.getImage());
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());

		return view;
	}

	/**
	 * Caches the logo and three text views of one row.
	 */
	private static class ViewHolder
	{
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
	}
}
