/*
 * Builds the rows of a daily summary list from the lista_resumo_tab_diario_item layout. Each row
 * shows an item's logo image, title, description and detail text. A row is inflated only when none
 * is offered for reuse, and its four child views are found once and kept in a holder in the row's
 * tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ResumoVenTabDiarioBean;

import java.util.List;

public class ResumoVenTabDiarioAdapter extends JBaseAdapter<ResumoVenTabDiarioBean> {

	public ResumoVenTabDiarioAdapter(Activity context, List<ResumoVenTabDiarioBean> listItem) {
		super(context, listItem);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(view == null){
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.lista_resumo_tab_diario_item, null);
			viewHolder.imgViewLogo 			= (ImageView)view.findViewById(R.id.imgViewLogo);
			viewHolder.txtViewTitulo        = (TextView)view.findViewById(R.id.txtViewTitulo);
			viewHolder.txtViewDescricao 	= (TextView)view.findViewById(R.id.txtViewDescricao);
			viewHolder.txtViewDetalhe    	= (TextView)view.findViewById(R.id.txtViewDetalhe);
			view.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder)view.getTag();
		
		// All four views are set on every call, including for recycled rows, so no value from a
		// previously shown item remains.
		ResumoVenTabDiarioBean resumoVenTabDiarioBean = itemList.get(position);

		viewHolder.imgViewLogo.setImageResource(resumoVenTabDiarioBean.getImage());

		viewHolder.txtViewTitulo.setText(resumoVenTabDiarioBean.getTitulo());
		viewHolder.txtViewDescricao.setText(resumoVenTabDiarioBean.getDescricao());
		viewHolder.txtViewDetalhe.setText(resumoVenTabDiarioBean.getDetalhe());
		
		return view;
	}
	
	private static class ViewHolder
	{
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
	}
}
