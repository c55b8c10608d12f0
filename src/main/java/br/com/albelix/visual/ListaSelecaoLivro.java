/*
 * Builds the price-book choice list from RepositorioLivroPreco for the base selection dialog. The
 * base dialog takes the list from getLista and draws it through the LPAdapter that getAdapter
 * returns.
 */
package br.com.albelix.visual;

import android.app.Activity;

import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.adapters.LPAdapter;
import br.com.albelix.beans.LP;
import br.com.albelix.modelos.LivroPreco;
import br.com.albelix.repositorio.RepositorioLivroPreco;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection dialog of the price books (table lp). The book whose code is lpcodPre starts checked.
 */
abstract public class ListaSelecaoLivro extends JBaseListaSelecao<LP>
{

	public ListaSelecaoLivro(Activity context, int lpcodPre)
	{
		super(context, "Livro de Preço", lpcodPre);
	}

	@Override
	protected List<LP> getLista()
	{
		List<LP> lista = new ArrayList<LP>();

		RepositorioLivroPreco repositorio = new RepositorioLivroPreco(context);
		// The finally closes the repository even when getAll or a row copy throws, so no handle
		// stays open. An empty table yields an empty list.
		try
		{
			for (LivroPreco livro : repositorio.getAll())
			{
				LP lp = new LP();
				lp.setCodigo(livro.Codigo());
				lp.setDescricao(livro.Descricao());
				lp.setImage(R.drawable.ic_spinner_unchecked);
				lista.add(lp);
			}
		}
		finally
		{
			repositorio.fechar();
		}

		return lista;
	}

	@Override
	protected JBaseAdapter<LP> getAdapter(List<LP> arrayLista)
	{
		return new LPAdapter(context, arrayLista);
	}

}
