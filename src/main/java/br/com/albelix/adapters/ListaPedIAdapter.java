package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaPedIBean;

import java.util.List;

/**
 * Classe desenvolvida para mostrar dados de uma determinada lista de objetos.
 */
public class ListaPedIAdapter extends JBaseAdapter<ListaPedIBean> {

	/**
	 * Este método é usado para instanciar a classe ListaPedIAdapter
	 * @param context contexto
	 * @param itemList lista de objetos do tipo ListaPedIBean que será preenchida
	 */
	public ListaPedIAdapter(Activity context, List<ListaPedIBean> itemList) {
		super(context, itemList);
	}

	/**
	 * Este método é usado para definir o layout que será utilizado para mostrar as informações
	 * na lista.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled, so each icon's visibility and every text are set on each call.
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.lista_pedi_item, null);

			viewHolder.imgViewPromocao = (ImageView) convertView.findViewById(R.id.imgViewPromocao);
			viewHolder.imgViewPositivado = (ImageView) convertView.findViewById(R.id.imgViewPositivado);
			viewHolder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
			viewHolder.txtViewSubTitulo = (TextView) convertView.findViewById(R.id.txtViewSubTitulo);
			viewHolder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
			viewHolder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewDetalhe);
			viewHolder.txtViewDetalhe2 = (TextView) convertView.findViewById(R.id.txtViewDetalhe2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ListaPedIBean itemList = this.itemList.get(position);

		// GONE is used instead of INVISIBLE so a hidden icon takes no space in the row.
		if (itemList.isPositivado()) {
			viewHolder.imgViewPositivado.setImageResource(R.drawable.ic_positivo);
			viewHolder.imgViewPositivado.setVisibility(View.VISIBLE);
		} else {
			// Hidden in the else branch because a recycled row may still show the icon of its
			// previous item.
			viewHolder.imgViewPositivado.setVisibility(View.GONE);

		}

		if (itemList.isPromocao()) {
			viewHolder.imgViewPromocao.setImageResource(R.drawable.ic_estrela);
			viewHolder.imgViewPromocao.setVisibility(View.VISIBLE);
		} else {
			// Same reason as the positive icon: a recycled row may still show the star of its
			// previous item.
			viewHolder.imgViewPromocao.setVisibility(View.GONE);

		}
		
		// All texts are set unconditionally so no value from a previous item remains.
		viewHolder.txtViewTitulo.setText(itemList.getTitulo());
		viewHolder.txtViewSubTitulo.setText(itemList.getSubTitulo());
		viewHolder.txtViewDescricao.setText(itemList.getDescricao());
		viewHolder.txtViewDetalhe.setText(itemList.getDetalhe());
		viewHolder.txtViewDetalhe2.setText(itemList.getDetalhe2());

		return convertView;
	}
	/**
	 * Este método é usado para guardar os componentes.
	 */
	private static class ViewHolder {
		private ImageView imgViewPromocao;
		private ImageView imgViewPositivado;
		private TextView txtViewTitulo;
		private TextView txtViewSubTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDetalhe;
		private TextView txtViewDetalhe2;
	}
}
