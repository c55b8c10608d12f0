/*
 * Hosts the client detail screen as six tabs, each running its own activity. onCreate reads the
 * client's document number (clicnpjcpf) and code (clicod) from the launching Intent. It then sets
 * up ClienteControle and, when a document is present, loads that client into it. Every tab Intent
 * gets the same two extras from getIntentClasse, and tab changes are only logged.
 */
package br.com.albelix.cliente;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.controles.ClienteControle;

public class ListaClienteTabHost extends TabActivity implements
		TabHost.OnTabChangeListener, TabHost.TabContentFactory {
    
    /**
     * These stay 0 and empty when the Intent has no extras, and in that case no client lookup
     * runs.
     */
    private int clicod = 0;
    private String clicnpjcpf = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Intent it = getIntent();
         
    	if (it != null){
    		Bundle params = it.getExtras();
    		if ( params != null){
    			
    			clicnpjcpf = params.getString("clicnpjcpf");
    			clicod     = params.getInt("clicod");
    			
    			Log.i("albelix","C: "+clicnpjcpf);
    			
    		}
    	}
    	
    	// ClienteControle has to be set up here before get() is used below.
    	ClienteControle.instanciar(this);
        
    	// Only a non-empty document triggers the lookup by document and code.
    	if (clicnpjcpf.length() > 0) {
    		ClienteControle.get().buscarClientebyCNPJeCod(clicnpjcpf, clicod);
    	}
        
        
        // Tabs appear in the order they are added: Geral, Comercial, Endereço, Financeiro,
        // Pedidos, Hist. Compras.
        TabHost tabHost = getTabHost();
        tabHost.setOnTabChangedListener(this);
        
        // Tab Dados do Cliente
        TabHost.TabSpec dados = tabHost.newTabSpec("Tab Geral");
        dados.setIndicator("Geral",
                getResources().getDrawable(R.drawable.ic_menu_clidet));
        // The content is an Intent, so this tab starts ListaClienteTabGeral as a child activity.
        dados.setContent(getIntentClasse(ListaClienteTabGeral.class));
        tabHost.addTab(dados);
        
        // Tab Comercial do Cliente
        TabHost.TabSpec comercial = tabHost.newTabSpec("Tab Comercial");
        comercial.setIndicator("Comercial",
                getResources().getDrawable(R.drawable.ic_menu_cliente_comercial));
        comercial.setContent(getIntentClasse(ListaClienteTabComercial.class));
        tabHost.addTab(comercial);
        
        // Tab Enderecos do Cliente
        TabHost.TabSpec endereco = tabHost.newTabSpec("Tab Endereço");
        endereco.setIndicator("Endereço",
                getResources().getDrawable(R.drawable.ic_menu_gmap));
        endereco.setContent(getIntentClasse(ListaClienteTabEndereco.class));
        tabHost.addTab(endereco);

        // Tab Extrato Financeiro do Cliente
        TabHost.TabSpec extrato = tabHost.newTabSpec("Tab Financeiro");
        extrato.setIndicator("Financeiro",
                getResources().getDrawable(R.drawable.ic_menu_fin));
        extrato.setContent(getIntentClasse(ListaClienteTabExtrato.class));
        tabHost.addTab(extrato);
        
        // Tab Pedido do Cliente
        TabHost.TabSpec pedidos = tabHost.newTabSpec("Tab Pedidos");
        pedidos.setIndicator("Pedidos",
                getResources().getDrawable(R.drawable.ic_menu_histped));
        pedidos.setContent(getIntentClasse(ListaClienteTabPedidos.class));
        tabHost.addTab(pedidos);
        
        // Tab Historico de Compras do Cliente
        TabHost.TabSpec histcompras = tabHost.newTabSpec("Tab Historico de Compras");
        histcompras.setIndicator("Hist. Compras",
                getResources().getDrawable(R.drawable.ic_menu_histped));
        histcompras.setContent(getIntentClasse(ListaClienteTabHistCompras.class));
        tabHost.addTab(histcompras);
        
    }


	/**
	 * Builds the Intent for a tab activity and copies the current clicnpjcpf and clicod into it.
	 * It reads the fields at call time, so it must run after they have been taken from the extras.
	 */
	private Intent getIntentClasse(Class<?> classe) {
		Intent it = new Intent(this, classe);
        
        it.putExtra("clicnpjcpf",clicnpjcpf);
        it.putExtra("clicod",clicod);
        
		return it;
	}

    @Override
    public View createTabContent(String tag) {
        TextView tv = new TextView(this);
        tv.setText("Utilizando uma factory para criar a aba: " + tag);
        return tv;
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.i("albelix","Trocou aba: " + tabId);
        
    }
}
