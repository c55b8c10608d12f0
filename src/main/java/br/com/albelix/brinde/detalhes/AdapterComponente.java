/*
 * Renders each Componente in the list as a row showing its code, its description and its quantity
 * prefixed with "Qtde: ". getView inflates lista_brinde_componente_item only when no recycled row
 * is passed in. It caches the three TextViews in a ViewHolder stored as the view's tag, so
 * recycled rows skip the findViewById lookups. The list and the inflater come from SimpleAdapter.
 */
package br.com.albelix.brinde.detalhes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.SimpleAdapter;
import br.com.albelix.modelos.brinde.Componente;

import java.util.List;

public class AdapterComponente extends SimpleAdapter<Componente> {
	
	public AdapterComponente(Activity activity, List<Componente> list) {
		super(activity, list);
	}

	private static class ViewHolder{
		private TextView txtViewCodigo;
		private TextView txtViewDescricao;
		private TextView txtViewQtde;	
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			// Because the parent is null here, layout parameters declared on the XML root are not
			// resolved against the list.
			view = inflater.inflate(R.layout.lista_brinde_componente_item, null);

			holder.txtViewCodigo = (TextView) view.findViewById(R.id.txtViewCodigo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);
			holder.txtViewQtde = (TextView) view.findViewById(R.id.txtViewQtde);

			view.setTag(holder);
		} else {
			
			holder = (ViewHolder) view.getTag();
		}
		
		// The holder's views are reassigned on every call, because a recycled row still shows the
		// previous item's text.
		Componente item = itemList.get(position);
		
		holder.txtViewCodigo.setText(String.valueOf(item.Codigo()));
		holder.txtViewDescricao.setText(item.Descricao());
		holder.txtViewQtde.setText("Qtde: " + item.Quantidade());
	
		return view;
	}

}
