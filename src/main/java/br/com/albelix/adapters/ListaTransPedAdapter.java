/*
 * Binds each row to the ListaTransPedBean at its position in itemList, showing an image and four
 * texts including a subtitle; a ViewHolder stored in the view tag lets recycled rows skip
 * inflation and view lookups.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaTransPedBean;

import java.util.ArrayList;

public class ListaTransPedAdapter extends JBaseAdapter {

	/**
	 * Holds the five child views found once per inflated row.
	 */
	public static class ViewHolder {
		ImageView imgViewLogo;
		TextView txtViewTitulo;
		TextView txtViewSubTitulo;
		TextView txtViewDescricao;
		TextView txtViewDetalhe;
	}

	public ListaTransPedAdapter(Activity context, ArrayList<Object> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView is a new row, so it is inflated and tagged; otherwise the tag set on
		// creation is reused, and every field is rebound below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lista_transped_item, null);
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.transped.imgViewLogo);  
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.transped.txtViewTitulo);
			holder.txtViewSubTitulo = (TextView) convertView.findViewById(R.transped.txtViewSubTitulo);  
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.transped.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) convertView.findViewById(R.transped.txtViewDetalhe);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		// Position indexes itemList, which FiltroParaAdapter replaces when a filter result is
		// published.
		ListaTransPedBean bean = (ListaTransPedBean) itemList.get(position);
		holder.imgViewLogo.setImageResource(bean.getImage());  
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewSubTitulo.setText(bean.getSubTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());
		return convertView;
	}
}
