package br.com.albelix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Base of the expandable lists: the groups are the beans of the list, and the children of a
 * group are the list its getArrayFilhos() returns (null counts as none). Subclasses supply
 * getGroupView and getChildView.
 */
public abstract class JBaseExpandableListAdapter<T> extends BaseExpandableListAdapter {

	protected List<T> itemList;
	protected Activity context;
	private LayoutInflater inflater;

	public JBaseExpandableListAdapter(Activity context, List<T> itemList) {
		this.context = context;
		this.itemList = itemList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * The children of a group, read through the group's getArrayFilhos().
	 */
	protected List<?> getFilhos(int groupPosition) {
		Object grupo = getGroup(groupPosition);
		try {
			return (List<?>) grupo.getClass().getMethod("getArrayFilhos").invoke(grupo);
		} catch (Exception e) {
			throw new IllegalStateException(grupo.getClass().getName() + " has no getArrayFilhos()", e);
		}
	}

	@Override
	public int getGroupCount() {
		return itemList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return itemList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<?> filhos = getFilhos(groupPosition);
		return filhos == null ? 0 : filhos.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getFilhos(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
