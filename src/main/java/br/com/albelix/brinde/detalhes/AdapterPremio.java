/*
 * Renders each Premio in the list as a row showing its code, its description and its quantity
 * prefixed with "Qtde: ". Rows are built from lista_brinde_premio_item using the same
 * recycle-and-ViewHolder scheme as the component adapter: the layout is inflated once per new row,
 * and its TextViews are found once and kept in the view's tag.
 */
package br.com.albelix.brinde.detalhes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.SimpleAdapter;
import br.com.albelix.modelos.brinde.Premio;

import java.util.List;

public class AdapterPremio extends SimpleAdapter<Premio> {
	
	public AdapterPremio(Activity activity, List<Premio> list) {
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

			view = inflater.inflate(R.layout.lista_brinde_premio_item, null);

			holder.txtViewCodigo = (TextView) view.findViewById(R.id.txtViewCodigo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);
			holder.txtViewQtde = (TextView) view.findViewById(R.id.txtViewQtde);

			view.setTag(holder);
		} else {
			
			// A recycled row must have been created by this method, since only those rows carry a
			// ViewHolder tag.
			holder = (ViewHolder) view.getTag();
		}
		
		Premio item = itemList.get(position);
		
		holder.txtViewCodigo.setText(String.valueOf(item.Codigo()));
		holder.txtViewDescricao.setText(item.Descricao());
		holder.txtViewQtde.setText("Qtde: " + item.Quantidade());
	
		return view;
	}

}
