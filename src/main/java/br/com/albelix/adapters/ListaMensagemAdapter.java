package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaMensagemBean;

import java.util.List;

/**
 * Classe desenvolvida para mostrar dados de uma determinada lista de objetos.
 */
public class ListaMensagemAdapter extends JBaseAdapter<ListaMensagemBean> {

    /**
     * Este método é usado para instanciar a classe ListaMensagemAdapter
     * @param context contexto
     * @param itemList lista de objetos do tipo ListaMensagemBean que será preenchida
     */
    public ListaMensagemAdapter(Activity context,
                                List<ListaMensagemBean> itemList) {
        super(context, itemList);
        this.context = context;
    }

    /**
     * Este método é usado para definir o layout que será utilizado para mostrar as informações
     * na lista.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled by the list, so every field of the holder must be rewritten on each
        // call, or a row shows values left over from the item it displayed before.
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.lista_mensagem_item, null);

            viewHolder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
            viewHolder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
            viewHolder.txtViewTexto = (TextView) convertView.findViewById(R.id.txtViewTexto);
            viewHolder.txtViewData = (TextView) convertView.findViewById(R.id.txtViewData);
            viewHolder.chkMarcado = (CheckBox) convertView.findViewById(R.id.chkMarcado);

            // The holder is kept in the tag so a recycled row skips the findViewById lookups; the
            // else branch relies on every row from this adapter carrying one.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ListaMensagemBean itemList = this.itemList.get(position);

        viewHolder.imgViewLogo.setImageResource(itemList.getImage());
        viewHolder.txtViewTitulo.setText(itemList.getTitulo());
        viewHolder.txtViewTexto.setText(itemList.getTexto());
        viewHolder.txtViewData.setText(itemList.getData());
        // The checked state is kept in the bean, not in the view, so it survives recycling.
        viewHolder.chkMarcado.setChecked(itemList.isMarcado());

        // Both branches set a style because a recycled row keeps the appearance of its previous
        // item.
        if (itemList.isNaoLido() || itemList.isNaoEnviado()) {
            viewHolder.txtViewTexto.setTextAppearance(context, R.style.texto_negrito);
            viewHolder.txtViewData.setTextAppearance(context, R.style.texto_negrito);
        } else {
            viewHolder.txtViewTexto.setTextAppearance(context, R.style.texto_normal);
            viewHolder.txtViewData.setTextAppearance(context, R.style.texto_normal);
        }

        analisaCheckBox(convertView, itemList);

        // A new listener is attached on every call so a click updates the item now at this
        // position, not the one the row was first created for.
        ItemClicado meuitemclicado = new ItemClicado(itemList);
        viewHolder.chkMarcado.setOnClickListener(meuitemclicado);

        return convertView;
    }

    /**
     * Este método analisa as condições da checkbox.
     */
    private void analisaCheckBox(View rowView, ListaMensagemBean itemList) {
        // A marked row always gets the marked color; otherwise unread or unsent items get the
        // light color and the rest get the normal one.
        if (itemList.isNaoLido() || itemList.isNaoEnviado()) {
            if (itemList.isMarcado()) {
                rowView.setBackgroundColor(rowView.getResources().getColor(R.color.cor_marcado_item_lista));
            } else {
                rowView.setBackgroundColor(rowView.getResources().getColor(R.color.cor_clara_item_lista));
            }
        } else {
            if (itemList.isMarcado()) {
                rowView.setBackgroundColor(rowView.getResources().getColor(R.color.cor_marcado_item_lista));
            } else {
                rowView.setBackgroundColor(rowView.getResources().getColor(R.color.cor_normal_item_lista));
            }
        }
    }

    /**
     * Este método é usado para guardar os componentes.
     */
    private static class ViewHolder {
        private ImageView imgViewLogo;
        private TextView txtViewTitulo;
        private TextView txtViewTexto;
        private TextView txtViewData;
        private CheckBox chkMarcado;
    }

    /**
     * Classe desenvolvida para escutar as modificações no item clicado.
     */
    private class ItemClicado implements android.view.View.OnClickListener {
        private ListaMensagemBean mbean;

        /**
         * Este método é usado para atribuir o item que foi clicado
         */
        private ItemClicado(ListaMensagemBean mbean) {
            this.mbean = mbean;
        }

        /**
         * Este método é usado para realizar uma determinada ação.
         */
        @Override
        public void onClick(View v) {

            // The view received is the check box itself, so this lookup finds it directly.
            CheckBox cb = (CheckBox) v.findViewById(R.id.chkMarcado);
            mbean.setMarcado(cb.isChecked());
            // The row is taken to be the check box's grandparent; placing the check box at another
            // depth in the layout would recolor the wrong view or fail the cast.
            analisaCheckBox((View) v.getParent().getParent(), mbean);
        }
    }
}
