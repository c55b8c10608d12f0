package br.com.albelix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter for lists of any type: holds the item list and the inflater; subclasses supply
 * getView.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {

	protected Activity context;
	protected LayoutInflater inflater;
	protected List<T> itemList;

	public SimpleAdapter(Activity context, List<T> itemList) {
		this.context = context;
		this.itemList = itemList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}
}
