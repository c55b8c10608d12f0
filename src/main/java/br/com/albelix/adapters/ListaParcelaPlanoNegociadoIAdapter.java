/*
 * Lists the instalments of a negotiated plan, showing the due date and the instalment number on
 * each row. The class is abstract, so a subclass must supply onClickDaParcela. getView calls that
 * method with the row's instalment when the delete image is tapped, so the subclass decides what
 * removing an instalment means.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.modelos.pedido.PedidoParcelaPlanoNegociado;

import java.text.SimpleDateFormat;
import java.util.List;

public abstract class ListaParcelaPlanoNegociadoIAdapter extends JBaseAdapter<PedidoParcelaPlanoNegociado> {

    public ListaParcelaPlanoNegociadoIAdapter(Activity context, List<PedidoParcelaPlanoNegociado> itemList) {
        super(context, itemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.lista_parcela_plano_negociado_item, null);

            viewHolder.txtDtVencimento = (TextView) convertView.findViewById(R.id.txtDtVencimento);
            viewHolder.txtNumParcela = (TextView) convertView.findViewById(R.id.txtNumParcela);
            viewHolder.imgExcluir = (ImageView) convertView.findViewById(R.id.imgExcluir);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so that the anonymous click listener can capture this instalment.
        final PedidoParcelaPlanoNegociado lParcela = this.itemList.get(position);

        // The due date is shown as a two-digit day, a two-digit month and a four-digit year,
        // separated by slashes.
        viewHolder.txtDtVencimento.setText(new SimpleDateFormat("dd/MM/yyyy").format(lParcela.DataVencimento().toDate()));
        // For example, instalment number 3 is shown as "Parcela 3".
        viewHolder.txtNumParcela.setText("Parcela " + String.valueOf(lParcela.NumeroDaParcela()));
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // the callback always gets the instalment now shown.
        viewHolder.imgExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDaParcela(lParcela);
            }
        });

        return convertView;
    }

    /**
     * Called with the instalment whose delete image was tapped.
     */
    public abstract void onClickDaParcela(PedidoParcelaPlanoNegociado parcela);

    private static class ViewHolder {
        private TextView txtDtVencimento;
        private TextView txtNumParcela;
        private ImageView imgExcluir;
    }
}
