/*
 * Lists the items of an order combo, one PedidoItemCombo per row, on top of SimpleBaseAdapter's
 * untyped list. Each row shows code and description, packaging and brand, quantity and the table
 * price formatted by Moeda.mascaraDinheiro. The item's TipoItemCombo decides whether the image and
 * the combo price line are shown. Rows are recycled through a ViewHolder held in the tag, so both
 * visibility settings are written on every call.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.modelos.combo.TipoItemCombo;
import br.com.albelix.modelos.pedido.PedidoItemCombo;

import java.util.List;

public class ListagemPedidoItemComboAdapter extends SimpleBaseAdapter {
    
    public ListagemPedidoItemComboAdapter(Activity activity, List list) {
        super(activity, list);
    }
    
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        View rowView = convertView;
        
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.form_combo_detalhe_listagem_item, null);
            holder.txtViewDescricao = (TextView) rowView.findViewById(R.id.txtViewDescricao);
            holder.txtViewDetalhe = (TextView) rowView.findViewById(R.id.txtViewDetalhe);
            holder.txtViewQtde = (TextView) rowView.findViewById(R.id.txtViewQtde);
            holder.txtViewValorTab = (TextView) rowView.findViewById(R.id.txtViewValorTab);
            holder.txtViewValorLiq = (TextView) rowView.findViewById(R.id.txtViewValorLiq);
            holder.img = (ImageView) rowView.findViewById(R.id.imgBrinde);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        
        PedidoItemCombo bean = (PedidoItemCombo) itemList.get(pos);
        
        // Only a non-COMPONENTE item shows the image; setting visibility in both cases keeps a
        // recycled row from carrying over the previous item's icon.
        holder.img.setVisibility(bean.Tipo() == TipoItemCombo.COMPONENTE ?  View.GONE : View.VISIBLE);
        holder.txtViewDescricao.setText(bean.CodigoItemCombo() + " - " + bean.DescricaoItemCombo());
        holder.txtViewDetalhe.setText(bean.EmbalagemItemCombo() + " - " + bean.MarcaItemCombo());
        holder.txtViewQtde.setText(String.valueOf(bean.QuantidadeItemCombo()));
        
        // The table price comes from ValorBruto and is shown for every item type.
        holder.txtViewValorTab.setText("[Valor Tabela: " + Moeda.mascaraDinheiro(bean.ValorBruto(), Moeda.DINHEIRO_REAL) + "]");
        
        // For a COMPONENTE item both price lines appear, ValorBruto as table value and Valor as
        // combo value; for any other type only the table value remains, and txtViewValorLiq is
        // hidden with its old text left in place.
        if (bean.Tipo() == TipoItemCombo.COMPONENTE) {
            holder.txtViewValorLiq.setText("[Valor Combo: " + Moeda.mascaraDinheiro(bean.Valor(), Moeda.DINHEIRO_REAL) + "]");
            holder.txtViewValorLiq.setVisibility(View.VISIBLE);
        } else {
            holder.txtViewValorLiq.setVisibility(View.GONE);
        }
        
        return rowView;
    }
    
    private static class ViewHolder {
        private TextView txtViewDescricao;
        private TextView txtViewDetalhe;
        private TextView txtViewQtde;
        private TextView txtViewValorTab;
        private TextView txtViewValorLiq;
        private ImageView img;
    }
    
}
