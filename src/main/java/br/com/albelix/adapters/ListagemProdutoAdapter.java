/*
 * Renders ListagemProdutoBean rows for a product listing, with a positivado icon, an optional
 * custom title color and seven text fields. The constructor loads the remote configuration once.
 * The caller must pass the column preferences through setPreferencias before the first row is
 * drawn, since getView reads them for every field. For each field whose preference is enabled, the
 * text goes through DestacaFiltro.getTexto together with texto_destaque; otherwise it is set as
 * is, and stock visibility follows ExibeEstoque.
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
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import java.util.List;

public class ListagemProdutoAdapter extends SimpleBaseAdapter {
	/**
	 * Column preferences keyed by field name; null until setPreferencias is called, and getView
	 * dereferences it on every row.
	 */
	private PreferenciasLRCatalogoProduto preferencias;
	/**
	 * Text handed to DestacaFiltro.getTexto; stays empty when the two-argument constructor is
	 * used.
	 */
	private String texto_destaque = "";
	/**
	 * Read once at construction and reused for every row.
	 */
	private ConfiguracaoRemota confRemota;

	public ListagemProdutoAdapter(Activity activity, List list) {
		super(activity, list);
		
		// The repository serves this single read and is closed right after; only the returned
		// configuration is kept.
		RepositorioConfiguracaoRemota repositorio = new RepositorioConfiguracaoRemota(activity);
		confRemota = repositorio.buscarConf();
		repositorio.fechar();		
	}

	public ListagemProdutoAdapter(Activity activity, List list, String texto_destaque) {
		this(activity, list);
		this.texto_destaque = texto_destaque;
	}
	
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;

		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.listagem_produto_item, null);
			holder.imgViewPromo = (ImageView) rowView.findViewById(R.id.imgViewPromo);
			holder.imgViewPositivado = (ImageView) rowView.findViewById(R.id.imgViewPositivado);
			holder.txtViewTitulo = (TextView) rowView.findViewById(R.id.txtViewTitulo);
			// The layout's own title colors are captured once per inflated row, so a row whose
			// bean has no corrgb can be reset to them after a recycled row was tinted.
			holder.corTituloPadrao = holder.txtViewTitulo.getTextColors();
			holder.txtViewSubTitulo = (TextView) rowView.findViewById(R.id.txtViewSubTitulo);
			holder.txtViewDescricao = (TextView) rowView.findViewById(R.id.txtViewDescricao);
			holder.txtViewDescricao2 = (TextView) rowView.findViewById(R.id.txtViewDescricao2);
			holder.txtViewDetalhe = (TextView) rowView.findViewById(R.id.txtViewDetalhe);
			holder.txtViewDetalhe2 = (TextView) rowView.findViewById(R.id.txtViewDetalhe2);
			holder.txtViewEstoque = (TextView) rowView.findViewById(R.id.txtViewEstoque);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		ListagemProdutoBean bean = (ListagemProdutoBean) itemList.get(pos);

		// The promo image is hidden for every item.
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
		
		// A non-empty corrgb must be a string Color.parseColor accepts, such as #FF0000; an
		// unreadable value throws IllegalArgumentException. A null or empty value restores the
		// default colors, so a recycled red row does not stay red.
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
		
		if(preferencias.getPreferencia("detalhe").isHabilitado())
			holder.txtViewDetalhe.setText(DestacaFiltro.getTexto(bean.getDetalhe(), texto_destaque));
		else
			holder.txtViewDetalhe.setText(bean.getDetalhe());		
		
		if(preferencias.getPreferencia("detalhe2").isHabilitado())
			holder.txtViewDetalhe2.setText(DestacaFiltro.getTexto(bean.getDetalhe2(), texto_destaque));
		else
			holder.txtViewDetalhe2.setText(bean.getDetalhe2());			
		
		if(preferencias.getPreferencia("estoque").isHabilitado())
			holder.txtViewEstoque.setText(DestacaFiltro.getTexto(bean.getEstoque(), texto_destaque));
		else
			holder.txtViewEstoque.setText(bean.getEstoque());
				
		// The stock text is still filled in above even when ExibeEstoque hides the view.
		holder.txtViewEstoque.setVisibility(confRemota.ExibeEstoque() ? View.VISIBLE : View.GONE);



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
		private TextView txtViewDetalhe;
		private TextView txtViewDetalhe2;		
		private TextView txtViewEstoque;
	}

	/**
	 * Must be called before the list first draws a row.
	 */
	public void setPreferencias(PreferenciasLRCatalogoProduto preferencias) {
		this.preferencias = preferencias;
	}

}
