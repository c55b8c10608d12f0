/*
 * Supplies Localidade items as rows built from spinner_cabped, each an icon plus a description.
 * getView recycles rows through a ViewHolder kept as the tag. It then sets the icon from getImage,
 * which must be a drawable resource id, and the text from getDescricao.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.Localidade;

import java.util.List;

public class LocalidadeAdapter extends JBaseAdapter<Localidade> {

	public LocalidadeAdapter(Activity activity, List<Localidade> itens) {
		super(activity, itens);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;

		// Inflation and view lookups happen only for a new row; a reused row already carries its
		// holder in the tag.
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.spinner_cabped, null);
			holder.txtViewDescricao = (TextView) rowView.findViewById(R.id.txtViewDescricao);
			holder.imgViewIcon = (ImageView) rowView.findViewById(R.id.imgViewIcon);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		Localidade bean = itemList.get(position);
		holder.imgViewIcon.setImageResource(bean.getImage());
		holder.txtViewDescricao.setText(bean.getDescricao());

		return rowView;
	}

	private static class ViewHolder {
		private ImageView imgViewIcon;
		private TextView txtViewDescricao;
	}

}
