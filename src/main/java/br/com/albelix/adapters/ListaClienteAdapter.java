/*
 * Renders the client list with a logo, a registration status image, a title, two descriptions and
 * a detail line, and can highlight the search text. Rows are inflated once and their views cached
 * in a ViewHolder tag. Each bind sets colors by whether the client is new and, field by field,
 * passes the text through DestacaFiltro when the matching preference is enabled. Callers build it
 * with the public constructor and must call setPreferencias before the list draws any row, because
 * getView reads the preferences on every bind.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCliente;

import java.util.List;

public class ListaClienteAdapter extends SimpleBaseAdapter<ListaClienteBean> {

	/**
	 * This is the search text passed to DestacaFiltro; the empty default produces no highlights.
	 */
	private String texto_destaque = "";

    private PreferenciasLRCliente preferencias;

	/**
	 * This constructor is reachable only through the three-argument constructor, which always
	 * supplies the highlight text.
	 */
	private ListaClienteAdapter(Activity context, List<ListaClienteBean> listaClienteBean) {
		super(context, listaClienteBean);
	}
	
	public ListaClienteAdapter(Activity context, List<ListaClienteBean> listaClienteBean, String texto_destaque) {
		this(context, listaClienteBean);
		this.texto_destaque = texto_destaque;		
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {		
		
		final ViewHolder holder;		
		
		//tenta fazer o reaproveitamento da view
		if (convertView == null) {			
			
			holder = new ViewHolder();
			
			convertView  = inflater.inflate(R.layout.lista_cliente_item, null);
			holder.imgViewLogo = (ImageView)convertView.findViewById(R.id.imgViewLogo);
            holder.image_sta_cad = (ImageView)convertView.findViewById(R.id.image_sta_cad);
			holder.txtViewTitulo = (TextView)convertView.findViewById(R.id.txtViewTitulo);
			holder.txtViewDescricao = (TextView)convertView.findViewById(R.id.txtViewDescricao);	
			holder.txtViewDescricao2 = (TextView)convertView.findViewById(R.id.txtViewDescricao2);
			holder.txtViewDetalhe = (TextView)convertView.findViewById(R.id.txtViewDetalhe);
			
			convertView.setTag(holder);
			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ListaClienteBean listaClienteBean = itemList.get(position);
		
		holder.imgViewLogo.setImageResource(listaClienteBean.getImage());
        // The status image also takes a resource id, here from getSta_cad.
        holder.image_sta_cad.setImageResource(listaClienteBean.getSta_cad());

		// New clients get the lighter background. Title and description colors are set in both
		// branches, so a recycled row never keeps colors from another client.
		if (listaClienteBean.isNovo()) {
			convertView.setBackgroundColor( convertView.getResources().getColor(R.color.cor_clara_item_lista) );
			holder.txtViewTitulo.setTextColor( convertView.getResources().getColor(R.color.cor_azul) );
			holder.txtViewDescricao.setTextColor( convertView.getResources().getColor(R.color.cor_preta) );
			holder.txtViewDescricao2.setTextColor( convertView.getResources().getColor(R.color.cor_preta) );
		}
		else {
			convertView.setBackgroundColor( convertView.getResources().getColor(R.color.cor_normal_item_lista) );
			holder.txtViewTitulo.setTextColor( convertView.getResources().getColor(R.color.cor_azul) );
			holder.txtViewDescricao.setTextColor( convertView.getResources().getColor(R.color.cor_preta) );
			holder.txtViewDescricao2.setTextColor( convertView.getResources().getColor(R.color.cor_preta) );
		}
		
		//destaca partes pesquisadas na descricao
        if (preferencias.getPreferencia("descricao").isHabilitado())
            holder.txtViewDescricao.setText(DestacaFiltro.getTexto(listaClienteBean.getDescricao(), texto_destaque));
        else
            holder.txtViewDescricao.setText(listaClienteBean.getDescricao());

        // destaca partes pesquisadas no titulo
        if (preferencias.getPreferencia("titulo").isHabilitado())
            holder.txtViewTitulo.setText(DestacaFiltro.getTexto(listaClienteBean.getTitulo(), texto_destaque));
        else
            holder.txtViewTitulo.setText(listaClienteBean.getTitulo());

        // destaca partes pesquisadas na descricao 2
        if (preferencias.getPreferencia("descricao2").isHabilitado())
            holder.txtViewDescricao2.setText(DestacaFiltro.getTexto(listaClienteBean.getDescricao2(), texto_destaque));
        else
            holder.txtViewDescricao2.setText(listaClienteBean.getDescricao2());

        // destaca partes pesquisadas no detalhe
        if (preferencias.getPreferencia("detalhe").isHabilitado())
            holder.txtViewDetalhe.setText(DestacaFiltro.getTexto(listaClienteBean.getDetalhe(), texto_destaque));
        else
            holder.txtViewDetalhe.setText(listaClienteBean.getDetalhe());

		return convertView;
		
	}

    /**
     * The preferences decide which of the four fields, keyed "descricao", "titulo", "descricao2"
     * and "detalhe", are passed through DestacaFiltro. Each of those keys must resolve to a
     * preference, because getView calls isHabilitado directly on the result.
     */
    public void setPreferencias(PreferenciasLRCliente preferencias) {
        this.preferencias = preferencias;
    }

	private static class ViewHolder {

		private TextView txtViewTitulo;
		private TextView txtViewDescricao;
		private TextView txtViewDescricao2;
		private ImageView imgViewLogo;
        private ImageView image_sta_cad;
		/**
		 * The detail view is the only text view whose color getView never sets, so it keeps the
		 * layout's color.
		 */
		private TextView txtViewDetalhe;

	}


}
