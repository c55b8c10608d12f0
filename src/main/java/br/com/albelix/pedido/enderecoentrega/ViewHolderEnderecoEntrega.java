/*
 * Row holder that adds neighborhood and municipality views to the inherited fields.
 */
package br.com.albelix.pedido.enderecoentrega;

import android.widget.TextView;

import br.com.albelix.visual.buscaRapida.ViewHolder;

public class ViewHolderEnderecoEntrega extends ViewHolder {
    public TextView txtViewBairro, txtViewMunicipio;
}
