/*
 * Hosts a two-tab screen for copying an order. It reads the copy type and order code from its own
 * Intent and packs both into one Bundle. That Bundle goes as Intent extras to the item-list tab
 * and to the summary tab. Tab changes are only logged.
 */
package br.com.albelix;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public class ListaCopiaPedTabHost extends TabActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {
	
	/**
	 * Copy type values; a caller that sends no tipoCopia extra ends up with 0, which equals
	 * COPIA_MANTEM_PRECO.
	 */
	public static int COPIA_MANTEM_PRECO = 0;
	public static int COPIA_ATUALIZA_PRECO = 1;
	public static int PEDIDO_DUPLICADO_COM_SUCESSO = 2;
	private int tipoCopia = 0;
	private long codPedido = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		if (i != null) {
			Bundle bundle = i.getExtras();
			if (bundle != null) {
				tipoCopia = bundle.getInt("tipoCopia");
				codPedido = bundle.getLong("codPedido");
				Log.i("albelix", "tipo copia: " + tipoCopia);
				Log.i("albelix", "cod pedido: " + codPedido);
			}
		}

		TabHost th = getTabHost();
		
		th.setOnTabChangedListener(this);
		
		// Built after the extras are read, so both tabs receive the same values, including the
		// zero defaults when nothing was sent.
		Bundle bundle = new Bundle();
		bundle.putInt("tipoCopia", tipoCopia);
		bundle.putLong("codPedido", codPedido);
		
		TabHost.TabSpec tsItem = th.newTabSpec("Itens");
		tsItem.setIndicator("Itens do Pedido", getResources().getDrawable(R.drawable.ic_itemped));
		Intent itens = new Intent(this, ListaCopiaPedProdutos.class);
		itens.putExtras(bundle);
		
		tsItem.setContent(itens);
		th.addTab(tsItem);
		
		TabHost.TabSpec tsPed = th.newTabSpec("ResumoQuery");
		tsPed.setIndicator("ResumoQuery", getResources().getDrawable(R.drawable.ic_ped_32_x_32));
		Intent lista = new Intent(this, ListaCopiaPedResumo.class);
		lista.putExtras(bundle);
		
		tsPed.setContent(lista);
		th.addTab(tsPed);
	}

	/**
	 * Returns a placeholder TextView that names the requested tab tag.
	 */
	public View createTabContent(String tag) {
		final TextView tv = new TextView(this);
		tv.setText("Utilizando uma factory para criar a aba: " + tag);

		return tv;
	}

	public void onTabChanged(String tabId) {
		Log.i("albelix", "Trocou aba: " + tabId);
	}
}
