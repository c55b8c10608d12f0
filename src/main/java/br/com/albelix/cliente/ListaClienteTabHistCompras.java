/*
 * Shows a client's purchase history as a list read by ServicoListaHistComprasCliente, keyed by
 * clicod and sorted by three order clauses. onCreate sets the default order, builds a
 * JBaseOrdenador sort dialog and loads the list through filtrar(). The options menu opens that
 * dialog, and confirming it stores the new clauses and calls filtrar() again. The three ordem
 * fields are the state shared between the dialog callback and filtrar().
 */
package br.com.albelix.cliente;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaClienteTabHistComprasAdapter;
import br.com.albelix.beans.ListaClienteTabHistComprasBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.servicos.ServicoListaHistComprasCliente;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListaClienteTabHistCompras extends JBaseListaClienteTab {

	private ListView lv;
	private LinearLayout ll;
	private View vazia;
	
	/**
	 * Menu item id for the sort entry; onMenuItemSelected compares the selected item's id against
	 * it.
	 */
	private static final int ORDENACAO      	= 99;
	
	/**
	 * SQL order clauses handed to the service under the keys ordem_1 to ordem_3; each starts empty
	 * and is set in onCreate before the first load.
	 */
	private String ordem_1       = "";
	private String ordem_2       = "";
	private String ordem_3       = "";
	
	
	private JBaseOrdenador ordemFin = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_cliente_tab_hist_compras_main);

		DB = DBUtil.getDB(this);
		lv = (ListView) findViewById(R.id.listView1);
		ll = (LinearLayout) findViewById(R.id.layout_root);
		
		
		// All three default to newest year, then newest month, so the first load is in date order
		// before any sort is chosen.
		ordem_1 = "rfatcli_ano desc,rfatcli_mes desc";
		ordem_2 = "rfatcli_ano desc,rfatcli_mes desc";
		ordem_3 = "rfatcli_ano desc,rfatcli_mes desc";

		// The two lists are parallel: the label "Data" pairs with the year/month clause and
		// "Valor" pairs with rfatcli_vl.
		ordemFin = new JBaseOrdenador(ListaClienteTabHistCompras.this, 
				new ArrayList<>(Arrays.asList(
						"rfatcli_ano desc,rfatcli_mes desc"
						,"rfatcli_vl"
						)), 
				new ArrayList<>(Arrays.asList(
						"Data"
						,"Valor"
						))
				){
				
			@Override
			public void onClickOrdemPositive(DialogInterface d, int which,String ordem_1,String ordem_2,String ordem_3) {
				// The chosen clauses are stored before filtrar() runs, because filtrar() reads
				// these fields when it builds its argument map.
				ListaClienteTabHistCompras.this.ordem_1 = ordem_1;
				Log.i("albelix", "Ordem 1: "+ordem_1);
				ListaClienteTabHistCompras.this.ordem_2 = ordem_2;
				Log.i("albelix", "Ordem 2: "+ordem_2);
				ListaClienteTabHistCompras.this.ordem_3 = ordem_3;
				Log.i("albelix", "Ordem 3: "+ordem_3);

				filtrar();
				
			}

		};
			
		
	
		
	 	
		// The first load must follow the DB lookup and the order defaults above, since filtrar()
		// uses both.
		filtrar();
		criarBotaoFlutuante();
		
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item;

		item = menu.add(Menu.NONE, ORDENACAO,   Menu.NONE, "Ordenação");

		item.setIcon(R.drawable.ic_order);

		return true;
	}	

	
	private void filtrar(){
		Map<String, String> argumentos= new HashMap<String,String>();
		argumentos.put("ordem_1"       , ordem_1       );
		argumentos.put("ordem_2"       , ordem_2       );
		argumentos.put("ordem_3"       , ordem_3       );
		

		
		List<ListaClienteTabHistComprasBean> lista = new ServicoListaHistComprasCliente(DB).getLista(clicod,argumentos);
		// On an empty result the list is hidden and the empty-list layout is appended to ll once.
		if (lista.size() == 0) {
			lv.setVisibility(View.GONE);
			
			LayoutInflater inflater = (LayoutInflater) ListaClienteTabHistCompras.this
			                                          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if (vazia == null) {
				vazia = inflater.inflate(R.layout.lista_vazia, null);
				ll.addView(vazia);
			}
		} else {
			// A fresh adapter is built on every load, so a new sort replaces the whole list
			// contents.
			ListaClienteTabHistComprasAdapter adapter = new ListaClienteTabHistComprasAdapter(this,lista);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}
	
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		if  (id == ORDENACAO){
			ordemFin.show();
		}
		
		// Returns false whether or not the sort item matched.
		return false;
	}
	
	
}
