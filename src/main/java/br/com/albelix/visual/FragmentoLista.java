/*
 * Support-library fragment that shows items from a generic adapter in a list, switching to an
 * inflated empty-state view when given an empty list. filtrar replaces the adapter's items and
 * reattaches it, but only once onCreateView has created the ListView; before that the items are
 * stored in the adapter without being shown. Item clicks and long clicks are forwarded to the
 * hosting activity when it implements the matching listener interface.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.albelix.IView.ListaIView;
import br.com.albelix.R;
import br.com.albelix.adapters.JBaseAdapter;

import java.util.List;

public class FragmentoLista<TAdapter extends JBaseAdapter<TItem>, TItem> extends
		Fragment implements ListaIView<TItem>,
		OnItemClickListener, OnItemLongClickListener {

	private View mRoot;
	private ListView lv;
	private Activity atividade;
	private LinearLayout ll;
	private View lista_vazia;
	private TAdapter adapter;

	public FragmentoLista(Activity atividade, TAdapter adapter) {
		super();
		this.atividade = atividade;
		this.adapter = adapter;
	}

	@Override
	public void filtrar(List<TItem> listaNova) {
		// An empty list leaves the adapter's previous items in place and only swaps the visible
		// view; a null list throws here.
		if (listaNova.size() == 0) {
			carregaInfoListavazia();
		} else {
			if (adapter != null) {
				adapter.setItemList(listaNova);
				if (lv != null) {
					lv.setVisibility(View.VISIBLE);
					// The empty view, if it was ever shown, is hidden again so only one of the two
					// views is visible.
					if (lista_vazia != null)
						lista_vazia.setVisibility(View.GONE);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRoot = inflater.inflate(R.layout.fragmento_lista, null);
		ll = (LinearLayout) mRoot.findViewById(R.id.layout_root);
		lv = (ListView) mRoot.findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
		lv.setFastScrollEnabled(true);
		return mRoot;
	}

	protected void carregaInfoListavazia() {
		if (lv != null)
			lv.setVisibility(View.GONE);
		if (ll != null) {
			// Uses the activity given at construction to reach the inflater, so that activity must
			// be non-null by the time an empty list arrives.
			final LayoutInflater inflater = (LayoutInflater) atividade
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The empty-state view is inflated and added once, then reused; later calls only
			// toggle its visibility.
			if (lista_vazia == null) {
				lista_vazia = inflater.inflate(R.layout.lista_vazia, null);
				ll.addView(lista_vazia);
			}
			lista_vazia.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.i("albelix", "Clicou no onItemClick do FragmentoLista");
		if (atividade instanceof OnItemClickListener) {
			((OnItemClickListener) atividade).onItemClick(arg0, arg1, arg2,
					arg3);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Log.i("albelix", "Clicou no onItemLongClick do FragmentoLista");
		// The activity's result tells the list whether the long press was consumed; without such
		// an activity, false reports it as not handled.
		if (atividade instanceof OnItemLongClickListener) {
			return ((OnItemLongClickListener) atividade).onItemLongClick(arg0,
					arg1, arg2, arg3);
		}
		return false;
	}

	public TAdapter getAdapter() {
		return adapter;
	}

}
