/*
 * Shows ListagemEstoqueFilialBean items as two-text rows of title and description, built on
 * SimpleBaseAdapter's untyped list. A ViewHolder kept as the row's tag spares repeated
 * findViewById calls when the list recycles a row.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListagemEstoqueFilialBean;

import java.util.List;

public class ListagemEstoqueAdapter extends SimpleBaseAdapter {

	public ListagemEstoqueAdapter(Activity activity, List list) {
		super(activity, list);
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;

		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.listagem_estoque_filial_item, null);
			holder.txtViewTitulo = (TextView) rowView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) rowView.findViewById(R.id.txtViewDescricao);
			
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Elements of the raw list are cast here, so a list holding any other type fails with
		// ClassCastException when that row is drawn.
		ListagemEstoqueFilialBean bean = (ListagemEstoqueFilialBean) itemList.get(pos);

		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());

		return rowView;
	}

	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
	}

}
