package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.adapters.TVAdapter;
import br.com.albelix.beans.TV;
import br.com.albelix.modelos.pedido.TipoDoTipoVenda;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection dialog titled "Tipo de Venda" over table tv. When the client does not allow
 * bonificação, the BONIFICACAO types are shown in red and cannot be chosen, except the type
 * tvcodIgnorar (the one the order already has), which is never checked.
 */
abstract public class ListaCabPedListaSelecaoTV extends JBaseListaSelecao<TV>
{
	private int tvcodIgnorar;
	private boolean permiteBonificacao;

	public ListaCabPedListaSelecaoTV(Activity context, int tvcodIgnorar, boolean permiteBonificacao)
	{
		super(context, "Tipo de Venda", tvcodIgnorar);
		this.tvcodIgnorar = tvcodIgnorar;
		this.permiteBonificacao = permiteBonificacao;
	}

	@Override
	protected JBaseAdapter<TV> getAdapter(List<TV> arrayLista)
	{
		return new TVAdapter(context, arrayLista);
	}

	@Override
	protected List<TV> getLista()
	{
		List<TV> lista = new ArrayList<TV>();
		db = context.openOrCreateDatabase("dbl", 0, null);
		try
		{
			cursor = db.rawQuery("select tvcod, tvdes, tvtipo from tv order by tvcod", null);
			while (cursor.moveToNext())
			{
				TV tv = new TV();
				tv.setCodigo(cursor.getInt(0));
				tv.setDescricao(cursor.getString(1));
				tv.setImage(R.drawable.ic_spinner_unchecked);
				boolean selecionavel = permiteBonificacao
						|| tv.getCodigo() == tvcodIgnorar
						|| TipoDoTipoVenda.from(cursor.getString(2)) != TipoDoTipoVenda.BONIFICACAO;
				tv.setSelecionavel(selecionavel);
				tv.setCorFonte(selecionavel ? "#000000" : "#FF0000");
				lista.add(tv);
			}
			cursor.close();
		}
		finally
		{
			db.close();
		}
		return lista;
	}
}
