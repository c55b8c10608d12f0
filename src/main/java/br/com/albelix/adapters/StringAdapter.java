/*
 * Builds spinner rows for plain JBaseBean items, showing each item's icon and description in the
 * spinner_cabped layout. Rows are reused through a view holder stored in the tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.JBaseBean;

import java.util.List;

public class StringAdapter extends JBaseAdapter<JBaseBean> {

	public StringAdapter(Activity context, List<JBaseBean> listItem)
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
		
		// Both the icon and the text are set on each call, so a recycled row shows only the
		// current item's data.
		JBaseBean obj = itemList.get(position);
		viewHolder.imgViewIcon.setImageResource(obj.getImage());
		viewHolder.txtViewDescricao.setText(obj.getDescricao());
		
		return view;
	}

	private static class ViewHolder
	{
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
	}
}
