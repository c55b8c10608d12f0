/*
 * Renders each ListaConfLocalBean of the inherited item list as a row with an icon, a title and a
 * description. The three views are inflated and cached in a tag-held holder only for new rows, and
 * recycled rows are simply refilled.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaConfLocalBean;

import java.util.List;

public class ListaConfLocalAdapter extends JBaseAdapter<ListaConfLocalBean> {
	
	public ListaConfLocalAdapter(Activity activity, List<ListaConfLocalBean> itemLista) {
	    super(activity, itemLista);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
	    if (convertView == null) {
	      holder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.lista_conf_local_item, null);
	      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
	      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
	      holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    // Position indexes the inherited item list directly, so it must lie between 0 and the
	    // list's size minus one.
	    ListaConfLocalBean bean = (ListaConfLocalBean) itemList.get(position);
	    
	    // getImage supplies a drawable resource id, which replaces any icon left on a recycled
	    // row.
	    holder.imgViewLogo.setImageResource(bean.getImage());
	    holder.txtViewTitulo.setText(bean.getTitulo());
	    holder.txtViewDescricao.setText(bean.getDescricao());
	    
	    return convertView;
	}
	
	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private ImageView imgViewLogo;
	}
}
