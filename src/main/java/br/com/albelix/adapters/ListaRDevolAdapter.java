/*
 * Renders each ListaRDevolBean as one list row with four text fields, using the item list and
 * inflater kept by JBaseAdapter. getView inflates lista_rdevol_item only when no recycled view is
 * offered. It caches the four TextView lookups in a ViewHolder stored as the row's tag, then
 * copies the bean at the given position into them.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRDevolBean;

import java.util.List;

public class ListaRDevolAdapter extends JBaseAdapter<ListaRDevolBean> {

	public ListaRDevolAdapter(Activity activity, List<ListaRDevolBean> itens) {
		super(activity, itens);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;

		// A null convertView means no row is available for reuse, so a fresh one is built;
		// otherwise the tag already holds the holder created here earlier.
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.lista_rdevol_item, null);
			holder.txtViewCliente = (TextView) rowView.findViewById(R.id.txtViewCliente);
			holder.txtViewNotaDevol = (TextView) rowView.findViewById(R.id.txtViewNotaDevol);
			holder.txtViewMotivo = (TextView) rowView.findViewById(R.id.txtViewMotivo);
			holder.txtViewNotaVen = (TextView) rowView.findViewById(R.id.txtViewNotaVen);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		ListaRDevolBean bean = itemList.get(position);
		holder.txtViewCliente.setText(bean.getCliente());
		holder.txtViewNotaDevol.setText(bean.getNota_devol());
		holder.txtViewMotivo.setText(bean.getMotivo());
		holder.txtViewNotaVen.setText(bean.getNota_ven());

		return rowView;
	}

	private static class ViewHolder {
		private TextView txtViewCliente;
		private TextView txtViewNotaDevol;
		private TextView txtViewMotivo;
		private TextView txtViewNotaVen;
	}

}
