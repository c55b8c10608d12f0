/*
 * Picker dialog over a list of beans. selecionar loads the list, marks the preselected bean, and
 * builds the adapter and single-choice dialog once, reusing them afterwards. Tapping a selectable
 * item moves the checked icon to it, remembers the previous choice, passes its code and
 * description to the subclass's onClick, and closes the dialog. estornarSelecao undoes the last
 * move. The preselected item is matched by integer code or by case-insensitive description,
 * depending on the constructor used.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.beans.JBaseBean;

import java.util.Iterator;
import java.util.List;

abstract public class JBaseListaSelecao<T>
{
	
	
	protected JBaseBean beanAnteriorSelecionado;
	/**
	 * Holds the bean that was checked before the current one, so estornarSelecao can restore it.
	 */
	protected JBaseBean beanAntipenultimoSelecionado;

	protected AlertDialog janela;

	protected SQLiteDatabase db = null;
	protected Cursor cursor = null;
	protected JBaseAdapter<T> adapterLocal;
	protected Activity context;

	protected String titulo = "";
	protected String cod_string_pre_definido = "";
	protected int cod_pre_definido;
	/**
	 * The two-argument constructor leaves this true with cod_pre_definido at 0, so a bean with
	 * code 0 is then preselected.
	 */
	protected boolean definido_int = true;
	
	protected JBaseListaSelecao(Activity context, String tituloTela)
	{
		this.context = context;
		this.titulo = tituloTela;
	}
	
	public JBaseListaSelecao(Activity context, String tituloTela, int cod_pre_definido_int)
	{
		this(context, tituloTela);
		this.cod_pre_definido = cod_pre_definido_int;
		this.definido_int = true;
	}

	public JBaseListaSelecao(Activity context, String tituloTela, String cod_pre_definido_String)
	{
		this(context, tituloTela);
		this.cod_string_pre_definido = cod_pre_definido_String;
		this.definido_int = false;
	}
	

	public void selecionar()
	{
		if (this.adapterLocal == null)
		{
			this.adapterLocal = retornaAdapter();
		}
		
		if (this.janela == null)
		{
			this.janela = criarJanela();
		}
		this.janela.show();
	}
	
	/**
	 * Every item is cast to JBaseBean. The search stops at the first match, and with no match the
	 * current selection is left as it was.
	 */
	protected void encontrarItemPreSelecionado(List<T> items)
	{
		
		Iterator<T> it = items.iterator(); 
		
		if (definido_int)
		{
			while(it.hasNext())
			{
				JBaseBean bean = (JBaseBean)it.next();
				if (bean.getCodigo() == this.cod_pre_definido)
				{
					bean.setImage(R.drawable.ic_spinner_checked);
					this.beanAnteriorSelecionado = bean;
					break;
				}
			}
		}
		else //Código predefinido é String
		{
			while(it.hasNext())
			{
				JBaseBean bean = (JBaseBean)it.next();
				if (bean.getDescricao().equalsIgnoreCase(this.cod_string_pre_definido))
				{
					bean.setImage(R.drawable.ic_spinner_checked);
					this.beanAnteriorSelecionado = bean;
					break;
				}
			}
		}
		
	}
	
	private AlertDialog criarJanela()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.titulo);
		
		builder.setSingleChoiceItems(this.adapterLocal, -1, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				JBaseBean bean = (JBaseBean) adapterLocal.getItem(which);
				// An unselectable tap changes nothing and keeps the dialog open.
				if (isSelecionavel(bean))
				{
					if(beanAnteriorSelecionado != null)
					{
						beanAntipenultimoSelecionado = beanAnteriorSelecionado;
						beanAnteriorSelecionado.setImage(R.drawable.ic_spinner_unchecked);
					}
					
					bean.setImage(R.drawable.ic_spinner_checked);
					beanAnteriorSelecionado = bean;
					JBaseListaSelecao.this.onClick(dialog, which, bean.getCodigo(), bean.getDescricao());
					dialog.dismiss();
				}
			}
		});

		builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});
	
		return builder.create();
		
	}
	
	
	protected JBaseAdapter<T> retornaAdapter()
	{
		List<T> arrayLista = getLista();

		encontrarItemPreSelecionado(arrayLista);

		return getAdapter(arrayLista);
	}

	
	/**
	 * Example: A is checked and the user taps B, so anterior is B and antipenultimo is A. This
	 * call re-checks A, unchecks B and makes A current again. It needs adapterLocal, so selecionar
	 * must have run first.
	 */
	public void estornarSelecao()
	{
		if (this.beanAntipenultimoSelecionado != null)
		{
			this.beanAntipenultimoSelecionado.setImage(R.drawable.ic_spinner_checked);
		}
		if (this.beanAnteriorSelecionado != null)
		{
			this.beanAnteriorSelecionado.setImage(R.drawable.ic_spinner_unchecked);
		}
		this.beanAnteriorSelecionado = this.beanAntipenultimoSelecionado;
		
		this.adapterLocal.notifyDataSetChanged();
	}
	
	abstract protected JBaseAdapter<T> getAdapter(List<T> arrayLista);
	abstract protected List<T> getLista();
	
	abstract public void onClick(DialogInterface dialog, int which, int codigo, String descricao);
	
	/**
	 * By default every bean can be chosen; subclasses override this to block some.
	 */
	public boolean isSelecionavel(JBaseBean bean)
	{
		return true;
	}
}
