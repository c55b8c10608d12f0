/*
 * Feeds a two-level expandable list: each ListaRInadBeanPai is a group row with title, description
 * and detail, and its getArrayFilhos list supplies child rows with description and detail. Both
 * view methods follow the same recycle pattern, inflating their own layout only when convertView
 * is null and caching lookups in a ViewHolder kept as the view's tag. Group data is fetched
 * through getGroup from the base class.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaRInadBean;
import br.com.albelix.beans.ListaRInadBeanPai;

import java.util.List;

public class ListaRInadAdapter extends JBaseExpandableListAdapter<ListaRInadBeanPai> {

	public ListaRInadAdapter(Activity activity, List<ListaRInadBeanPai> itens) {
		super(activity, itens);
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();
			LayoutInflater inf = getInflater();
			v = inf.inflate(R.layout.lista_rinad_item_pai, parent, false);

			holder.txtViewTitulo = (TextView) v.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) v.findViewById(R.id.txtViewDescricao);
			holder.txtViewDetalhe = (TextView) v.findViewById(R.id.txtViewDetalhe);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ListaRInadBeanPai pai = (ListaRInadBeanPai) getGroup(groupPosition);

		holder.txtViewTitulo.setText(pai.getTitulo());
		holder.txtViewDescricao.setText(pai.getDescricao());
		holder.txtViewDetalhe.setText(pai.getDetalhe());

		return v;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();
			LayoutInflater inf = getInflater();
			v = inf.inflate(R.layout.lista_rinad_item_filho, parent, false);

			holder.txtViewDescricao = (TextView) v.findViewById(R.id.txtViewFilhoDescricao);
			holder.txtViewDetalhe = (TextView) v.findViewById(R.id.txtViewFilhoDetalhes);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Children are reached through their parent group: childPosition indexes that group's
		// getArrayFilhos list, whose elements are cast to ListaRInadBean.
		ListaRInadBeanPai pai = (ListaRInadBeanPai) getGroup(groupPosition);

		ListaRInadBean childBean = (ListaRInadBean) pai.getArrayFilhos().get(childPosition);

		holder.txtViewDescricao.setText(childBean.getDescricao());
		holder.txtViewDetalhe.setText(childBean.getDetalhe());

		return v;
	}

	/**
	 * Shared by group and child rows; child rows leave txtViewTitulo null, so the child path must
	 * only touch the other two fields.
	 */
	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
	}

}
