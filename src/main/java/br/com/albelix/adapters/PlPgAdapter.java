/*
 * Builds the spinner row for each PlPg. The row shows the item's description and a checked or
 * unchecked icon, chosen by whether the item's code matches the code set through
 * setItemPreSelecionado.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.PlPg;

import java.util.List;

public class PlPgAdapter extends SimpleBaseAdapter<PlPg> {

	public PlPgAdapter(Activity context, List<PlPg> listItem)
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
		
		PlPg plpg = itemList.get(position);
		// The icon comes from getImagem rather than from the bean. As a result, only the
		// pre-selected item shows the checked mark and every other row shows the unchecked one.
		viewHolder.imgViewIcon.setImageResource(this.getImagem(plpg));
		viewHolder.txtViewDescricao.setText(plpg.getDescricao());
		
		return view;
	}

	private static class ViewHolder
	{
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
	}
}
