/*
 * Renders each ListaExtratoBean of the inherited item list as a row with an icon, a title, three
 * description fields and a detail field. The three description fields turn red when the bean
 * reports isVencido and black otherwise. Rows are reused through a view holder kept in the view's
 * tag.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaExtratoBean;

import java.util.List;

public class ListaExtratoAdapter extends JBaseAdapter<ListaExtratoBean> {

  public ListaExtratoAdapter(Activity activity, List<ListaExtratoBean> itemLista) {
    super(activity, itemLista);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      // Six views are looked up once per new row and kept in the holder; recycled rows skip this
      // step.
      convertView = inflater.inflate(R.layout.lista_extrato_item, null);
      holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
      holder.txtViewDescricao2 = (TextView) convertView.findViewById(R.id.txtViewDescricao2);
      holder.txtViewDescricao3 = (TextView) convertView.findViewById(R.id.txtViewDescricao3);
      holder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewDetalhe);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    ListaExtratoBean bean = (ListaExtratoBean) itemList.get(position);

    // getImage supplies a drawable resource id for the icon.
    holder.imgViewLogo.setImageResource(bean.getImage());
    holder.txtViewTitulo.setText(bean.getTitulo());
    holder.txtViewDescricao.setText(bean.getDescricao());
    holder.txtViewDescricao2.setText(bean.getDescricao2());
    holder.txtViewDescricao3.setText(bean.getDescricao3());
    holder.txtViewDetalhe.setText(bean.getDetalhe());

    // Colors are set in both branches because text color stays on a reused view; without the else
    // branch, a row recycled from an overdue entry would stay red. Title and detail keep their
    // layout colors either way.
    if (bean.isVencido()) {
      // The color is read through the text view's own resources, so no context is needed here.
      holder.txtViewDescricao.setTextColor(holder.txtViewDescricao.getResources().getColor(R.color.cor_vermelho));
      holder.txtViewDescricao2.setTextColor(holder.txtViewDescricao2.getResources().getColor(R.color.cor_vermelho));
      holder.txtViewDescricao3.setTextColor(holder.txtViewDescricao3.getResources().getColor(R.color.cor_vermelho));
    } else {
      holder.txtViewDescricao.setTextColor(holder.txtViewDescricao.getResources().getColor(R.color.cor_preta));
      holder.txtViewDescricao2.setTextColor(holder.txtViewDescricao2.getResources().getColor(R.color.cor_preta));
      holder.txtViewDescricao3.setTextColor(holder.txtViewDescricao3.getResources().getColor(R.color.cor_preta));
    }

    return convertView;
  }

  private static class ViewHolder {
    private TextView txtViewTitulo;
    private TextView txtViewDescricao;
    private TextView txtViewDescricao2;
    private TextView txtViewDescricao3;
    private TextView txtViewDetalhe;
    private ImageView imgViewLogo;
  }
  
}
