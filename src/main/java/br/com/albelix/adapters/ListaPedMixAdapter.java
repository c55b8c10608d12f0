/*
 * Fills the rows of a list from ListaPedMixBean items, using the inherited itemList and inflater.
 * Each row is inflated once from lista_ped_mix_item, and its child views are cached in a
 * ViewHolder stored in the view's tag, so recycled rows skip the lookups. The row's background,
 * promo and positivado icons, and title colour all come from bean flags. For six text fields, a
 * preference in preferencias chooses whether DestacaFiltro.getTexto marks texto_destaque in the
 * text or the raw value is shown. setPreferencias must run before the list asks for a row, because
 * getView reads preferencias with no null check.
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
import br.com.albelix.beans.ListaPedMixBean;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRMix;

import java.util.List;

public class ListaPedMixAdapter extends JBaseAdapter<ListaPedMixBean>
{
	/**
	 * Stays null until setPreferencias is called; every getView call looks up six preference keys
	 * on it.
	 */
	private PreferenciasLRMix preferencias;
	/**
	 * Filter text passed to DestacaFiltro.getTexto for fields whose preference is enabled; the
	 * constructor replaces the empty default.
	 */
	private String texto_destaque = "";

	public ListaPedMixAdapter(Activity context,List<ListaPedMixBean> lst, String pTexto_Destaque)
	{
		super(context, lst);
		texto_destaque = pTexto_Destaque;
	}

	/**
	 * Reuses convertView when the list supplies one, so every visual property set below must be
	 * set on both branches or it would leak from the row the view last showed.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListaPedMixBean bean;
		ViewHolder holder;
		View view = convertView;

		if (view == null)
		{
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.lista_ped_mix_item, null);

			holder.imgViewPromo = (ImageView) view.findViewById(R.id.imgViewPromo);
			holder.imgViewPositivado = (ImageView) view.findViewById(R.id.imgViewPositivado);
			holder.txtViewTitulo= (TextView) view.findViewById(R.id.txtViewTitulo);
			// Captures the layout's own title colours before any bean colour is applied, so a row
			// without corrgb can restore them on a view that was tinted for an earlier row.
			holder.corPadraoTitulo = holder.txtViewTitulo.getTextColors();
			holder.txtViewSubTitulo = (TextView) view.findViewById(R.id.txtViewSubTitulo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);
			holder.txtViewDescricao2 = (TextView) view.findViewById(R.id.txtViewDescricao2);
			holder.txtViewDetalhe = (TextView) view.findViewById(R.id.txtViewDetalhe);
			holder.txtViewDetalhe2 = (TextView) view.findViewById(R.id.txtViewDetalhe2);
			holder.txtViewultimaCompra = (TextView) view.findViewById(R.id.txtViewUltimaCompra);
			holder.txtViewultimaCompra2 = (TextView) view.findViewById(R.id.txtViewUltimaCompra2);

			// The else branch reads this holder back; a view inflated anywhere else without this
			// tag would fail the cast.
			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		bean = itemList.get(position);

		// Both branches set a colour because a recycled view keeps the background of the row it
		// last showed.
		if(bean.isNoPedido())
			view.setBackgroundColor(view.getResources().getColor( R.color.cor_item_selecionado ));
		else
			view.setBackgroundColor(view.getResources().getColor( R.color.cor_clara_item_lista ));

		// Hidden with GONE rather than left alone, for the same recycling reason.
		if (bean.isPromocao())
		{
			holder.imgViewPromo.setImageResource(R.drawable.ic_estrela);
			holder.imgViewPromo.setVisibility(View.VISIBLE);
		}
		else
			holder.imgViewPromo.setVisibility(View.GONE);

		if (bean.isPositivado())
		{
			holder.imgViewPositivado.setImageResource(R.drawable.ic_positivo);
			holder.imgViewPositivado.setVisibility(View.VISIBLE);
		}
		else
			holder.imgViewPositivado.setVisibility(View.GONE);

		// Define cor do titulo
		if((bean.getCorrgb() != null) && (bean.getCorrgb().length()>0))
		{
			// Reached only for a non-empty value, for example "#FF0000"; Color.parseColor throws
			// IllegalArgumentException for a string it cannot parse.
			String corRGB = bean.getCorrgb();
			holder.txtViewTitulo.setTextColor(Color.parseColor(corRGB));
		}
		else
			holder.txtViewTitulo.setTextColor(holder.corPadraoTitulo);

		// Campo Titulo
		if (preferencias.getPreferencia("titulo").isHabilitado())
			holder.txtViewTitulo.setText(DestacaFiltro.getTexto(bean.getTitulo(), texto_destaque));
		else
			holder.txtViewTitulo.setText(bean.getTitulo());

		// Campo SubTitulo
		if (preferencias.getPreferencia("subtitulo").isHabilitado())
			holder.txtViewSubTitulo.setText(DestacaFiltro.getTexto(bean.getSubTitulo(), texto_destaque));
		else
			holder.txtViewSubTitulo.setText(bean.getSubTitulo());


		// Campo Descricao
		if (preferencias.getPreferencia("descricao").isHabilitado())
			holder.txtViewDescricao.setText(DestacaFiltro.getTexto(bean.getDescricao(), texto_destaque));
		else
			holder.txtViewDescricao.setText(bean.getDescricao());

		// Campo Descricao2
		if (preferencias.getPreferencia("descricao2").isHabilitado())
			holder.txtViewDescricao2.setText(DestacaFiltro.getTexto(bean.getDescricao2(), texto_destaque));
		else
			holder.txtViewDescricao2.setText(bean.getDescricao2());


		// Campo Detalhe
		if (preferencias.getPreferencia("detalhe").isHabilitado())
			holder.txtViewDetalhe.setText(DestacaFiltro.getTexto(bean.getDetalhe(), texto_destaque));
		else
			holder.txtViewDetalhe.setText(bean.getDetalhe());

		// Campo Detalhe2
		if (preferencias.getPreferencia("detalhe2").isHabilitado())
			holder.txtViewDetalhe2.setText(DestacaFiltro.getTexto(bean.getDetalhe2(), texto_destaque));
		else
			holder.txtViewDetalhe2.setText(bean.getDetalhe2());


		// The last-purchase fields have no preference and no highlighting, so they always show the
		// bean's text as is.
		holder.txtViewultimaCompra.setText(bean.getUltimaCompra());
		holder.txtViewultimaCompra2.setText(bean.getUltimaCompra2());

		return view;
	}

	/**
	 * Must be called before the first getView; the object is kept by reference, not copied.
	 */
	public void setPreferencias(PreferenciasLRMix preferencias) {
		this.preferencias = preferencias;
	}

	/**
	 * Holds the child views of one inflated row plus its default title colours, so binding needs
	 * no findViewById calls after the first.
	 */
	private static class ViewHolder
	{
		private ImageView imgViewPositivado;
		private ImageView imgViewPromo;
		private TextView txtViewTitulo;
		private TextView txtViewSubTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDescricao2;
		private TextView txtViewDetalhe;
		private TextView txtViewDetalhe2;
		private TextView txtViewultimaCompra;
		private TextView txtViewultimaCompra2;
		/**
		 * Default title colours taken from the layout, used when the bean has no corrgb.
		 */
		private ColorStateList corPadraoTitulo;
	}
}
