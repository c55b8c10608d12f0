package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaPedComboBean;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCombo;

import java.util.List;

/**
 * Classe desenvolvida para mostrar dados de uma determinada lista de objetos.
 */
public class ListaPedComboAdapter extends SimpleBaseAdapter {

	/**
	 * Stays null until setPreferencias is called, and getView reads it, so it must be set before
	 * the list is first drawn.
	 */
	private PreferenciasLRCombo preferencias;
	private String texto_destaque = "";

	/**
	 * Este método é usado para instanciar a classe ListaPedComboAdapter
	 * @param context contexto
	 * @param itemList lista de objetos do tipo ListaPedComboBean que será preenchida
	 * @param texto_destaque texto que será utilizado para procurar os itens por nome, 
	 * que, também, será destacado
	 */
	public ListaPedComboAdapter(Activity context, 
			List itemList, String texto_destaque) {
		super(context, itemList);
		this.texto_destaque = texto_destaque;
	}

	/**
	 * Este método é usado para definir o layout que será utilizado para mostrar as informações
	 * na lista.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.lista_ped_combo_item, null);

			viewHolder.txtViewCodigo = (TextView) convertView.findViewById(R.id.txtViewCodigo);
			viewHolder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
			viewHolder.txtViewPeriodo = (TextView) convertView.findViewById(R.id.txtViewPeriodo);
			viewHolder.txtViewQtde = (TextView) convertView.findViewById(R.id.txtViewQtde);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ListaPedComboBean itemList = (ListaPedComboBean) this.itemList.get(position);

		convertView.setBackgroundColor(convertView.getResources().
				getColor(R.color.cor_clara_item_lista));

		// When a column's preference is enabled, its text goes through DestacaFiltro with
		// texto_destaque; otherwise it is shown as is.
		if (preferencias.getPreferencia("codigo").isHabilitado()) {
			viewHolder.txtViewCodigo.setText(DestacaFiltro.getTexto(String.valueOf(itemList.CodigoCombo()), 
					texto_destaque));
		} else {
			viewHolder.txtViewCodigo.setText(String.valueOf(itemList.CodigoCombo()));
		}
		
		if (preferencias.getPreferencia("descricao").isHabilitado()) {
			viewHolder.txtViewDescricao.setText(DestacaFiltro.getTexto(itemList.Descricao(), 
					texto_destaque));
		} else {
			viewHolder.txtViewDescricao.setText(itemList.Descricao());
		}
		
		// The period is highlighted only when both start and end are enabled, as one string in the
		// form "start até end".
		if (preferencias.getPreferencia("inicio").isHabilitado() && 
				preferencias.getPreferencia("fim").isHabilitado()) {
			viewHolder.txtViewPeriodo.setText(DestacaFiltro.getTexto(itemList.DtInicio() + " até " + itemList.DtFim(), 
					texto_destaque));
		} else {
			viewHolder.txtViewPeriodo.setText(itemList.DtInicio() + " até " + itemList.DtFim());
		}
		
		// A positive Codigo marks the combo as already chosen: the quantity is shown, so
		// Quantidade 2 gives "[Qtde.: 2]", and the row gets the selected color.
		if (itemList.Codigo() > 0) {
			viewHolder.txtViewQtde.setVisibility(View.VISIBLE);
			viewHolder.txtViewQtde.setText("[Qtde.: " + itemList.Quantidade() + "]");

			convertView.setBackgroundColor(convertView.getResources().
					getColor(R.color.cor_item_selecionado));
		} else {
			// Hidden again here because a recycled row may still show the quantity of its previous
			// item.
			viewHolder.txtViewQtde.setVisibility(View.GONE);

			convertView.setBackgroundColor(convertView.getResources().
					getColor(R.color.cor_normal_item_lista));
		}

		return convertView;
	}

	/**
	 * Este método é usado para definir as preferências de uma lista de referência.
	 */
	public void setPreferencias(PreferenciasLRCombo preferencias) {
		this.preferencias = preferencias;
	}

	/**
	 * Este método é usado para guardar os componentes.
	 */
	private static class ViewHolder {
		private TextView txtViewCodigo;
		private TextView txtViewDescricao;
		private TextView txtViewPeriodo;
		private TextView txtViewQtde;
	}
}
