/*
 * Shows a list as a legend inside a single-choice AlertDialog. The first exibir builds the adapter
 * through carregarLista and then the dialog; later calls reuse both. Subclasses fill lista by
 * overriding carregarArrayList and supply the adapter through carregarAdapter. Tapping an item
 * only closes the dialog.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.adapters.JBaseAdapter;
import br.com.albelix.beans.JBaseBean;

import java.util.ArrayList;
import java.util.List;

abstract public class JBaseListaLegenda<T>
{
		
	protected JBaseBean beanAnteriorSelecionado;

	protected AlertDialog janela;

	protected SQLiteDatabase db = null;
	protected SQLiteDatabase dbr = null;
	protected Cursor cursor = null;
	protected JBaseAdapter<T> adapterLocal;
	protected Activity context;

	protected String titulo = "";
	protected List<T> lista = new ArrayList<T>();
	
	public JBaseListaLegenda(Activity context, String tituloTela)
	{
		this.context = context;
		this.titulo = tituloTela;
	}
	

	public void exibir()
	{
		// carregarLista runs only on the first call, so later changes to the data are not reloaded
		// here.
		if (this.adapterLocal == null)
		{
			this.adapterLocal = carregarLista();
		}
		
		if (this.janela == null)
		{
			this.janela = criarJanela();
		}
		this.janela.show();
	}
	
	private AlertDialog criarJanela()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.titulo);
		
		// -1 means no item starts checked.
		builder.setSingleChoiceItems(this.adapterLocal, -1, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});

		// AlertDialog buttons dismiss the dialog on their own, so this empty listener just closes
		// it.
		builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});
	
		return builder.create();
		
	}
	
	protected JBaseAdapter<T> carregarLista()
	{
		carregarArrayList();
		
		return carregarAdapter();
	}
		
	/**
	 * The default leaves an empty list. An override must fill lista before carregarAdapter reads
	 * it.
	 */
	protected void carregarArrayList()
	{
		this.lista = new ArrayList<T>();
	}
	
	abstract protected JBaseAdapter<T> carregarAdapter();
	
}
