package br.com.albelix.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import br.com.albelix.adapters.SimpleBaseAdapter;
import br.com.albelix.beans.JBaseBean;

import java.util.List;

/**
 * Single-choice dialog over a list of beans. The row whose code is getCodItemPreSelecionado shows
 * checked. A row that isSelecionavel refuses leaves the dialog open and the choice unchanged.
 * With econimizarConsulta true the list is read once; with false it is read again on every
 * selecionar.
 */
abstract public class ListaSelecao<T extends JBaseBean>
{
	protected Activity context;
	protected String titulo = "";

	private SimpleBaseAdapter<T> adapterLocal;
	private int codAnteriorSelecionado;

	public ListaSelecao(Activity context, String titulo)
	{
		this.context = context;
		this.titulo = titulo;
	}

	public void selecionar()
	{
		if (this.adapterLocal == null || !econimizarConsulta())
		{
			this.adapterLocal = carregarAdapter(carregarArrayList());
		}
		this.codAnteriorSelecionado = getCodItemPreSelecionado();
		this.adapterLocal.setItemPreSelecionado(this.codAnteriorSelecionado);
		this.adapterLocal.notifyDataSetChanged();

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.titulo);
		builder.setSingleChoiceItems(this.adapterLocal, -1, new DialogInterface.OnClickListener()
		{
			@SuppressWarnings("unchecked")
			public void onClick(DialogInterface dialog, int which)
			{
				T item = (T) adapterLocal.getItem(which);
				if (isSelecionavel(item))
				{
					adapterLocal.setItemPreSelecionado(item.getCodigo());
					dialog.dismiss();
					ListaSelecao.this.onClick(dialog, which, item);
				}
			}
		});
		builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		builder.create().show();
	}

	/**
	 * Marks again the row that was checked when the dialog opened, for a choice that was not
	 * confirmed.
	 */
	public void estornarSelecao()
	{
		if (this.adapterLocal != null)
		{
			this.adapterLocal.setItemPreSelecionado(this.codAnteriorSelecionado);
			this.adapterLocal.notifyDataSetChanged();
		}
	}

	public boolean econimizarConsulta()
	{
		return true;
	}

	public boolean isSelecionavel(T item)
	{
		return true;
	}

	abstract protected SimpleBaseAdapter<T> carregarAdapter(List<T> arrayLista);
	abstract protected List<T> carregarArrayList();
	abstract public int getCodItemPreSelecionado();
	abstract public void onClick(DialogInterface dialog, int which, T item);
}
