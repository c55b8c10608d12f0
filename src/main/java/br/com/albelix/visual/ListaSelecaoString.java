/*
 * Feeds the base selection dialog with the freight types, drawn by StringAdapter. The subclass
 * supplies the preselected code through getCodItemPreSelecionado.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.adapters.StringAdapter;
import br.com.albelix.beans.JBaseBean;
import br.com.albelix.modelos.pedido.TipoFrete;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection dialog titled "Tipo de Frete": one row per TipoFrete, the code being its position
 * (CIF 0, FOB 1, as the order header stores it).
 */
abstract public class ListaSelecaoString extends JBaseListaSelecao<JBaseBean>
{
	public ListaSelecaoString(Activity context, int codPreSelecionado)
	{
		super(context, "Tipo de Frete", codPreSelecionado);
	}

	@Override
	protected JBaseAdapter<JBaseBean> getAdapter(List<JBaseBean> arrayLista)
	{
		return new StringAdapter(context, arrayLista);
	}

	@Override
	protected List<JBaseBean> getLista()
	{
		// Overwrites cod_pre_definido with the subclass's current value each time the list is
		// built.
		this.cod_pre_definido = getCodItemPreSelecionado();
		List<JBaseBean> lista = new ArrayList<JBaseBean>();
		for (TipoFrete frete : TipoFrete.values())
		{
			JBaseBean bean = new JBaseBean();
			// The code is the enum ordinal, so reordering the TipoFrete constants changes the
			// codes that existing choices map to.
			bean.setCodigo(frete.ordinal());
			bean.setDescricao(frete.toString());
			bean.setImage(R.drawable.ic_spinner_unchecked);
			lista.add(bean);
		}
		return lista;
	}

	abstract public int getCodItemPreSelecionado();
}
