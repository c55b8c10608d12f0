package br.com.albelix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that holds the item list and the inflater; subclasses supply getView.
 * itemList is the list shown; originalList is the full list that FiltroParaAdapter filters from
 * and adicionarVarios grows. Both are the same list object until setItemList or a filter
 * replaces itemList.
 */
public abstract class JBaseAdapter<T> extends BaseAdapter {

	protected List<T> itemList;
	protected ArrayList<T> originalList;
	protected Activity context;
	protected LayoutInflater inflater;

	public JBaseAdapter(Activity context) {
		this(context, new ArrayList<T>());
	}

	public JBaseAdapter(Activity context, List<T> listItem) {
		this.context = context;
		if (listItem instanceof ArrayList)
			originalList = (ArrayList<T>) listItem;
		else
			originalList = new ArrayList<T>(listItem);
		itemList = originalList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItemList(List<T> itemList) {
		this.itemList = itemList;
	}

	public List<T> getItemList() {
		return itemList;
	}

	public Activity getContext() {
		return context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public T getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends a batch to originalList (the shown list too while no filter replaced it).
	 */
	public void adicionarVarios(List<T> lista) {
		originalList.addAll(lista);
	}

	/**
	 * Size of originalList: where the next page of a paged list starts.
	 */
	public int getOffset() {
		return originalList.size();
	}
}
