/*
 * Renders each ListaRProPosiBean as a row with a logo image and three texts, coloring the title by
 * whether the bean is positivado. Rows are recycled through a ViewHolder kept as the view's tag,
 * so getView rewrites every field, title color included, for each position.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRProPosiBean;

import java.util.List;

public class ListaRProPosiAdapter extends JBaseAdapter<ListaRProPosiBean> {

	public ListaRProPosiAdapter(Activity activity, List<ListaRProPosiBean> itens) {
		super(activity, itens);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;

		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.lista_rproposi_item, null);
			holder.imgViewLogo = (ImageView) rowView.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo = (TextView) rowView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) rowView.findViewById(R.id.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) rowView.findViewById(R.id.txtViewDetalhe);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		ListaRProPosiBean bean = itemList.get(position);
		// Both branches set the color because a recycled row keeps whatever color its previous
		// item gave it; a positivado item gets cor_azul_claro, any other gets cor_laranja.
		if (bean.isPositivado())
			holder.txtViewTitulo.setTextColor(rowView.getResources().getColor(R.color.cor_azul_claro));
		else
			holder.txtViewTitulo.setTextColor(rowView.getResources().getColor(R.color.cor_laranja));
		// getImage must return a drawable resource id, since it is passed straight to
		// setImageResource.
		holder.imgViewLogo.setImageResource(bean.getImage());
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());

		return rowView;
	}

	private static class ViewHolder {
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
	}

}
