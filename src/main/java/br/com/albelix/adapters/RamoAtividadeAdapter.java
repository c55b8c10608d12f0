/*
 * Builds the spinner row for each RamoAtividade, showing the item's own icon and description in
 * the shared spinner_cabped layout. Rows are recycled through a holder kept in the row's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.RamoAtividade;

import java.util.List;

public class RamoAtividadeAdapter extends JBaseAdapter<RamoAtividade> {

	public RamoAtividadeAdapter(Activity context, List<RamoAtividade> listItem)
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
			// Inflating with a null parent means the layout root's own layout parameters are not
			// applied, so the row takes the parameters its spinner gives it.
			view = inflater.inflate(R.layout.spinner_cabped, null);
			viewHolder.txtViewDescricao = (TextView)view.findViewById(R.id.txtViewDescricao);
			viewHolder.imgViewIcon = (ImageView)view.findViewById(R.id.imgViewIcon);
			view.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder)view.getTag();
		
		RamoAtividade ramoAtividade = itemList.get(position);
		viewHolder.imgViewIcon.setImageResource(ramoAtividade.getImage());
		viewHolder.txtViewDescricao.setText(ramoAtividade.getDescricao());
		
		return view;
	}

	private static class ViewHolder
	{
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
	}
}
