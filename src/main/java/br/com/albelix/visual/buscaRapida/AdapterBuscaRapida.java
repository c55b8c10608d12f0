/*
 * Adapts quick-search beans into list rows showing code and description, with the filter text
 * highlighted by DestacaFiltro. The row whose code equals codigoExistente gets blue text and a
 * marked background. getView reuses recycled rows through the holder stored as the view tag.
 * Subclasses can override getConvertView, getViewHolder and preencherItemDaLista together to
 * change the layout.
 */
package br.com.albelix.visual.buscaRapida;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.DestacaFiltro;
import br.com.albelix.adapters.SimpleBaseAdapter;
import br.com.albelix.beans.JBaseBean;

import java.util.List;

public class AdapterBuscaRapida<T extends JBaseBean, VH extends ViewHolder> extends SimpleBaseAdapter<T> {

	protected String texto_destaque = "";
	/**
	 * Defaults to 0, so with the short constructor only a bean whose code is 0 is marked.
	 */
	protected int codigoExistente = 0;

    public AdapterBuscaRapida(Activity activity, List<T> listaItem) {
		super(activity, listaItem);
	}

	public AdapterBuscaRapida(Activity activity, List<T> listaItem, String texto_destaque, int codigoExistente) {
    	super(activity, listaItem);
    	this.texto_destaque = texto_destaque;
    	this.codigoExistente = codigoExistente;
    }

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VH vh;
		
		if (convertView == null) {
			convertView = getConvertView();
			vh = getViewHolder(convertView);
		} else {
			// A recycled view always carries a holder, because getViewHolder tags each view it is
			// given.
			vh = (VH) convertView.getTag();
		}

		// Define uma referencia para o item da lista
		T listaItemBean = itemList.get(position);
		// Both branches set text and background, since a recycled row would otherwise keep the
		// previous row's colors.
		if (listaItemBean.getCodigo() == codigoExistente) {
			vh.txtViewTitulo.setTextColor(convertView.getResources().getColor(R.color.cor_azul));
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.cor_marcado_item_lista));
		} else {
			vh.txtViewTitulo.setTextColor(convertView.getResources().getColor(R.color.cor_fonte_preta));
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.cor_normal_item_lista));
		}
		preencherItemDaLista(vh, listaItemBean);
		return convertView;
	}

	/**
	 * Método para retornar o layout a ser utilizado na inflation da View
	 */
	protected View getConvertView() {
		return inflater.inflate(R.layout.lista_busca_rapida_item, null);
	}
	
	/**
	 * Método para retornar o ViewHolder
	 */
	@SuppressWarnings("unchecked")
	protected VH getViewHolder(View convertView) {
		// A plain ViewHolder is created here, so a VH type with extra fields needs this method
		// overridden.
		VH viewHolder = (VH) new ViewHolder();
		viewHolder.txtViewCodigo = (TextView) convertView.findViewById(R.id.txtViewCodigo);
		viewHolder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
		convertView.setTag(viewHolder);
		return viewHolder;
	}
	
	/**
	 * Método que preenche as informações do ViewHolder
	 */
	protected void preencherItemDaLista(VH vh, T listaItemBean) {
		vh.txtViewCodigo.setText(DestacaFiltro.getTexto(String.valueOf(listaItemBean.getCodigo()),this.texto_destaque));
		vh.txtViewTitulo.setText(DestacaFiltro.getTexto(listaItemBean.getDescricao(),this.texto_destaque));
	}

}
