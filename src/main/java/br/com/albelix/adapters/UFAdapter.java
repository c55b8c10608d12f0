/*
 * Builds spinner rows for UF items, each showing the item's icon and description in the
 * spinner_cabped layout. Rows are reused, and their two child views are cached in a holder kept in
 * the tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.UF;

import java.util.List;

public class UFAdapter extends JBaseAdapter<UF> {

	public UFAdapter(Activity context, List<UF> listItem)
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
			viewHolder.imgViewIcon = (ImageView)view.findViewById(R.id.imgViewIcon);
			view.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder)view.getTag();
		
		UF obj = itemList.get(position);
		viewHolder.imgViewIcon.setImageResource(obj.getImage());
		viewHolder.txtViewDescricao.setText(obj.getDescricao());
		
		return view;
	}

	/**
	 * Holds the looked-up views so that a recycled row skips findViewById on each getView call.
	 */
	private static class ViewHolder
	{
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
	}
}
