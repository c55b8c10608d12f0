/*
 * Lists search preference items as rows with an enabled checkbox and a partial-match checkbox, and
 * writes each click straight back into the ItemPreferencia objects it was given. getView sets the
 * checkbox states from the item and attaches fresh click listeners that capture both the item and
 * the row's ViewHolder, so edits land on the item the row currently shows. The partial checkbox is
 * set from the item's TipoBusca but is hidden when a row is bound and again after any click on the
 * enabled checkbox.
 */
package br.com.albelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import br.com.albelix.R;
import br.com.albelix.dao.listagem.preferencias.ItemPreferencia;
import br.com.albelix.dao.listagem.preferencias.TipoBusca;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável para trazer os CheckBoxes de Habilitado e Parcial para ser preenchida as Preferencias
 */
public class FormPreferenciasAdapter extends BaseAdapter {

    /**
     * Variaveis
     */
    private static class ViewHolder {
        private CheckBox cbHabilitado;
        private CheckBox cbParcial;
    }
    /**
     * The constructor replaces this empty list with the caller's list, which the adapter then
     * reads and changes in place.
     */
    private List<ItemPreferencia> itemList = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Construtor
     * @param context Context
     * @param itemList List<ItemPreferencia>
     */
    public FormPreferenciasAdapter(Context context, List<ItemPreferencia> itemList) {
        this.itemList = itemList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return itemList.size();
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so nothing should rely on item ids from this adapter.
        return 0;
    }

    /**
     * Metodo obrigatorio para preencher a list
     * @param position Posicao
     * @param convertView View
     * @param viewGroup Grupo de View
     * @return View
     */
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        //tenta fazer o reaproveitamento da view
        if (convertView == null) {
            holder = new ViewHolder();
            convertView  = inflater.inflate(R.layout.form_preferencias_item_lista, null);
            holder.cbHabilitado = (CheckBox) convertView.findViewById(R.id.cbHabilitado);
            holder.cbParcial = (CheckBox) convertView.findViewById(R.id.cbParcial);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemPreferencia item = itemList.get(position);

        //checkbox
        holder.cbHabilitado.setText(item.getDescricao());
        holder.cbHabilitado.setChecked(item.isHabilitado());
        // New listeners are created on every bind because a recycled row would otherwise keep
        // listeners pointing at the item it showed before.
        holder.cbHabilitado.setOnClickListener(new cbHabilitadoListener(item, holder));

        holder.cbParcial.setChecked(item.getTipo() == TipoBusca.parcial);
        holder.cbParcial.setOnClickListener(new cbParcialListener(item, holder));

        holder.cbParcial.setVisibility(View.GONE);

        return convertView;

    }

    /**
     * Classe de ouvidores para o checkbox de Habilitado
     */
    private class cbHabilitadoListener implements View.OnClickListener {

        private ItemPreferencia item;
        private ViewHolder holder;

        private cbHabilitadoListener(ItemPreferencia item, ViewHolder holder) {
            this.item = item;
            this.holder = holder;
        }

        public void onClick(View v) {
            // The checkbox has already toggled when onClick runs, so isChecked gives the new
            // state, and that state is stored.
            item.setHabilitado(holder.cbHabilitado.isChecked());
            holder.cbParcial.setVisibility(View.GONE);
        }
    }

    /**
     * Classe de ouvidores para o checkbox de Parcial
     */
    private class cbParcialListener implements View.OnClickListener {

        ItemPreferencia item;
        ViewHolder holder;
        private cbParcialListener(ItemPreferencia item, ViewHolder holder) {
            this.item = item;
            this.holder = holder;
        }

        public void onClick(View v) {
            // Checked maps to TipoBusca.parcial and unchecked to TipoBusca.exata.
            item.setTipo(holder.cbParcial.isChecked() ? TipoBusca.parcial : TipoBusca.exata);
        }
    }

}
