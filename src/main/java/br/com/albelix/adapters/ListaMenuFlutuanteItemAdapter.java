/*
 * Shows each MenuFlutuanteItem as a row with its image resource and text, using the list and
 * inflater held by JBaseAdapter. Row views are inflated once from lista_menu_flutuante_item, and
 * their icon and title views are cached in a ViewHolder tag for reuse.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.visual.menuflutuante.MenuFlutuanteItem;

import java.util.List;

/**
 * Rows of the floating menu: the item's icon and text.
 */
public class ListaMenuFlutuanteItemAdapter extends JBaseAdapter<MenuFlutuanteItem> {

	public ListaMenuFlutuanteItemAdapter(Activity context, List<MenuFlutuanteItem> itens) {
		super(context, itens);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout_ attributes of the row's root element are not applied.
			convertView = inflater.inflate(R.layout.lista_menu_flutuante_item, null);
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads itemList, the shown list, so once a filter replaces it a position maps to the
		// filtered item.
		MenuFlutuanteItem item = itemList.get(position);
		holder.imgViewLogo.setImageResource(item.getImageResId());
		holder.txtViewTitulo.setText(item.getTexto());

		return convertView;
	}

	private static class ViewHolder {
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
	}
}
