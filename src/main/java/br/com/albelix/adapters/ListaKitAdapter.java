/*
 * Renders each ListaKitBean of the inherited item list as a row with a title, a description and a
 * detail, reusing recycled rows through a view holder kept in the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaKitBean;

import java.util.List;

public class ListaKitAdapter extends JBaseAdapter<ListaKitBean> {
	
	public ListaKitAdapter(Activity activity, List<ListaKitBean> itemLista) {
	    super(activity, itemLista);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
	    // New rows are inflated and their three text views cached; a recycled row brings its
	    // holder in the tag.
	    if (convertView == null) {
	      holder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.lista_kit_item, null);
	      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
	      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
	      holder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewDetalhe);
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    ListaKitBean bean = (ListaKitBean) itemList.get(position);
	    
	    // All three fields are rewritten, so reused rows show only this bean's text.
	    holder.txtViewTitulo.setText(bean.getTitulo());
	    holder.txtViewDescricao.setText(bean.getDescricao());
	    holder.txtViewDetalhe.setText(bean.getDetalhe());

	    return convertView;
	}
	
	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
	}
}
