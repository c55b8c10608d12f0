/*
 * Builds the rows of the order-items report in the rel_item_pedido_item layout. Each row shows one
 * item's product, packaging, discount, sale value, table value and quantity as text. Rows are
 * recycled, and the six looked-up text views are cached in a holder stored in the row's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.RelPedidoTabItemBean;

import java.util.List;

public class RelPedidoTabItemAdapter extends JBaseAdapter<RelPedidoTabItemBean> {

	public RelPedidoTabItemAdapter(Activity context, List<RelPedidoTabItemBean> list)
	{
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rel_item_pedido_item, null);
			
			viewHolder.txtProduto = (TextView)convertView.findViewById(R.id.txtProduto);
			viewHolder.txtEmbalagem = (TextView)convertView.findViewById(R.id.txtEmbalagem);
			viewHolder.txtDesc = (TextView)convertView.findViewById(R.id.txtDesconto);
			viewHolder.txtVlVenda = (TextView)convertView.findViewById(R.id.txtVlVenda);
			viewHolder.txtVlTabela = (TextView)convertView.findViewById(R.id.txtVlTabela);
			viewHolder.txtQtde = (TextView)convertView.findViewById(R.id.txtQtde);
			
			convertView.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder)convertView.getTag();
		
		// Every one of the six fields is set on each call, including for recycled rows, so nothing
		// from the previously shown item remains. The bean values are used as given, with no
		// formatting here.
		RelPedidoTabItemBean obj = itemList.get(position);
		
		viewHolder.txtProduto.setText(obj.getProduto());
		viewHolder.txtEmbalagem.setText(obj.getEmbalagem());
		viewHolder.txtDesc.setText(obj.getDesc());
		viewHolder.txtVlVenda.setText(obj.getVlvenda());
		viewHolder.txtVlTabela.setText(obj.getVltabela());
		viewHolder.txtQtde.setText(obj.getQtde());

		return convertView;
	}
	
	private static class ViewHolder{
		
		private TextView txtProduto;
		private TextView txtEmbalagem;
		private TextView txtDesc;
		private TextView txtVlVenda;
		private TextView txtVlTabela;
		private TextView txtQtde;	
	}
}
