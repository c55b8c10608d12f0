/*
 * Shows each delivery address as a spinner row of icon plus description, reusing the
 * spinner_cabped layout. A new row is inflated only when no recycled view is offered; its text and
 * image views are cached in a ViewHolder kept as the view's tag and refilled from the item at the
 * requested position.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.EnderecoEntrega;

import java.util.List;

public class EnderecoEntregaAdapter extends SimpleBaseAdapter<EnderecoEntrega> {

	public EnderecoEntregaAdapter(Activity context, List<EnderecoEntrega> listaEndEntrega) {
		super(context, listaEndEntrega);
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
				
		final EnderecoEntrega endEntrega = itemList.get(position);		
		
		// The icon's resource id comes from the inherited getImagem for this item, not from a
		// getter on the item itself.
		holder.imgViewIcon.setImageResource(getImagem(endEntrega));
		holder.txtViewDescricao.setText(endEntrega.getDescricao());
		
		return convertView;
		
	}

	private static class ViewHolder {	
		
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;

	}
}
