/*
 * A narrower variant of the product row: the same positivado icon, custom title color and
 * preference-driven highlighting, but only five text fields on listagem_produto3_item, with no
 * stock field or remote configuration. getView requires preferencias to be set first through
 * setPreferencias. It applies DestacaFiltro.getTexto with texto_destaque to each field whose
 * preference is enabled. Views are recycled through a ViewHolder in the row's tag, so every field
 * and the title color are rewritten for each position.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListagemProdutoBean;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCatalogoProduto;

import java.util.List;

public class ListagemProdutoAdapter3 extends SimpleBaseAdapter {
	/**
	 * Column preferences keyed by names such as titulo and detalhe2; null until setPreferencias
	 * runs.
	 */
	private PreferenciasLRCatalogoProduto preferencias;
	private String texto_destaque = "";	
	
	/**
	 * Private, so the only way to build this adapter from outside is the constructor that also
	 * takes a highlight text.
	 */
	private ListagemProdutoAdapter3(Activity activity, List list) {
		super(activity, list);
	}

	public ListagemProdutoAdapter3(Activity activity, List list, String texto_destaque) {
		this(activity, list);	
		this.texto_destaque = texto_destaque;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;

		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.listagem_produto3_item, null);
			holder.imgViewPromo = (ImageView) rowView.findViewById(R.id.imgViewPromo);
			holder.imgViewPositivado = (ImageView) rowView.findViewById(R.id.imgViewPositivado);
			holder.txtViewTitulo = (TextView) rowView.findViewById(R.id.txtViewTitulo);
			// Kept so a row whose bean has no corrgb can return to the layout's own title colors
			// after reuse.
			holder.corTituloPadrao = holder.txtViewTitulo.getTextColors();
			holder.txtViewSubTitulo = (TextView) rowView.findViewById(R.id.txtViewSubTitulo);
			holder.txtViewDescricao = (TextView) rowView.findViewById(R.id.txtViewDescricao);
			holder.txtViewDescricao2 = (TextView) rowView.findViewById(R.id.txtViewDescricao2);
			holder.txtViewDetalhe2 = (TextView) rowView.findViewById(R.id.txtViewDetalhe2);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		ListagemProdutoBean bean = (ListagemProdutoBean) itemList.get(pos);

		// The promo image stays hidden for every item, and the positivado icon's visibility is set
		// in both branches so recycled rows show the right state.
		holder.imgViewPromo.setVisibility(View.GONE);
		if (bean.isPositivado()) {
			holder.imgViewPositivado.setImageResource(R.drawable.ic_positivo);
			holder.imgViewPositivado.setVisibility(View.VISIBLE);
		}
		else
			holder.imgViewPositivado.setVisibility(View.GONE);
		
		if(preferencias.getPreferencia("titulo").isHabilitado())
			holder.txtViewTitulo.setText(DestacaFiltro.getTexto(bean.getTitulo(), texto_destaque));
		else
			holder.txtViewTitulo.setText(bean.getTitulo());
		
		// A non-empty corrgb is parsed by Color.parseColor, which throws IllegalArgumentException
		// for a value it cannot read; null or empty restores corTituloPadrao.
		if(bean.getCorrgb()!=null && bean.getCorrgb().length()>0)
		  holder.txtViewTitulo.setTextColor(Color.parseColor(bean.getCorrgb()));
		else
		  holder.txtViewTitulo.setTextColor(holder.corTituloPadrao);

		if(preferencias.getPreferencia("subtitulo").isHabilitado())
		  holder.txtViewSubTitulo.setText(DestacaFiltro.getTexto(bean.getSubTitulo(), texto_destaque));
		else
          holder.txtViewSubTitulo.setText(bean.getSubTitulo());			
		
		if(preferencias.getPreferencia("descricao").isHabilitado())
		  holder.txtViewDescricao.setText(DestacaFiltro.getTexto(bean.getDescricao(), texto_destaque));
		else
		  holder.txtViewDescricao.setText(bean.getDescricao());
								
		if(preferencias.getPreferencia("descricao2").isHabilitado())
			holder.txtViewDescricao2.setText(DestacaFiltro.getTexto(bean.getDescricao2(), texto_destaque));
			else
				holder.txtViewDescricao2.setText(bean.getDescricao2());		
		
		// detalhe2 is the only detail field filled, matching the holder's fields for this layout.
		if(preferencias.getPreferencia("detalhe2").isHabilitado())
		  holder.txtViewDetalhe2.setText(DestacaFiltro.getTexto(bean.getDetalhe2(), texto_destaque));
		else
		  holder.txtViewDetalhe2.setText(bean.getDetalhe2());

		return rowView;
	}

	private static class ViewHolder {
		private ImageView imgViewPromo;
		private ImageView imgViewPositivado;		
		private TextView txtViewTitulo;
		private ColorStateList corTituloPadrao;
		private TextView txtViewSubTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDescricao2;		
		private TextView txtViewDetalhe2;
	}

	public void setPreferencias(PreferenciasLRCatalogoProduto preferencias) {
		this.preferencias = preferencias;
	}	
	
}
