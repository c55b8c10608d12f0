/*
 * Feeds an ExpandableListView from a list of parent beans, each carrying its own list of child
 * beans returned by getArrayFilhos. Group positions index the outer list and child positions index
 * the chosen parent's inner list, so counts, lookups and views all read through the same mPai
 * list. The list given to the constructor is kept by reference and read directly on every call.
 * Group rows show six text fields of the parent bean and child rows show two fields of the child
 * bean. Both kinds of row reuse recycled views through a view holder kept in the view's tag.
 */
package br.com.albelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteTabPedidoBean;
import br.com.albelix.beans.ListaClienteTabPedidoBeanPai;

import java.util.List;

public class ListaClienteTabPedidoAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Outer list of groups; each element's getArrayFilhos list holds that group's children, and it
	 * must be non-null for the count and child lookups to work.
	 */
	private List<ListaClienteTabPedidoBeanPai> mPai;
	
	public ListaClienteTabPedidoAdapter(Context context,
			List<ListaClienteTabPedidoBeanPai> mPai) {
		super();
		this.mPai = mPai;
		// The inflater is taken from the given context once and reused for every row view.
		this.setInflater(LayoutInflater.from(context));
	}

	@Override
	public int getGroupCount() {
		return mPai.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: if the group at position 2 holds three children, this returns 3, and valid
		// child positions for that group are 0 to 2.
		return mPai.get(groupPosition).getArrayFilhos().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mPai.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mPai.get(groupPosition).getArrayFilhos().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolderPai holder;
		
		// A new row is built and its text views cached only when the list has no recycled view to
		// offer; otherwise the holder stored in the tag saves repeated findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolderPai();
			
			// Passing parent with false gives the row the parent's layout parameters without
			// attaching it, since the list view adds the row itself.
			convertView = getInflater().inflate(R.layout.lista_cliente_tab_pedido_item_pai, parent, false);
			
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
			holder.txtViewDescricao1 = (TextView) convertView.findViewById(R.id.txtViewDescricao1);
			holder.txtViewDescricao2 = (TextView) convertView.findViewById(R.id.txtViewDescricao2);
			holder.txtViewDescricao3 = (TextView) convertView.findViewById(R.id.txtViewDescricao3);
			holder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewDetalhe);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderPai) convertView.getTag();
		}
		
		ListaClienteTabPedidoBeanPai bean = (ListaClienteTabPedidoBeanPai) getGroup(groupPosition);
		
		// Every field is written on each call, so a recycled row never shows text from the group
		// it displayed before.
		holder.txtViewTitulo.setText(bean.getTitulo());
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDescricao1.setText(bean.getDescricao1());
		holder.txtViewDescricao2.setText(bean.getDescricao2());
		holder.txtViewDescricao3.setText(bean.getDescricao3());
		holder.txtViewDetalhe.setText(bean.getDetalhe());
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolderFilho holder;

		if (convertView == null) {
			holder = new ViewHolderFilho();
			
			convertView = getInflater().inflate(R.layout.lista_cliente_tab_pedido_item_filho, parent, false);
			
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewFilhoDescricao);
			holder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewFilhoDetalhes);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderFilho) convertView.getTag();
		}
		
		// Same lookup as getChild: first the parent at groupPosition, then its child at
		// childPosition.
		ListaClienteTabPedidoBean bean = (ListaClienteTabPedidoBean) ( (ListaClienteTabPedidoBeanPai) getGroup(groupPosition)).getArrayFilhos().get(childPosition);
	
		holder.txtViewDescricao.setText(bean.getDescricao());
		holder.txtViewDetalhe.setText(bean.getDetalhe());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the six text views of a group row so a recycled view can be refilled without searching
	 * its hierarchy again.
	 */
	private static class ViewHolderPai {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDescricao1;
		private TextView txtViewDescricao2;
		private TextView txtViewDescricao3;
		private TextView txtViewDetalhe;		
	}
	
	private static class ViewHolderFilho {
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;		
	}

}
