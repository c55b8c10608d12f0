/*
 * Base list adapter over JBaseBean items that keeps the item list, the activity and a layout
 * inflater for subclasses. It also marks one item as pre-selected by its code. Subclasses override
 * getView to build rows, and getImagem picks the checked or unchecked icon. originalList starts as
 * the very list passed in, so adicionarVarios appends to that same list and getOffset reports its
 * size.
 */
package br.com.albelix.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.albelix.R;
import br.com.albelix.beans.JBaseBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleBaseAdapter<T extends JBaseBean> extends BaseAdapter {

	private int itemPreSelecionado;
	
	protected List<T> itemList = new ArrayList<T>();
	protected Activity context;
	protected LayoutInflater inflater;

	private List<T> originalList = new ArrayList<T>();
	
	public SimpleBaseAdapter(Activity context, List<T> listItem)
	{
		this.context = context;
		this.itemList = listItem;
		
		originalList = listItem;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItemPreSelecionado(int itemPreSelecionado) {
		this.itemPreSelecionado = itemPreSelecionado;
	}

	private int getItemPreSelecionado() {
		return itemPreSelecionado;
	}

	protected int getImagem(T bean)
	{
		// For example, with the pre-selected code set to 3, a bean whose code is 3 gets
		// ic_spinner_checked and every other bean gets ic_spinner_unchecked. Until
		// setItemPreSelecionado is called, the field is 0.
		return (getItemPreSelecionado() == bean.getCodigo() ? R.drawable.ic_spinner_checked
				: R.drawable.ic_spinner_unchecked);
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return context;
	}

	public void setItemList(List<T> itemList) {
		this.itemList = itemList;
	}

	public List<T> getItemList() {
		return itemList;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
		
	public int getOffset()
	{
		return originalList.size();
	}
	
	public void adicionarVarios(List<T> lista){
		originalList.addAll(lista);
		Log.i("SimpleBaseAdapter", "QTde de itens: " + originalList.size());
	}
}
