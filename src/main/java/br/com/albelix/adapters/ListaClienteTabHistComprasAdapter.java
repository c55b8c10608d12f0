/*
 * Shows a client's purchase history as rows of title, value and order count. getView inflates
 * lista_cliente_tab_hist_compras_item only when no recycled view is offered, caches the three text
 * views in a ViewHolder stored as the row's tag, and copies the bean's getTitulo, getValor and
 * getQtdePed straight into them.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteTabHistComprasBean;

import java.util.List;

public class ListaClienteTabHistComprasAdapter extends JBaseAdapter<ListaClienteTabHistComprasBean> {

	public ListaClienteTabHistComprasAdapter(Activity context, List<ListaClienteTabHistComprasBean> listaClienteTabUFOpBean) {
		super(context, listaClienteTabUFOpBean);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {		
		
		final ViewHolder holder;		
		
		//tenta fazer o reaproveitamento da view
		if (convertView == null) {			
			
			holder = new ViewHolder();
			
			convertView  = inflater.inflate(R.layout.lista_cliente_tab_hist_compras_item, null);
	
			holder.txtViewTitulo = (TextView)convertView.findViewById(R.id.txtViewTitulo);	
			holder.txtViewValor = (TextView)convertView.findViewById(R.id.txtViewValor);			
			holder.txtViewQtPed = (TextView)convertView.findViewById(R.id.txtViewQtPed);
			
			convertView.setTag(holder);
			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ListaClienteTabHistComprasBean listaClienteTabUFOpBean = itemList.get(position);		
		
		holder.txtViewTitulo.setText(listaClienteTabUFOpBean.getTitulo());	
		// The value and the order count are shown exactly as the bean returns them, with no
		// formatting here, unlike the money masking in the quantity-discount adapter.
		holder.txtViewValor.setText(listaClienteTabUFOpBean.getValor());
		holder.txtViewQtPed.setText(listaClienteTabUFOpBean.getQtdePed());	
		
		return convertView;
		
	}	

	private static class ViewHolder {	
		
		private TextView txtViewTitulo;
		private TextView txtViewValor;
		private TextView txtViewQtPed;

	}
}
