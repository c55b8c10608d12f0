/*
 * Shows one order in two tabs, each hosting its own activity: the order header and the order's
 * items. The order id arrives in the launching intent's "_idped" extra and is forwarded unchanged
 * to both tab activities, so they must read that same key. Tab switches are only logged.
 */
package br.com.albelix;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public class ListaDetPedTabHost extends TabActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory{
	private static final String CATEGORIA = "albelix";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int idped = 0;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle params = intent.getExtras();
			if(params != null) {
				// getInt yields 0 when the key is absent, so a missing id and missing extras both
				// leave idped at 0.
				idped = params.getInt("_idped");
				Log.i(CATEGORIA,"C: " + idped);
			}
		}
		
		TabHost tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);

		// Tab 1
		Intent it1 = new Intent(this, ListaDetPedTab1.class);
		it1.putExtra("_idped", idped);

		// This tag string is the tabId later passed to onTabChanged.
		TabHost.TabSpec tSpec1 = tabHost.newTabSpec("Tab 1");
		tSpec1.setIndicator("Pedido", getResources().getDrawable(R.drawable.ic_ped_32_x_32));
		tSpec1.setContent(it1);
		tabHost.addTab(tSpec1);

		//Tab 2
		Intent it2 = new Intent(this, ListaDetPedTab2.class);
		it2.putExtra("_idped", idped);

		TabHost.TabSpec tSpec2 = tabHost.newTabSpec("Tab 2");
		tSpec2.setIndicator("Itens do Pedido", getResources().getDrawable(R.drawable.ic_itemped));
		tSpec2.setContent(it2);
		tabHost.addTab(tSpec2);
	}

	@Override
	public View createTabContent(String tag) {
		TextView tv = new TextView(this);
		tv.setText("Utilizando uma factory para criar a aba: " + tag);
		return(tv);
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.i(CATEGORIA,"Trocou aba: " + tabId);
	}	
}
