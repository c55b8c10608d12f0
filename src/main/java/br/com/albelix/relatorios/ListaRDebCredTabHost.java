/*
 * Hosts the debit/credit report as two tabs, each running its own activity: ListaRDebCredTotal
 * under Total and ListaRDebCredLista under Lista Diária.
 */
package br.com.albelix.relatorios;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

public class ListaRDebCredTabHost extends TabActivity implements TabHost.OnTabChangeListener,TabHost.TabContentFactory {
	TabHost tabHost;
	TabHost.TabSpec tabTotal;
	TabHost.TabSpec tabLista;
	Bundle params = null;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	tabHost = this.getTabHost(); 
      	tabHost.setOnTabChangedListener(this);
      	
      	// The tag given to newTabSpec is the tab id that onTabChanged receives.
      	tabTotal = tabHost.newTabSpec("Total");
       	tabTotal.setIndicator("Total");
       	tabTotal.setContent(new Intent(this, ListaRDebCredTotal.class));
       	tabHost.addTab(tabTotal);
       	
       	tabLista = tabHost.newTabSpec("Lista Diária");
       	tabLista.setIndicator("Lista Diária");
       	tabLista.setContent(new Intent(this, ListaRDebCredLista.class));
       	tabHost.addTab(tabLista);
	}
	
	public void onTabChanged(String tabId) {

	}
	
	/**
	 * The tabs here get their content from intents, so this factory does not supply them.
	 */
	public View createTabContent(String tag) {
		return null;
	}
}
