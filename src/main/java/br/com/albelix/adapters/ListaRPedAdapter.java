/*
 * Binds each row to the ListaRPedBean at its position in itemList, showing an image and three
 * texts; a ViewHolder kept in the view tag lets recycled rows skip inflation and lookups.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRPedBean;

import java.util.ArrayList;

public class ListaRPedAdapter extends JBaseAdapter {

	public static class ViewHolder {
		ImageView imgViewLogo;
		TextView txtViewTitulo;
		TextView txtViewDescricao;
		TextView txtViewDetalhe;
	}

	public ListaRPedAdapter(Activity context, ArrayList<Object> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Recycled rows must have come from this adapter, since their tag is cast back to this
		// ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lista_rped_item, null);
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.lrped.imgViewLogo);  
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.lrped.txtViewTitulo);  
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.lrped.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) convertView.findViewById(R.lrped.txtViewDetalhe);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		// getImage must return a drawable resource id, because setImageResource loads by id; each
		// item must be a ListaRPedBean or the cast throws.
		ListaRPedBean bean = (ListaRPedBean) itemList.get(position);
		holder.imgViewLogo.setImageResource(bean.getImage());  
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());
		return convertView;
	}
}
