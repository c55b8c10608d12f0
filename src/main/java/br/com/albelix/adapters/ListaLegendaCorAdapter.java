/*
 * Renders each ListaLegendaProCorBean of the inherited item list as a single text row whose text
 * color comes from the bean's RGB string.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaLegendaProCorBean;

import java.util.List;

public class ListaLegendaCorAdapter extends JBaseAdapter<ListaLegendaProCorBean> {
	
	public ListaLegendaCorAdapter(Activity activity, List<ListaLegendaProCorBean> itemLista) {
	    super(activity, itemLista);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
	    if (convertView == null) {
	      holder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.listalegendacor, null);
	      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    ListaLegendaProCorBean bean = (ListaLegendaProCorBean) itemList.get(position);
	    
	    holder.txtViewDescricao.setText(bean.getDescricao());
	    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
	    // IllegalArgumentException on any other string, which would stop this row from being
	    // drawn. The color is set on every call so reused rows are recolored.
	    holder.txtViewDescricao.setTextColor(Color.parseColor(bean.getCorrgb()));
	    
	    return convertView;
	}
	
	private static class ViewHolder {
		private TextView txtViewDescricao;
	}
}
