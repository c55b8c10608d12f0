/*
 * Renders each ListaHistPedBean of the inherited item list as a row. The status drives the main
 * icon and the status text, while the ERP status together with the cut flag picks a colored box
 * icon. An unviewed reply switches three fields to a bold style, and an optional RGB string paints
 * the row background. Every visual property is set on each call, in both branches of each choice,
 * so recycled rows carry nothing over from a previous bean.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.beans.ListaHistPedBean;

import java.util.List;

public class ListaHistPedAdapter extends JBaseAdapter<ListaHistPedBean> {

  public ListaHistPedAdapter(Activity activity, List<ListaHistPedBean> itemLista) {
    super(activity, itemLista);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.lista_histped_item, null);
      holder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
      holder.txtViewTitulo = (TextView) convertView.findViewById(R.id.txtViewTitulo);
      holder.txtViewFantasia = (TextView) convertView.findViewById(R.id.txtViewFantasia);
      holder.txtViewDescricao = (TextView) convertView.findViewById(R.id.txtViewDescricao);
      holder.txtViewDetalhe = (TextView) convertView.findViewById(R.id.txtViewDetalhe);
      holder.txtViewStatus = (TextView) convertView.findViewById(R.id.txtViewStatus);
      holder.txtViewStatusPInfo = (TextView) convertView.findViewById(R.id.txtViewStatusPInfo);
      holder.imgViewStatusERP = (ImageView) convertView.findViewById(R.id.imgViewStatusERP);
      holder.ll = (LinearLayout) convertView.findViewById(R.id.layoutbase);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Clears the ERP icon before the bean is read; resource id 0 leaves the image view empty.
    holder.imgViewStatusERP.setImageResource(0);

    ListaHistPedBean bean = (ListaHistPedBean) itemList.get(position);

    // Example: a PENDENTE status gives ic_pedpendente, while any status outside the three listed
    // cases keeps this ic_pedliberado default.
    int imagem = R.drawable.ic_pedliberado;
    switch (bean.getStatus()) {
      case PENDENTE:
        imagem = R.drawable.ic_pedpendente;
        break;
      case RECUSADO:
        imagem = R.drawable.ic_pedrecusado;
        break;
      case ACEITO:
        imagem = R.drawable.ic_pedaceito;
        break;
      default:
        break;
    }

    holder.txtViewTitulo.setText(bean.getTitulo());
    holder.txtViewFantasia.setText(bean.getFantasia());
    holder.txtViewDescricao.setText(bean.getDescricao());
    holder.txtViewDetalhe.setText(bean.getDetalhe());
    holder.txtViewStatusPInfo.setText(bean.StatusPInfo());
    // The status text joins two parts with a dash; for example, a description of "A" and a Texto
    // of "B" gives "A - B".
    holder.txtViewStatus.setText(bean.getStatus().getDescricao() + " - " + bean.getStatus().Texto());
    holder.imgViewLogo.setImageResource(imagem);
    holder.imgViewStatusERP.setImageResource(0);

    // APROVADO shows a yellow box when isPossuiCorte is true and a green box otherwise, PENDENTE
    // shows a red box, and any other ERP status shows no icon.
    switch (bean.getStatusERP()) {
      case APROVADO:
        if (bean.isPossuiCorte()) {
          holder.imgViewStatusERP.setImageResource(R.drawable.ic_box_yellow);
        } else {
          holder.imgViewStatusERP.setImageResource(R.drawable.ic_box_green);
        }
        break;
      case PENDENTE:
        holder.imgViewStatusERP.setImageResource(R.drawable.ic_box_red);
        break;
      default:
        holder.imgViewStatusERP.setImageResource(0);
        break;
    }

    if (!bean.isRespostaVisualizada()) {
      // setTextAppearance replaces the style of the three fields; both branches apply a style so a
      // bold row does not stay bold after reuse.
      holder.txtViewFantasia.setTextAppearance(context, R.style.texto_negrito);
      holder.txtViewDescricao.setTextAppearance(context, R.style.texto_negrito);
      holder.txtViewStatus.setTextAppearance(context, R.style.texto_negrito);
    } else {
      holder.txtViewFantasia.setTextAppearance(context, R.style.texto_normal);
      holder.txtViewDescricao.setTextAppearance(context, R.style.texto_normal);
      holder.txtViewStatus.setTextAppearance(context, R.style.texto_normal);
    }

    if (bean.informouCor()) {
      // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
      // IllegalArgumentException for anything else, so getCorrgb must hold a valid color whenever
      // informouCor is true.
      int intColor = Color.parseColor(bean.getCorrgb());

      holder.ll.setBackgroundColor(intColor);
    } else {
      // Transparent resets the background that a recycled colored row would otherwise keep.
      holder.ll.setBackgroundColor(Color.TRANSPARENT);
    }

    return convertView;
  }

  private static class ViewHolder {
    private TextView txtViewTitulo;
    private TextView txtViewFantasia;
    private TextView txtViewDescricao;
    private TextView txtViewDetalhe;
    private TextView txtViewStatus;
    private TextView txtViewStatusPInfo;
    private ImageView imgViewLogo;
    private ImageView imgViewStatusERP;
    private LinearLayout ll;
  }
}
