/*
 * Fills each row of the quick-search list of delivery addresses: the base adapter inflates a row
 * view, gets its holder and then fills the holder with one EnderecoEntrega. Code, description,
 * neighborhood and municipality are shown, each passed through DestacaFiltro.getTexto together
 * with the search text.
 */
package br.com.albelix.pedido.enderecoentrega;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.DestacaFiltro;
import br.com.albelix.beans.EnderecoEntrega;
import br.com.albelix.visual.buscaRapida.AdapterBuscaRapida;

import java.util.List;

class AdapterBuscaRapidaEnderecoEntrega extends AdapterBuscaRapida<EnderecoEntrega, ViewHolderEnderecoEntrega> {


    public AdapterBuscaRapidaEnderecoEntrega(Activity activity, List<EnderecoEntrega> data) {
        super(activity, data);
    }

    public AdapterBuscaRapidaEnderecoEntrega(Activity activity, List<EnderecoEntrega> data, String texto_destaque, int quantidade_total_registros) {
        super(activity, data, texto_destaque, quantidade_total_registros);
    }

    @Override
    protected View getConvertView() {
        // The layout is inflated with a null parent, so the row is not attached to any container
        // here.
        return inflater.inflate(R.layout.lista_busca_rapida_endereco_entrega_item, null);
    }

    @Override
    protected ViewHolderEnderecoEntrega getViewHolder(View v) {
        ViewHolderEnderecoEntrega viewHolder = new ViewHolderEnderecoEntrega();
        // txtViewCodigo and txtViewTitulo come from the inherited ViewHolder; the neighborhood and
        // municipality views are declared in ViewHolderEnderecoEntrega.
        viewHolder.txtViewCodigo = (TextView) v.findViewById(R.id.txtViewCodigo);
        viewHolder.txtViewTitulo = (TextView) v.findViewById(R.id.txtViewTitulo);
        viewHolder.txtViewBairro = (TextView) v.findViewById(R.id.txtViewBairro);
        viewHolder.txtViewMunicipio = (TextView) v.findViewById(R.id.txtViewMunicipio);
        v.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    protected void preencherItemDaLista(ViewHolderEnderecoEntrega holder, EnderecoEntrega data) {
        // The numeric code is turned into a string so it goes through the same getTexto call as
        // the text fields; for example, code 123 is passed as "123" along with texto_destaque.
        holder.txtViewCodigo.setText(DestacaFiltro.getTexto(String.valueOf(data.getCodigo()), texto_destaque));
        holder.txtViewTitulo.setText(DestacaFiltro.getTexto(data.getDescricao(), texto_destaque));
        holder.txtViewBairro.setText(DestacaFiltro.getTexto(data.getBairro(), texto_destaque));
        holder.txtViewMunicipio.setText(DestacaFiltro.getTexto(data.getDescricaoMunicipio(), texto_destaque));
    }

}
