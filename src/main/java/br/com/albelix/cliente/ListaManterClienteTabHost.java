/*
 * Hosts the client edit screen as two tabs, Geral and Endereço, each its own activity started from
 * an intent. Before the tabs are added it creates the ClienteControle singleton. It then loads
 * either the client whose CNPJ came in the intent or a new blank one, so the tab activities work
 * on that shared client. Menu creation and menu clicks are passed on to the activity of the
 * current tab.
 */
package br.com.albelix.cliente;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.controles.ClienteControle;

public class ListaManterClienteTabHost extends TabActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	private Bundle params;
	private String clicnpjcpf = "";
	private TabHost.TabSpec tabGeral;
	private TabHost.TabSpec tabEndereco;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_mantercliente_tabhost);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Cadastro de Cliente");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();

		Intent intent = getIntent();
		// An intent without extras leaves clicnpjcpf empty, which selects a new record below.
		if(intent != null){
			Bundle extras = intent.getExtras();
			if(extras != null)
				clicnpjcpf = extras.getString("clicnpjcpf");
		}
		
		// Must run before the tabs are added, because the Geral tab reads the client through
		// ClienteControle.get().
		ClienteControle.instanciar(this);
		if(clicnpjcpf.length() > 0){
			ClienteControle.get().buscarClientebyCNPJ(clicnpjcpf);
			ClienteControle.get().setNovoCadastro(false);
		}else{
			ClienteControle.get().novo();
			ClienteControle.get().setNovoCadastro(true);
		}
		

		/** Definindo os parametros que serão passado para outra Activity */
		params = new Bundle();
		// Both tab intents carry the same CNPJ extra.
		params.putString("clicnpjcpf",clicnpjcpf);

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setOnTabChangedListener(this);

		Intent iGeral = new Intent(this, ListaManterClienteGeral.class);
		iGeral.putExtras(params);
		// Por meio do TabSpec a ActivityGroup configurará a Intent em uma TAB
		tabGeral = tabHost.newTabSpec("Tab Geral");
		tabGeral.setIndicator("Geral",getResources().getDrawable(R.drawable.ic_menu_clidet));
		tabGeral.setContent(iGeral);
		tabHost.addTab(tabGeral);

		Intent iEndereco = new Intent(this, ListaManterClienteEndereco.class);
		iEndereco.putExtras(params);
		tabEndereco = tabHost.newTabSpec("Tab Endereço");
		tabEndereco.setIndicator("Endereço",getResources().getDrawable(R.drawable.ic_menu_gmap));
		tabEndereco.setContent(iEndereco);
		tabHost.addTab(tabEndereco);

	}

	@Override
	public View createTabContent(String tag) {
		TextView textView = new TextView(this);
		textView.setText("Utilizando uma factory para criar a aba: " + tag);

		// Está sendo criado um TextView para ser o conteúdo da aba. Qualquer
		// view pode ser utilizada aqui.
		// É possível acessar recursos e atributos utilizando R. ou android.R.

		return textView;
	}

	/**
	 * The current tab's activity handles the item when there is one; only when there is none does
	 * this activity handle home, by finishing.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Activity a = getCurrentActivity();
		if (a != null)
			return a.onMenuItemSelected(featureId, item);
		else{
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			}
		}
		return true;
	}

	/**
	 * Lets the current tab's activity build the menu; when there is none, no items are added and
	 * true is returned.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		Activity a = getCurrentActivity();
		if (a != null)
			return a.onCreateOptionsMenu(menu);
		return true;
	}

	// Listener chamado ao trocar de aba
	public void onTabChanged(String tabId) {
		Log.i("albelix", "Trocou aba: " + tabId);
	}
}
