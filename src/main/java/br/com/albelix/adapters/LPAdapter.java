/*
 * Shows each LP entry as a spinner row with icon and description. It inflates spinner_cabped only
 * when no recycled view is given and caches the row's views in a ViewHolder set as its tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.LP;

import java.util.List;

public class LPAdapter extends JBaseAdapter<LP> {

	public LPAdapter(Activity context, List<LP> listaLP) {
		super(context, listaLP);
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
		
		final LP lp = itemList.get(position);
		
		// Unlike the branch and address adapters, this one takes the icon resource id from the
		// item's own getImage rather than from the base-class helper.
		holder.imgViewIcon.setImageResource(lp.getImage());
		holder.txtViewDescricao.setText(lp.getDescricao());
		
		return convertView;
		
	}

	private static class ViewHolder {	
		
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;

	}
}
