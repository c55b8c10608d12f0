/*
 * Renders each ListaManterClienteBean of the inherited item list as a row with an icon, a title
 * and a description. The views are inflated and cached only for new rows, and recycled rows are
 * refilled from a tag-held holder.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaManterClienteBean;

import java.util.List;

public class ListaManterClienteAdapter extends JBaseAdapter<ListaManterClienteBean> {

  public ListaManterClienteAdapter(Activity activity, List<ListaManterClienteBean> itemLista) {
    super(activity, itemLista);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.lista_mantercliente_item, null);
      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
      holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Position indexes the inherited item list directly and must be within its bounds.
    ListaManterClienteBean bean = (ListaManterClienteBean) itemList.get(position);

    // getImage supplies a drawable resource id that replaces any icon left on a reused row.
    holder.imgViewLogo.setImageResource(bean.getImage());
    holder.txtViewTitulo.setText(bean.getTitulo());
    holder.txtViewDescricao.setText(bean.getDescricao());

    return convertView;
  }

  private static class ViewHolder {
    private TextView txtViewTitulo;
    private TextView txtViewDescricao;
    private ImageView imgViewLogo;
  }
}
