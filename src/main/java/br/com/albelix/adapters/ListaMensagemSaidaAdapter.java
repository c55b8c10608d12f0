/*
 * Shows outgoing messages in a list and lets the user mark them with a checkbox. Each row shows an
 * icon, a title, text and a formatted date, and it is in bold while the message is still unsent.
 * getView builds or reuses the row and fills it from the list item. It then calls analisaCheckBox
 * to set the background and attaches an ItemClicado listener. Ticking the checkbox saves the
 * checked state in the Mensagem and calls analisaCheckBox again, so the row colour changes at once
 * without rebuilding the list.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.DataETempo;
import br.com.albelix.R;
import br.com.albelix.modelos.mensagem.saida.Mensagem;

import java.util.List;

public class ListaMensagemSaidaAdapter extends JBaseAdapter<Mensagem>{

    /**
     * Este método é usado para instanciar a classe ListaMensagemSaidaAdapter
     * @param context contexto
     * @param itemList lista de objetos do tipo Mensagem que será preenchida
     */
    public ListaMensagemSaidaAdapter(Activity context,
                                 List<Mensagem> itemList) {
        super(context, itemList);
        // Stores the activity in the inherited context field, which the setTextAppearance calls in
        // getView use.
        this.context = context;
    }

    /**
     * Este método é usado para definir o layout que será utilizado para mostrar as informações
     * na lista.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListaMensagemSaidaAdapter.ViewHolder viewHolder = null;

        // A null convertView means the list has no recycled row to offer, so the layout is
        // inflated and its child views are looked up once.
        if (convertView == null) {
            viewHolder = new ListaMensagemSaidaAdapter.ViewHolder();

            convertView = inflater.inflate(R.layout.lista_mensagem_item, null);

            viewHolder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
            viewHolder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
            viewHolder.txtViewTexto = (TextView) convertView.findViewById(R.id.txtViewTexto);
            viewHolder.txtViewData = (TextView) convertView.findViewById(R.id.txtViewData);
            viewHolder.chkMarcado = (CheckBox) convertView.findViewById(R.id.chkMarcado);

            // The holder is stored in the tag so that later calls with a recycled row can skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListaMensagemSaidaAdapter.ViewHolder) convertView.getTag();
        }

        Mensagem itemList = this.itemList.get(position);
        // A true value means the message has not been sent yet. It chooses the icon, bold or
        // normal text, and the unmarked background colour.
        Boolean novo = itemList.isNaoEnviado();

        viewHolder.imgViewLogo.setImageResource(novo ? R.drawable.mensagem_nao_enviada : R.drawable.mensagem_enviada);
        viewHolder.txtViewTitulo.setText(itemList.Titulo());
        viewHolder.txtViewTexto.setText(itemList.Texto());
        viewHolder.txtViewData.setText(new DataETempo(itemList.DataLancamento()).formatted());
        // setChecked does not fire an OnClickListener, so restoring the saved state here writes
        // nothing back to the model.
        viewHolder.chkMarcado.setChecked(itemList.isMarcado());

        if (novo) {
            viewHolder.txtViewTexto.setTextAppearance(context, R.style.texto_negrito);
            viewHolder.txtViewData.setTextAppearance(context, R.style.texto_negrito);
        } else {
            viewHolder.txtViewTexto.setTextAppearance(context, R.style.texto_normal);
            viewHolder.txtViewData.setTextAppearance(context, R.style.texto_normal);
        }

        // Called on every bind because a recycled row still has the background of the item it
        // showed before.
        analisaCheckBox(convertView, itemList);

        // A new listener bound to this position's Mensagem replaces the one from the row's
        // previous item, so a click always updates the item now on screen.
        ItemClicado meuitemclicado = new ItemClicado(itemList);
        viewHolder.chkMarcado.setOnClickListener(meuitemclicado);

        return convertView;
    }

    /**
     * Este método analisa as condições da checkbox.
     */
    private void analisaCheckBox(View rowView, Mensagem itemList) {
        // A marked row always gets the marked colour. An unmarked row gets the light colour while
        // unsent and the normal colour once sent.
        if (itemList.isNaoEnviado()) {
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
        private Mensagem mensagem;

        /**
         * Este método é usado para atribuir o item que foi clicado
         */
        private ItemClicado(Mensagem mensagem) {
            this.mensagem = mensagem;
        }

        /**
         * Este método é usado para realizar uma determinada ação.
         */
        @Override
        public void onClick(View v) {

            // v is the checkbox itself, and findViewById on a view whose own id matches returns
            // that same view.
            CheckBox cb = (CheckBox) v.findViewById(R.id.chkMarcado);
            mensagem.setMarcado(cb.isChecked());

            // Uses the checkbox's grandparent as the row whose background is recoloured.
            analisaCheckBox((View) v.getParent().getParent(), mensagem);
        }
    }
}
