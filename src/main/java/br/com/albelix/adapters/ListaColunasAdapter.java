/*
 * Renders each ListagemColunasBean of the inherited item list as a row with a title and a
 * description, reusing recycled rows through a view holder kept in the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListagemColunasBean;

import java.util.List;

public class ListaColunasAdapter extends JBaseAdapter<ListagemColunasBean> {
	
	public ListaColunasAdapter(Activity activity, List<ListagemColunasBean> itemLista) {
	    super(activity, itemLista);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
	    if (convertView == null) {
	      holder = new ViewHolder();
	      // A new row is inflated, and its two text views looked up, only when no recycled view is
	      // passed in.
	      convertView = inflater.inflate(R.layout.listagem_colunas_item, null);
	      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
	      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    ListagemColunasBean bean = (ListagemColunasBean) itemList.get(position);
	    
	    // Both fields are set on every call, so a reused row drops the previous bean's text.
	    holder.txtViewTitulo.setText(bean.getTitulo());
	    holder.txtViewDescricao.setText(bean.getDescricao());
	    
	    return convertView;
	}
	
	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
	}
}
