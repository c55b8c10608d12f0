/*
 * Renders each discount-by-quantity entry as a spinner row with its description, a percentage and
 * a value. getView inflates spinner_descqtde only when no recycled view is offered, caches the
 * three text views in a ViewHolder stored as the view's tag, and then refills them from the item
 * at the given position in the inherited item list.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.beans.BeanDescQtde;

import java.util.List;

public class DescQtdeAdapter extends JBaseAdapter<BeanDescQtde> {

	public DescQtdeAdapter(Activity context, List<BeanDescQtde> listaDescQtde) {
		super(context, listaDescQtde);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {	
		
		final ViewHolder holder;		
		
		//tenta fazer o reaproveitamento da view
		if (convertView == null) {			
			
			holder = new ViewHolder();
			
			convertView  = inflater.inflate(R.layout.spinner_descqtde, null);
	
			holder.txtViewDescricao = (TextView)convertView.findViewById(R.id.txtViewDescricao);
			holder.txtViewDesc = (TextView)convertView.findViewById(R.id.txtViewDesc);
			holder.txtViewValor = (TextView)convertView.findViewById(R.id.txtViewValor);
			
			convertView.setTag(holder);
			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BeanDescQtde descQtde = itemList.get(position);		
		
		holder.txtViewDescricao.setText(descQtde.getDescricao());
		// Both amounts go through Moeda.mascaraDinheiro with the DINHEIRO_REAL mask; the trailing
		// "%" on the discount and the leading "R$" on the value are added here, not by the mask.
		holder.txtViewDesc.setText(Moeda.mascaraDinheiro(descQtde.getDesc(), Moeda.DINHEIRO_REAL) + "%");
		holder.txtViewValor.setText("R$" + Moeda.mascaraDinheiro(descQtde.getVlr(), Moeda.DINHEIRO_REAL));
		
		return convertView;
		
	}
	

	private static class ViewHolder {	
		
		private TextView txtViewDescricao;
		private TextView txtViewDesc;
		private TextView txtViewValor;

	}
}
