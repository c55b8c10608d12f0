/*
 * Renders each ListaConfRemotaBean of the inherited item list as a row with a title and a
 * description, using the bean's Titulo and Descricao accessors. Recycled rows are reused through a
 * view holder kept in the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaConfRemotaBean;

import java.util.List;

public class ListaConfRemotaAdapter extends JBaseAdapter<ListaConfRemotaBean> {
	
	public ListaConfRemotaAdapter(Activity activity, List<ListaConfRemotaBean> itemLista) {
	    super(activity, itemLista);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
	    // Only a fresh row is inflated and searched for its text views; a recycled one already
	    // carries its holder.
	    if (convertView == null) {
	      holder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.lista_conf_remota_item, null);
	      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
	      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    ListaConfRemotaBean bean = (ListaConfRemotaBean) itemList.get(position);
	    
	    holder.txtViewTitulo.setText(bean.Titulo());
	    holder.txtViewDescricao.setText(bean.Descricao());
	    
	    return convertView;
	}
	
	/**
	 * Caches the row's two text views.
	 */
	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
	}
}
