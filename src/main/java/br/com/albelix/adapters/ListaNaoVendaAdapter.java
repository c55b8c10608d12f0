package br.com.albelix.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaNaoVendaBean;

/**
 * Classe desenvolvida para mostrar dados de uma determinada lista de objetos.
 */
public class ListaNaoVendaAdapter extends JBaseAdapter<ListaNaoVendaBean> {

    /**
     * Este método é usado para instanciar a classe ListaNaoVendaAdapter
     *
     * @param context  contexto
     */
    public ListaNaoVendaAdapter(Activity context) {
        super(context);
    }

    /**
     * Este método é usado para definir o layout que será utilizado para mostrar as informações
     * na lista.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled by the list, so the image and every text are rewritten on each call to
        // avoid showing values from a previous item.
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.lista_naovenda_item, null);

            viewHolder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
            viewHolder.txtViewNvclides = (TextView) convertView.findViewById(R.id.txtViewCliDes);
            viewHolder.txtViewNvsta = (TextView) convertView.findViewById(R.id.txtViewSta);
            viewHolder.txtViewNvdtlan = (TextView) convertView.findViewById(R.id.txtViewDtlan);
            viewHolder.txtViewMotivo = (TextView) convertView.findViewById(R.id.txtViewMotivo);

            convertView.setTag(viewHolder);
            // The background is cleared only when the row is created; nothing else here changes
            // it, so recycled rows stay transparent.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The holder fields were all filled at inflation, so a recycled row needs only new values.
        ListaNaoVendaBean itemList = this.itemList.get(position);

        viewHolder.imgViewLogo.setImageResource(itemList.getImage());
        viewHolder.txtViewNvclides.setText(itemList.getNvclides());
        viewHolder.txtViewNvsta.setText(itemList.getNvsta());
        viewHolder.txtViewNvdtlan.setText(itemList.getNvdtlan());
        viewHolder.txtViewMotivo.setText(itemList.getMotivo());
        return convertView;
    }

    /**
     * Este método é usado para guardar os componentes.
     */
    private static class ViewHolder {
        private ImageView imgViewLogo;
        private TextView txtViewNvclides;
        private TextView txtViewNvsta;
        private TextView txtViewNvdtlan;
        private TextView txtViewMotivo;
    }
}
