/*
 * Shows each branch as a spinner row with icon and description in the spinner_cabped layout, the
 * same row structure the delivery address adapter uses. Views are inflated only when nothing is
 * recycled, cached in a ViewHolder held as the row's tag, and rebound from the item at each
 * position.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.Filial;

import java.util.List;

public class FilialAdapter extends SimpleBaseAdapter<Filial> {

	public FilialAdapter(Activity context, List<Filial> listaFilial) {
		super(context, listaFilial);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {	
		
		final ViewHolder holder;		
		
		//tenta fazer o reaproveitamento da view
		if (convertView == null) {			
			
			holder = new ViewHolder();
			
			convertView  = inflater.inflate(R.layout.spinner_cabped, null);
	
			holder.txtViewDescricao = (TextView)convertView.findViewById(R.id.txtViewDescricao);
			holder.imgViewIcon = (ImageView)convertView.findViewById(R.id.imgViewIcon);	
			
			convertView.setTag(holder);
			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
				
		final Filial filial = itemList.get(position);		
		
		// As in the other spinner adapters, the inherited getImagem supplies the icon's resource
		// id for this branch.
		holder.imgViewIcon.setImageResource(getImagem(filial));
		holder.txtViewDescricao.setText(filial.getDescricao());
		
		return convertView;
		
	}

	private static class ViewHolder {	
		
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;

	}

}
