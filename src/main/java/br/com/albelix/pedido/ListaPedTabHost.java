package br.com.albelix.pedido;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.pedido.combo.ListaPedCombo;

/**
 * Hosts the order-entry tabs (Produtos, Mix Cliente, Combo, Itens Pedido Atual, Resumo). Each tab
 * is its own activity, and the action bar title and options menu follow whichever tab is current.
 */
public class ListaPedTabHost extends TabActivity 
		implements TabHost.OnTabChangeListener,
		TabHost.TabContentFactory{

	int _idped ;
	int clicod ;
	int filcod ;
	int plpgcod ;
	int tccod ;
	int estado ;
	int selected_prod_position;

	private TipoFrete tipoFrete;
	float perc_maj_estrela;

	// TabHost
	TabHost tabHost;
	static String catalogo = "catalogo";
	
	// Display Opções de Menu 
	ActionBar ac;
	static String combo ="combo";
	static String mix ="mix";
	static String itens ="itens";
	static String resumo ="resumo";
	
	//Layout TableLalayout
	TableLayout tableLayout;
	TabHost.TabSpec tabListaProduto;
	TabHost.TabSpec tabListaMix;
	TabHost.TabSpec tabListaCombo;
	TabHost.TabSpec tabListaItens;
	TabHost.TabSpec tabListaResumo;

	//Bundle
	Bundle params = null;

	// Configurações iniciais do Form
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// recebe os parâmetros passados pelo form anterior
		Intent in = getIntent();
		// Without extras, every code stays 0 and tipoFrete stays null.
		if (in != null) {
			params = in.getExtras();
			if (params != null) {
				// obtém o código do cabecalho de pedido a partir dos parâmetros recebidos do form anterior 
				_idped = params.getInt("_idped");
				// obtém o código do cliente a partir dos parâmetros recebidos do form anterior 
				clicod = params.getInt("clicod");
				// obtém o código da filial a partir dos parâmetros recebidos do form anterior 
				filcod = params.getInt("filcod");
				// obtém o código do plano de pagamento a partir dos parâmetros 
				// recebidos do form anterior 
				plpgcod = params.getInt("plpgcod");
				// obtém o código da tabela de preço a partir dos parâmetros 
				// recebidos do form anterior 
				tccod = params.getInt("tccod");
				// obtém o tipo de frete e o estado do cliente a partir dos parâmetros 
				// recebidos do form anterior 
				tipoFrete = TipoFrete.fromValor(params.getString("tipofrete"));
				estado = params.getInt("estado");
				// obtém o percentual de majoração do cliente em estrelas, a partir dos 
				// parâmetros recebidos do form anterior 
				perc_maj_estrela = params.getFloat("perc_maj_estrela");
				// obtém a posição do produto selecionado no grid de produtos, a partir dos 
				// parâmetros recebidos do form anterior 
				selected_prod_position = params.getInt("selected_prod_position");
				// apresenta na console (log) os códigos passados
				Log.i(this.getClass().getName(),"Código Pedido em ListaProduto: " + _idped);
				Log.i(this.getClass().getName(),"Código Cliente em ListaProduto: " + clicod);
				Log.i(this.getClass().getName(),"Código Plano em ListaProduto: " + plpgcod);
				Log.i(this.getClass().getName(),"Perc Majoração (Estrelas): " + perc_maj_estrela);
				Log.i(this.getClass().getName(),"Código selected_prod_position em ListaProduto: " + selected_prod_position);
			}
		}	
	
		//inicializa o bundle (objeto de parâmetros) para repassar adiante
		params = new  Bundle();
		// repassa o código do cabecalho de pedido adiante. 
		params.putInt("_idped",_idped);
		// repassa o código do cliente adiante. 
		params.putInt("clicod",clicod);
		// repassa o código da filial adiante. 
		params.putInt("filcod",filcod);
		// repassa o plano de pagamento adiante. 
		params.putInt("plpgcod",plpgcod);
		// repassa a tabela de preço adiante. 
		params.putInt("tccod",tccod);
		// repassa o estado do cliente adiante. 
		params.putInt("estado",estado);
		if (tipoFrete != null) {
			params.putString("tipofrete",tipoFrete.toString());
		}
		// repassa o percentual de majoração do cliente em estrelas adiante. 
		params.putFloat("perc_maj_estrela",perc_maj_estrela);	

		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);

		// The action bar must be obtained before the first addTab, because onTabChanged writes its
		// title and may run as soon as tabs are added.
		ac = getActionBar();
		ac.setDisplayHomeAsUpEnabled(true);

		tabListaProduto = tabHost.newTabSpec(catalogo);
		tabListaProduto.setIndicator("Produtos",
				getResources().getDrawable(R.drawable.ic_menu_produtos));			
		Intent iProd = new Intent(this,ListaProduto.class).putExtras(params);;
			

		tabListaProduto.setContent(iProd);
		tabHost.addTab(tabListaProduto);

		tabListaMix = tabHost.newTabSpec(mix);
		tabListaMix.setIndicator("Mix Cliente",
				getResources().getDrawable(R.drawable.ic_menu_produtos));				
		Intent iMix = new Intent(this,ListaPedMix.class).putExtras(params);;
		tabListaMix.setContent(iMix);
		tabHost.addTab(tabListaMix);	

		tabListaCombo = tabHost.newTabSpec(combo);
		tabListaCombo.setIndicator("Combo",
				getResources().getDrawable(R.drawable.ic_menu_produtos));				
		Intent iCombo = new Intent(this,ListaPedCombo.class).putExtras(params);
		tabListaCombo.setContent(iCombo);
		tabHost.addTab(tabListaCombo);				

		
		// Added only after the Produtos, Mix and Combo intents have been built, so only the Itens
		// and Resumo tabs receive form_anterior. Moving this line up would send it to every tab.
		params.putString("form_anterior", "listaproduto");

		tabListaItens = tabHost.newTabSpec(itens);
		tabListaItens.setIndicator(createTabView(tabHost.getContext(),
		 		getResources().getDrawable(R.drawable.ic_itemped),"Itens Pedido Atual"));				

		Intent iItens = new Intent(this,ListaPedI.class).putExtras(params);;
		tabListaItens.setContent(iItens);
		tabHost.addTab(tabListaItens);			
		
		tabListaResumo = tabHost.newTabSpec(resumo);
		tabListaResumo.setIndicator("Resumo",
				getResources().getDrawable(R.drawable.ic_info));				

		Intent i = new Intent(this,ListaResumo.class).putExtras(params);;
		tabListaResumo.setContent(i);
		tabHost.addTab(tabListaResumo);

		
	}


	@Override
	public void onTabChanged(String tabId) {
		// Capitalises the tab tag for the title, e.g. "mix" becomes "Mix". The tag must not be
		// empty, or substring(0, 1) throws; all tags here are the non-empty static strings.
		String label = tabId.substring(0, 1).toUpperCase() + tabId.substring(1, tabId.length());	
		  ac.setTitle(label);
		  // Forces onCreateOptionsMenu to run again so the menu matches the newly selected tab's
		  // activity.
		  invalidateOptionsMenu();
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu comes from the current tab's activity. If no tab activity exists yet, it
		// returns true with whatever the menu already holds.
		Activity a = getCurrentActivity();
		if (a != null){
	        return a.onCreateOptionsMenu(menu);
		}
		return true;
	}	

	//Ações ao selecionar um item de menu
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		//Ao selecionar o ícone home volta para a tela de cabeçalho; os demais itens vão para a aba atual
		switch(item.getItemId()){
			// Home is handled here and never reaches the tab activities.
			case  android.R.id.home:
						voltarParaCabecalho();
						return true;
		}
		final Activity a = getCurrentActivity();
		if ( a != null) {
			return a.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	//Volta para tela de cabeçalho, repassando os dados do pedido
	private void voltarParaCabecalho() {
		Intent i = new Intent(this,ListaCabPed.class);
		//inicializa o bundle (objeto de parâmetros) para repassar adiante
		params = new  Bundle();
		// repassa o código do cabecalho de pedido adiante. 
		params.putInt("_idped",_idped);
		// repassa o código do cliente adiante. 
		params.putInt("clicod",clicod);
		// repassa o código da filial adiante. 
		params.putInt("filcod",filcod);
		// repassa o plano de pagamento adiante. 
		params.putInt("plpgcod",plpgcod);
		//Ajusta a chamada para o form proveniente
	    params.putString("form_anterior", "listaproduto");
	    // clicnpjcpf is omitted when the client is not found, and the header screen opens anyway.
	    ModeloCliente cliente = ModeloCliente.buscar(this,clicod);
	    if (cliente != null) {
	    	params.putString("clicnpjcpf", cliente.getCnpj());
	    }else{
	    	Log.e("albelix","Não foi possivel encontrar o cliente com o codigo: " + clicod);
	    }
	    // Only the order, client, branch and payment plan codes go back; price table, state and
	    // freight are not forwarded.
	    i.putExtras(params);
	    startActivity(i);
	    overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out);
	    // Closes this host so the header screen does not stack on top of it.
	    finish();
	}

	//Cria a view do indicador da aba a partir do layout tabs_bg
	private static View createTabView(final Context context, final Drawable d, final String text) {
		// The view is inflated with no parent, so the tab widget supplies its layout parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabs_tv);
		tv.setTextSize(10);
		tv.setText(text);
		return view;
	}

	@Override
	public View createTabContent(String tag) {
		// Every tab is given an Intent as content, so this factory is never attached to a tab
		// here.
		return null;
	}

}
