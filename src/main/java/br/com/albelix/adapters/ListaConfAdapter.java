/*
 * Fills each list row with an image and two texts from the bean at that position of itemList, the
 * list FiltroParaAdapter replaces when a filter result is published.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaConfBean;

import java.util.ArrayList;

public class ListaConfAdapter extends JBaseAdapter {

	/**
	 * Caches the row's child views so that a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		ImageView imgViewLogo;
		TextView txtViewTitulo;
		TextView txtViewDescricao;
	}

	public ListaConfAdapter(Activity context, ArrayList<Object> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row, so it is inflated and tagged with its holder; a
		// recycled row already carries one in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lista_conf_item, null);
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.conf.txtViewTitulo);  
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.conf.txtViewDescricao);
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.conf.imgViewLogo);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		// Every item must be a ListaConfBean, or this cast throws.
		ListaConfBean bean = (ListaConfBean) itemList.get(position);
		holder.imgViewLogo.setImageResource(bean.getImage());  
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		return convertView;
	}
}
