package br.com.albelix.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.Cob;

import java.util.List;

/**
 * Spinner adapter that shows each Cob as an icon plus its description, using the shared
 * spinner_cabped row layout.
 */
public class CobAdapter extends SimpleBaseAdapter<Cob> {

	public CobAdapter(Activity context, List<Cob> listaCob) {
		super(context, listaCob);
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
			holder.corPadrao = holder.txtViewDescricao.getTextColors();
			
			convertView.setTag(holder);
			
		}
		else {
			// A recycled row always carries the ViewHolder stored by setTag when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Cob cob = itemList.get(position);		
		
		// The icon resource is chosen per item by the base class, so it is set on every bind, not
		// once at inflation.
		holder.imgViewIcon.setImageResource(getImagem(cob));
		holder.txtViewDescricao.setText(cob.getDescricao());
		
		//cor da fonte
		if (cob.getCorFonte() != null && cob.getCorFonte().length() > 0) {
			// A null or empty corFonte restores the layout's default text color. Otherwise it
			// must be a format Color.parseColor accepts, such as "#FF0000", or parsing throws
			// IllegalArgumentException.
			holder.txtViewDescricao.setTextColor( Color.parseColor(cob.getCorFonte()) );				
		} else {
			holder.txtViewDescricao.setTextColor(holder.corPadrao);
		}
		
		return convertView;
		
	}

	private static class ViewHolder {	
		
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
		private ColorStateList corPadrao;

	}
}
