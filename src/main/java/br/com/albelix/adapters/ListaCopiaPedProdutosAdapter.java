/*
 * Renders each ListaCopiaProdutosBean of the inherited item list as a row with a status icon and
 * three text fields. The icon is chosen from isPresente on every call. Rows are reused through a
 * view holder kept in the view's tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaCopiaProdutosBean;

import java.util.List;

public class ListaCopiaPedProdutosAdapter extends JBaseAdapter<ListaCopiaProdutosBean> {
	
	public ListaCopiaPedProdutosAdapter(Activity activity, List<ListaCopiaProdutosBean> itemLista) {
	    super(activity, itemLista);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
	    if (convertView == null) {
	      holder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.lista_copia_ped_produtos_item, null);
	      holder.imgViewPresente = (ImageView) convertView.findViewById(R.id.imgViewPresente);
	      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
	      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
	      holder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewDetalhe);
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    
	    ListaCopiaProdutosBean bean = (ListaCopiaProdutosBean) itemList.get(position);
	    
	    // A true isPresente shows ic_positivo and a false one shows ic_bloq; both branches set an
	    // image, so a recycled row never keeps the previous bean's icon.
	    if (bean.isPresente()) {
	    	holder.imgViewPresente.setImageResource(R.drawable.ic_positivo);
	    } else {
	    	holder.imgViewPresente.setImageResource(R.drawable.ic_bloq);
	    }
	    // Visibility is forced on for every row, whatever state the inflated layout or a recycled
	    // row left the icon in.
	    holder.imgViewPresente.setVisibility(View.VISIBLE);
	    holder.txtViewTitulo.setText(bean.getTitulo());
	    holder.txtViewDescricao.setText(bean.getDescricao());
	    holder.txtViewDetalhe.setText(bean.getDetalhe());
	    
	    return convertView;
	}
	
	private static class ViewHolder {
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
		private ImageView imgViewPresente;
	}
}
