/*
 * Feeds an expandable list of gift groups: each parent row shows a description and a prize, and
 * each child row shows a description. Group rows come from getGroup on the base class, and child
 * rows are read from the parent's getArrayFilhos list at childPosition. Both kinds of row use the
 * same ViewHolder class, cached as the inflated view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaBrindeBeanFilho;
import br.com.albelix.beans.ListaBrindeBeanPai;

import java.util.List;

public class ListaBrindeAdapter extends JBaseExpandableListAdapter<ListaBrindeBeanPai> {

	public ListaBrindeAdapter(Activity activity, List<ListaBrindeBeanPai> listaListaBrindeBeanPai) {
		super(activity, listaListaBrindeBeanPai);
	}

	@Override
	public View getGroupView(int groupPosition,  boolean isExpanded, View convertView, ViewGroup parent){
				
		final ViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			// Inflating with the parent and false gives the row layout params from the list
			// without attaching it, because the list attaches rows itself.
			convertView  = getInflater().inflate(R.layout.lista_brinde_item_pai, parent, false);
			
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);		
			holder.txtViewPremio = (TextView) convertView.findViewById(R.id.txtViewPremio);		
			
			convertView.setTag(holder);
			
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ListaBrindeBeanPai listaBrindeBeanPai = (ListaBrindeBeanPai) getGroup(groupPosition);

		holder.txtViewDescricao.setText(listaBrindeBeanPai.getDescricao());
		holder.txtViewPremio.setText(listaBrindeBeanPai.getPremio());

		return convertView;
		
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
			
		final ViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ViewHolder();

			convertView  = getInflater().inflate(R.layout.lista_brinde_item_filho, parent, false);		
			// A child fills only txtViewDescricao, found by the txtViewFilhoDescricao id, so
			// txtViewPremio stays null in a child's holder.
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewFilhoDescricao);			
			
			convertView.setTag(holder);
		}
		else {			
			holder = (ViewHolder) convertView.getTag();			
		}	
		
		//get filho
		ListaBrindeBeanPai listaBrindeBean = (ListaBrindeBeanPai) getGroup(groupPosition);
		// The cast requires every entry in getArrayFilhos to be a ListaBrindeBeanFilho.
		ListaBrindeBeanFilho listaBrindeBeanFilho = (ListaBrindeBeanFilho) listaBrindeBean.getArrayFilhos().get(childPosition);
		
		holder.txtViewDescricao.setText(listaBrindeBeanFilho.getDescricao());
		
		return convertView;

	}

	private static class ViewHolder {
				
		private TextView txtViewDescricao;
		private TextView txtViewPremio;

	}
}
