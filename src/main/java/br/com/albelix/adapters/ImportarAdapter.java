/*
 * Binds an array of Importar options to list rows inflated from the caller's layout, filling icon,
 * title and description from each item's public fields. The views of a row are looked up once and
 * kept in a ViewHolder set as the row's tag, so recycled rows skip the findViewById calls.
 */
package br.com.albelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.Importar;
import br.com.albelix.R;

/**
 * Rows with the icon, the title and the description of each Importar option.
 */
public class ImportarAdapter extends ArrayAdapter<Importar> {

	/**
	 * The layout must contain imgViewLogo, txtViewTitulo and txtViewDescricao, because getView
	 * sets all three without a null check.
	 */
	private int layoutResourceId;

	public ImportarAdapter(Context context, int layoutResourceId, Importar[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false takes the parent's layout params without attaching the
			// row.
			convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
			holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as tag, so the cast holds only for views
			// made by this adapter.
			holder = (ViewHolder) convertView.getTag();
		}

		Importar item = getItem(position);
		holder.imgViewLogo.setImageResource(item.icon);
		holder.txtViewTitulo.setText(item.title);
		holder.txtViewDescricao.setText(item.descricao);
		return convertView;
	}

	private static class ViewHolder {
		private ImageView imgViewLogo;
		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
	}
}
