/*
 * Lists the order-header fields as rows of logo, title and description, and hides some rows by
 * their position. The constructor loads the remote order configuration once and closes the
 * repository. getView then uses those flags, together with each item's own isVisivel flag, to
 * decide which rows show. Hidden rows are collapsed rather than removed, so positions keep
 * matching the fixed field order.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaCabPedBean;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import java.util.List;

public class ListaCabPedAdapter extends SimpleBaseAdapter<ListaCabPedBean> {

	// configurações
	private ConfiguracaoPedido confPedido;	
	
	public ListaCabPedAdapter(Activity context, List<ListaCabPedBean> listaCabPedBean) {
				
		super(context, listaCabPedBean);
		
		//conf. Pedido
		RepositorioConfiguracaoRemota confRemotoRep = new RepositorioConfiguracaoRemota(context);
		// The configuration is read only here, so a change to the remote settings shows up only in
		// a newly built adapter.
		confPedido = confRemotoRep.buscarConf().ConfPedido();
		confRemotoRep.fechar();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		final ViewHolder holder;		
		
		//tenta fazer o reaproveitamento da view
		if (convertView == null) {			
			
			holder = new ViewHolder();
			
			convertView  = inflater.inflate(R.layout.lista_cabped_item, null);			
			holder.txtViewTitulo = (TextView)convertView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView)convertView.findViewById(R.id.txtViewDescricao);
			holder.imgViewLogo = (ImageView)convertView.findViewById(R.id.imgViewLogo);
			
			convertView.setTag(holder);
			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ListaCabPedBean listaCabPedBean = itemList.get(position);
		
		// visibilidade (assume visivel)
		int visibilidade = View.VISIBLE;
		
		//Usa a idCab (começando em um) para decidir a visibilidade
		switch (position + 1) {
		
			// The switch uses position plus one, so position 5 is case 6. Cases 6 and 16 follow
			// the item's isVisivel, cases 10, 11, 12 and 14 follow the configuration flags, and
			// every other row stays visible.
			case 6 : visibilidade = (listaCabPedBean.isVisivel()) ? View.VISIBLE : View.GONE; break;
		
		    // se não usa observação NF, esconde
			case 10 : visibilidade = (confPedido.UsaObservacaoNF()) ? View.VISIBLE : View.GONE; break;
							
			// se não usa previsao entrega, esconde
			case 11 : visibilidade = (confPedido.UsaPrevisaoEntrega()) ? View.VISIBLE : View.GONE; break;
			
			// se não usa frete fob, esconde
			case 12 : visibilidade = (confPedido.Usafretefob()) ? View.VISIBLE : View.GONE; break;
			
			// se não usa indice, esconde
			case 14 : visibilidade = (confPedido.UsaIndice()) ? View.VISIBLE : View.GONE; break;
			
			case 16 : visibilidade = (listaCabPedBean.isVisivel()) ? View.VISIBLE : View.GONE; break;

		}
		
		//define a visibilidade da linha		
		convertView.setVisibility(visibilidade);
		
		//corrige o layout da linha
		if (visibilidade == View.VISIBLE) {			
			// Visible rows must get WRAP_CONTENT back because a recycled view may still carry the
			// 1-pixel height set for a hidden row.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));			
		}		
		else {			
			// Besides being set to GONE, a hidden row has its height forced to 1 pixel through its
			// layout params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (1)));			
		}	
		
		holder.imgViewLogo.setImageResource(listaCabPedBean.getImage());
		holder.txtViewTitulo.setText(listaCabPedBean.getTitulo());
		holder.txtViewDescricao.setText(listaCabPedBean.getDescricao());
		
		return convertView;
		
	}

	private static class ViewHolder {	
		
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private ImageView imgViewLogo;

	}
}
