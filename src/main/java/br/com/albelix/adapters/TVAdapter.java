/*
 * Builds spinner rows for TV items, showing icon and description and optionally coloring the text
 * with the item's corFonte string. The text view's original colors are saved in the holder when
 * the row is inflated. This lets recycled rows be put back to the layout color.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.TV;

import java.util.List;

public class TVAdapter extends JBaseAdapter<TV> {

	public TVAdapter(Activity context, List<TV> listItem)
	{
		super(context, listItem);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		if(view == null)
		{
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.spinner_cabped, null);
			viewHolder.txtViewDescricao = (TextView)view.findViewById(R.id.txtViewDescricao);
			// This is read before any color is set, so it holds the layout's own colors rather
			// than a previous item's.
			viewHolder.corPadrao = viewHolder.txtViewDescricao.getTextColors();
			viewHolder.imgViewIcon = (ImageView)view.findViewById(R.id.imgViewIcon);
			view.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder)view.getTag();
		
		TV tv = itemList.get(position);
		viewHolder.imgViewIcon.setImageResource(tv.getImage());
		viewHolder.txtViewDescricao.setText(tv.getDescricao());
		
		// Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
		// IllegalArgumentException for a string it cannot parse.
		if (tv.getCorFonte() != null && tv.getCorFonte().length() > 0)
		{
			// An item with no color gets the layout's default color back in the else branch.
			viewHolder.txtViewDescricao.setTextColor(Color.parseColor(tv.getCorFonte()));
		}
		else
			viewHolder.txtViewDescricao.setTextColor(viewHolder.corPadrao);
		
		
		return view;
	}

	private static class ViewHolder
	{
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
		private ColorStateList corPadrao;
	}
}
