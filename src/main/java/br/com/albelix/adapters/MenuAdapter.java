package br.com.albelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.Menu;
import br.com.albelix.R;

/**
 * Rows with the icon, the title and (where the row layout has it) the subtitle of each Menu.
 * The row layout is the caller's (lista_menu_row, lista_relatorio_row).
 */
public class MenuAdapter extends ArrayAdapter<Menu> {

	private int layoutResourceId;

	public MenuAdapter(Context context, int layoutResourceId, Menu[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Menu menu = getItem(position);
		holder.imgViewLogo.setImageResource(menu.getIcon());
		holder.txtViewTitulo.setText(menu.getTitle());
		// a row layout without the subtitle view shows only icon and title
		if (holder.txtViewDescricao != null)
			holder.txtViewDescricao.setText(menu.getSubtitle());

		return convertView;
	}

	private static class ViewHolder {
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
	}
}
