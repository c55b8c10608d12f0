package br.com.albelix.visual.buscaRapida;

import android.widget.TextView;

/**
 * Classe padrão para ser usada como base na criação do ViewHolder pelos adaptadores @{code Adapter} que 
 * estendem {@link SimpleBaseAdapter}.
 *
 */
public class ViewHolder {
	
	/**
	 * Filled by AdapterBuscaRapida.getViewHolder and kept as the row view's tag.
	 */
	public TextView txtViewCodigo;
	public TextView txtViewTitulo;

}
