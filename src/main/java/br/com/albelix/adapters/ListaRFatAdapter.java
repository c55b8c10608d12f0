/*
 * Binds each row to the ListaRFatBean at the same position of itemList, setting an image and three
 * texts; rows are inflated once and then recycled through a holder stored in the view tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRFatBean;

import java.util.ArrayList;

public class ListaRFatAdapter extends JBaseAdapter {

	public static class ViewHolder {
		ImageView imgViewLogo;
		TextView txtViewTitulo;
		TextView txtViewDescricao;
		TextView txtViewDetalhe;
	}

	public ListaRFatAdapter(Activity context, ArrayList<Object> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a new row pays for inflation and the four lookups; later calls read the holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lista_rfat_item, null);
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.lrfat.imgViewLogo);  
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.lrfat.txtViewTitulo);  
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.lrfat.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) convertView.findViewById(R.lrfat.txtViewDetalhe);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		// Reads itemList, which FiltroParaAdapter swaps on publish, so the position indexes the
		// filtered items; a non-ListaRFatBean item throws here.
		ListaRFatBean bean = (ListaRFatBean) itemList.get(position);
		holder.imgViewLogo.setImageResource(bean.getImage());  
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());
		return convertView;
	}
}
