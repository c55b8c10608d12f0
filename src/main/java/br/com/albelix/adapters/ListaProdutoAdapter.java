/*
 * Fills product rows from ListaProdutoBean items. The rows carry the same highlight, colour and
 * flag handling as the mix list, plus a gift icon and a photo thumbnail. The class is abstract: a
 * click on the gift icon is handed to aoClicarNoIconeBrinde with the product code. Thumbnail state
 * (progress level, visibility of the loading and photo views, and the placeholder drawable id)
 * lives on the bean itself. baixarFoto changes that state from the download callbacks and calls
 * notifyDataSetChanged, and getView then redraws the row from it. A tap on the thumbnail either
 * opens the saved file in a dialog through mostrarFoto or starts a download through baixarFoto.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.albelix.FotoProdutoZoom;
import br.com.albelix.R;
import br.com.albelix.beans.ListaProdutoBean;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProdutoPreco;
import br.com.albelix.foto.BaixadorFoto;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public abstract class ListaProdutoAdapter extends JBaseAdapter<ListaProdutoBean>
{
	/**
	 * When this is null, getView does no binding at all and returns the view as inflated or as
	 * last bound.
	 */
	private PreferenciasLRProdutoPreco preferencias;
	/**
	 * Highlight text handed to DestacaFiltro.getTexto; the constructor sets it.
	 */
	private String texto_destaque = "";

	public ListaProdutoAdapter(Activity context,List<ListaProdutoBean> lst, String pTexto_Destaque)
	{
		super(context, lst);

		texto_destaque = pTexto_Destaque;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListaProdutoBean bean;
		ViewHolder holder;
		View view = convertView;

		// The bean is read before inflation so that the guard below can test it.
		bean = itemList.get(position);

		if (view == null)
		{
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.lista_produto_item, null);

			holder.imgViewPromo = (ImageView) view.findViewById(R.id.imgViewPromo);
			holder.imgViewPositivado = (ImageView) view.findViewById(R.id.imgViewPositivado);
			holder.imgViewTemBrinde = (ImageView) view.findViewById(R.id.imgViewTemBrinde);
			holder.txtViewTitulo= (TextView) view.findViewById(R.id.txtViewTitulo);
			// The layout's title colours, kept so the title can be reset when a bean has no
			// corrgb.
			holder.corPadraoTitulo = holder.txtViewTitulo.getTextColors();
			holder.txtViewSubTitulo = (TextView) view.findViewById(R.id.txtViewSubTitulo);
			holder.txtViewDescricao = (TextView) view.findViewById(R.id.txtViewDescricao);
			holder.txtViewDescricao2 = (TextView) view.findViewById(R.id.txtViewDescricao2);
			holder.txtViewDetalhe = (TextView) view.findViewById(R.id.txtViewDetalhe);
			holder.txtViewDetalhe2 = (TextView) view.findViewById(R.id.txtViewDetalhe2);

			holder.imgFoto = (ImageView) view.findViewById(R.id.imgViewFoto);
			holder.txtViewPerc = (TextView) view.findViewById(R.id.txtPerc);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			holder.layFoto = (LinearLayout) view.findViewById(R.id.layFoto);

			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		// All binding depends on this guard; if holder, bean or preferencias is null, none of the
		// row's views is updated.
		if(holder != null && bean != null && preferencias != null)
		{
			if(bean.isNoPedido())
				view.setBackgroundColor(view.getResources().getColor( R.color.cor_item_selecionado ));
			else
				view.setBackgroundColor(view.getResources().getColor( R.color.cor_clara_item_lista ));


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

			// findViewById returns null when the inflated layout has no view with that id, so the
			// gift icon is handled only when it exists.
			if (holder.imgViewTemBrinde != null)
			{
				if (bean.isTemBrinde())
				{
					holder.imgViewTemBrinde.setImageResource(R.drawable.ic_brinde);
					holder.imgViewTemBrinde.setVisibility(View.VISIBLE);
					// A new listener is set on each bind, replacing the one left by the row this
					// view showed before, so a click always reports the product now displayed.
					holder.imgViewTemBrinde.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Hands the product code to the subclass, which decides what a gift
							// click does.
							aoClicarNoIconeBrinde(bean.getCodigo());
						}
					});
				}
				else
					holder.imgViewTemBrinde.setVisibility(View.GONE);
			}

			// Campo Titulo
			if (preferencias.getPreferencia("titulo").isHabilitado())
				holder.txtViewTitulo.setText(DestacaFiltro.getTexto(bean.getTitulo(), texto_destaque));
			else
				holder.txtViewTitulo.setText(bean.getTitulo());

			// Define cor do titulo
			if((bean.getCorrgb() != null) && (bean.getCorrgb().length()>0))
			{
				// A null or empty corrgb restores the layout's text colour. Other values go to
				// Color.parseColor, which throws on an unparseable string.
				String corRGB = bean.getCorrgb();
				holder.txtViewTitulo.setTextColor(Color.parseColor(corRGB));
			}
			else
				holder.txtViewTitulo.setTextColor(holder.corPadraoTitulo);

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
			if (holder.txtViewDescricao2 != null)
			{
				// Like the gift icon, descricao2 is bound only if the layout has that view.
				if (preferencias.getPreferencia("descricao2").isHabilitado())
					holder.txtViewDescricao2.setText(DestacaFiltro.getTexto(bean.getDescricao2(), texto_destaque));
				else
					holder.txtViewDescricao2.setText(bean.getDescricao2());
			}


			// Campo Detalhe
			if ((preferencias != null) && preferencias.getPreferencia("detalhe").isHabilitado())
				holder.txtViewDetalhe.setText(DestacaFiltro.getTexto(bean.getDetalhe(), texto_destaque));
			else
				holder.txtViewDetalhe.setText(bean.getDetalhe());

			// Campo Detalhe2
			if ((preferencias != null) && preferencias.getPreferencia("detalhe2").isHabilitado())
				holder.txtViewDetalhe2.setText(DestacaFiltro.getTexto(bean.getDetalhe2(), texto_destaque));
			else
				holder.txtViewDetalhe2.setText(bean.getDetalhe2());


			//Verifica se deve exibir a Foto
			if (bean.TratarThumbnail())
				tratarExibicaoThumbNail(holder, bean);
			else
				holder.layFoto.setVisibility(View.GONE);
		}

		// Returned even when the guard skipped binding.
		return view;
	}

	/**
	 * Shows the photo area only if the bean has some photo. It sets the progress and visibility
	 * views from state kept on the bean, then loads either the saved file or a drawable
	 * placeholder.
	 */
	private void tratarExibicaoThumbNail(ViewHolder holder, final ListaProdutoBean bean)
	{
		int visibilidade = (bean.temAlgumaFoto())? View.VISIBLE : View.GONE;

		holder.layFoto.setVisibility(visibilidade);
		// A progress level of 45 shows as "45%".
		holder.txtViewPerc.setText(bean.getCurrentProgressLevel()+"%");
		holder.txtViewPerc.setVisibility(bean.getVisibilidadeLoading());
		holder.progressBar.setVisibility(bean.getVisibilidadeLoading());
		holder.imgFoto.setVisibility(bean.getVisibilidadeFoto());

		// When the file is on disk, Picasso scales it to fit inside 120x120, skips the memory
		// cache so each bind reads the file again, and falls back to the bean's drawable on error.
		if(new File(bean.DirArquivoFoto().trim()).exists())
			Picasso.with(context).load(new File(bean.DirArquivoFoto())).resize(120, 120).centerInside().error(bean.getIdFoto()).skipMemoryCache().into(holder.imgFoto);
		else
			holder.imgFoto.setImageResource(bean.getIdFoto());

		// Mostra a foto se ja foi baixada, senao inicia o download
		holder.imgFoto.setOnClickListener(new View.OnClickListener()
		{
			// Refers to the same bean object passed to this method.
			private ListaProdutoBean beanInterno = bean;
			@Override
			public void onClick(View v)
			{
				// The file check runs at click time, not bind time, so a photo downloaded after
				// the row was drawn is shown rather than downloaded again.
				if (new File(bean.DirArquivoFoto().trim()).exists())
					mostrarFoto(beanInterno);
				else
					baixarFoto(beanInterno);
			}
		});
	}


	/**
	 * Also acts as the switch that turns on all binding in getView.
	 */
	public void setPreferencias(PreferenciasLRProdutoPreco preferencias) {
		this.preferencias = preferencias;
	}


	/**
	 * Starts a download from the bean's URL to its file path. Each callback writes the new display
	 * state onto the bean and calls notifyDataSetChanged, so the rows are redrawn through getView.
	 */
	private void baixarFoto(final ListaProdutoBean pBean)
	{
		BaixadorFoto baixador = new BaixadorFoto(getContext(), pBean.UrlDownloadFoto(), pBean.DirArquivoFoto())
		{
			@Override
			protected void onPreExecute()
			{
				// Before the transfer starts, the loading icon and progress views are shown and
				// the photo view is hidden.
				pBean.setIdFoto(R.drawable.loading_icon);
				pBean.setVisibilidadeLoading(View.VISIBLE);
				pBean.setVisibilidadeFoto(View.GONE);
				notifyDataSetChanged();
			}
			@Override
			protected void onProgressUpdate(String... progress)
			{
				// progress[1] must be a numeric string; Integer.valueOf throws
				// NumberFormatException otherwise.
				pBean.setCurrentProgressLevel(Integer.valueOf(progress[1]));
				Log.i("Progress", progress[1]);
				notifyDataSetChanged();
			}
			@Override
			protected void onPostExecute(final String pCaminhoArquivo)
			{
				// On completion, the row goes back to the photo view with the download drawable as
				// its fallback, and the bean's photo file is set from the download URL.
				pBean.setIdFoto(R.drawable.download);
				pBean.setVisibilidadeLoading(View.GONE);
				pBean.setVisibilidadeFoto(View.VISIBLE);
				pBean.setArquivoFoto(pBean.UrlDownloadFoto());
				notifyDataSetChanged();
			}
		};

		// The single empty-string argument is what the call passes to BaixadorFoto.
		baixador.execute("");
	}

	/**
	 * Builds a title-less dialog with the saved photo. Tapping the image opens FotoProdutoZoom
	 * with the file path in the "dir_arquivo" extra.
	 */
	private void mostrarFoto(final ListaProdutoBean pBean)
	{
		final Dialog settingsDialog = new Dialog(context);

		// requestFeature must come before setContentView; Android throws if a window feature is
		// requested after content is set.
		settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setContentView( context.getLayoutInflater().inflate(R.layout.foto_produto_modal, null));

		ImageView imgFoto = (ImageView) settingsDialog.findViewById(R.id.img_foto);
		imgFoto.setAdjustViewBounds(true);
		imgFoto.setScaleType(ImageView.ScaleType.CENTER);
		imgFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(context, FotoProdutoZoom.class);
				Bundle params = new Bundle();
				params.putString("dir_arquivo",pBean.DirArquivoFoto());
				it.putExtras(params);
				context.startActivity(it);
				// Called right after startActivity so the slide animations apply to this
				// transition.
				context.overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
			}
		});

		// O dialogo so e exibido depois que a foto carrega
		Picasso.with(context).load(new File(pBean.DirArquivoFoto())).resize(600, 600).centerInside().skipMemoryCache().error(R.drawable.download).into(imgFoto, new Callback() {
			@Override
			public void onSuccess()
			{
				settingsDialog.show();
			}

			// When loading fails, nothing happens, so the dialog is never shown.
			@Override
			public void onError() {

			}
		});
	}

	/**
	 * Narrows the return type to Activity, which baixarFoto passes to BaixadorFoto.
	 */
	@Override
	public Activity getContext()
	{
		return context;
	}

	/**
	 * Called from the gift icon's click listener with the code of the product that row is showing.
	 */
	public abstract void aoClicarNoIconeBrinde(final long pCodProduto);


	/**
	 * Child views of one product row. imgViewTemBrinde and txtViewDescricao2 may be null when the
	 * layout lacks them.
	 */
	private static class ViewHolder
	{
		private ImageView imgViewPositivado;
		private ImageView imgViewPromo;
		private ImageView imgViewTemBrinde;
		private TextView txtViewTitulo;
		private ColorStateList corPadraoTitulo;
		private TextView txtViewSubTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDescricao2;
		private TextView txtViewDetalhe;
		private TextView txtViewDetalhe2;
		private ImageView imgFoto;
		private TextView txtViewPerc;
		private ProgressBar progressBar;
		private LinearLayout layFoto;
	}
}
