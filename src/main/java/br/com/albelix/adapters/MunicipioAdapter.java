/*
 * Builds the spinner row for each Municipio in the list. Each row shows the item's icon and
 * description, and inflated rows are reused through a view holder stored in the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.Municipio;

import java.util.List;

public class MunicipioAdapter extends JBaseAdapter<Municipio> {

	public MunicipioAdapter(Activity context, List<Municipio> listItem)
	{
		super(context, listItem);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		// A null view means there is no row to recycle, so one is inflated and its child views are
		// looked up once. A recycled row already carries its holder in the tag.
		if(view == null)
		{
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.spinner_cabped, null);
			viewHolder.txtViewDescricao = (TextView)view.findViewById(R.id.txtViewDescricao);
			viewHolder.imgViewIcon = (ImageView)view.findViewById(R.id.imgViewIcon);
			view.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder)view.getTag();
		
		Municipio municipio = itemList.get(position);
		viewHolder.imgViewIcon.setImageResource(municipio.getImage());
		viewHolder.txtViewDescricao.setText(municipio.getDescricao());
		
		return view;
	}

	private static class ViewHolder
	{
		private TextView txtViewDescricao;
		private ImageView imgViewIcon;
	}
}
