/*
 * Builds the rows of the order-list report, which come in two kinds. A header row per client shows
 * code, name, order count and total value; an order row shows code, date, value and position. Each
 * item's isCabecalho flag picks both the layout and which holder fields get filled. Money values
 * are formatted by Moeda.mascaraDinheiro with DINHEIRO_REAL.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.beans.RelListaPedidoBean;

import java.util.List;

public class RelListaPedidoAdapter extends JBaseAdapter<RelListaPedidoBean>{

	public RelListaPedidoAdapter(Activity context, List<RelListaPedidoBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RelListaPedidoBean obj = itemList.get(position);
		ViewHolder viewHolder = null;
		
		// A fresh row is inflated on every call and convertView is not reused. The two kinds use
		// different layouts, so a recycled row could lack the text views this item needs.
		if(obj.isCabecalho()){
			convertView = inflater.inflate(R.layout.rel_lista_pedido_item_cli,null);
			viewHolder =  new ViewHolder();
			viewHolder.txtCliCod = (TextView)convertView.findViewById(R.id.txtCliCod);
			viewHolder.txtCliDes = (TextView)convertView.findViewById(R.id.txtCliDes);
			viewHolder.txtCliQtPed = (TextView)convertView.findViewById(R.id.txtCliQtPed);
			viewHolder.txtCliVlTotPed = (TextView)convertView.findViewById(R.id.txtCliVlTotPed);
		}else{
			convertView = inflater.inflate(R.layout.rel_lista_pedido_item_ped,null);
			viewHolder =  new ViewHolder();
			viewHolder.txtPedCod = (TextView)convertView.findViewById(R.id.txtPedCod);
			viewHolder.txtPedDt = (TextView)convertView.findViewById(R.id.txtPedDt);
			viewHolder.txtPedVl = (TextView)convertView.findViewById(R.id.txtPedVl);
			viewHolder.txtPedPosicao = (TextView)convertView.findViewById(R.id.txtPedPosicao);
			
		}
		
		// The holder fields for the other kind stay null. Only the fields matching the same
		// isCabecalho test below are read.
		convertView.setTag(viewHolder);
	
		if(obj.isCabecalho()){
			viewHolder.txtCliCod.setText(String.valueOf(obj.getCli_cod()));
			viewHolder.txtCliDes.setText(obj.getCli_des());
			viewHolder.txtCliQtPed.setText(String.valueOf(obj.getPed_qt_total()));
			viewHolder.txtCliVlTotPed.setText(Moeda.mascaraDinheiro(obj.getPed_vl_total(), Moeda.DINHEIRO_REAL));
		}else{
			viewHolder.txtPedCod.setText(String.valueOf(obj.getPed_cod()));
			viewHolder.txtPedDt.setText(obj.getPed_dt());
			viewHolder.txtPedVl.setText(Moeda.mascaraDinheiro(obj.getPed_vl(), Moeda.DINHEIRO_REAL));
			viewHolder.txtPedPosicao.setText(obj.getPosicao());
		}
		
		return convertView;
	}
	
	private static class ViewHolder{

		private TextView txtCliCod;
		private TextView txtCliDes;
		private TextView txtCliQtPed;
		private TextView txtCliVlTotPed;
		private TextView txtPedCod;
		private TextView txtPedDt;
		private TextView txtPedVl;
		private TextView txtPedPosicao;
	}
}
