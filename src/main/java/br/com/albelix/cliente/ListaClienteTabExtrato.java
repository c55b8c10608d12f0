/*
 * Shows the current client's statement entries with filter and sort dialogs. Filter values and
 * three sort keys are kept in string fields. The filter dialog, the sort dialog and Clear Filter
 * each update those fields and call filtrar, which packs them into a map and queries the statement
 * service with the client's id. filtrar then either sets a new adapter or shows an empty-state
 * view. DB, clicnpjcpf and clicod come from JBaseListaClienteTab, and DB is opened in onCreate
 * before the first filtrar.
 */
package br.com.albelix.cliente;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaExtratoAdapter;
import br.com.albelix.beans.ListaExtratoBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.servicos.ServicoListaExtratoCliente;
import br.com.albelix.visual.filtros.FiltroFinCli;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListaClienteTabExtrato extends JBaseListaClienteTab
implements AdapterView.OnItemClickListener{


	private ListaExtratoAdapter adapter;




	/**
	 * Options menu ids shared by onCreateOptionsMenu and onMenuItemSelected.
	 */
	private static final int FILTRO = 0;
	private static final int LIMPARFILTRO = 1;
	private static final int ORDENACAO = 99;
	private ListView lv;
	private LinearLayout ll;
	/**
	 * Empty-state view currently attached to ll, or null; it is tracked so at most one is shown at
	 * a time.
	 */
	private View listaVazia;
	//FILTROS USADOS
	private String filtro_dupl = "", 
			filtro_valor = "", 
			filtro_cob = "", 
			filtro_car = "",
			filtro_vencimento_pos = "0";
	//CAMPOS DE ORDENAÇÃO
	private String ordem_1="", ordem_2="", ordem_3="";

	/**
	 * Built in onCreate, so it is null until then.
	 */
	private JBaseOrdenador ordemFin = null;

	/**
	 * dupl, valor, cob and car map to duplicate, value, collection and loading. vencimentoPos is the
	 * due-date position. Every confirm reloads the list.
	 */
	private FiltroFinCli filtroFin = new FiltroFinCli(this) {
		@Override
		public void onClickFiltroPositive(DialogInterface dialog, int id,
				String dupl, String valor, String cob, String atraso, String car, String vencimentoPos, String vencimento) {


			ListaClienteTabExtrato.this.filtro_vencimento_pos = vencimentoPos;
			ListaClienteTabExtrato.this.filtro_dupl = dupl;
			ListaClienteTabExtrato.this.filtro_valor = valor;
			ListaClienteTabExtrato.this.filtro_cob = cob;
			ListaClienteTabExtrato.this.filtro_car = car;

			ListaClienteTabExtrato.this.filtrar();

		}
	};





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.lista_extrato_main);
		lv = (ListView) findViewById(R.id.listView1);
		ll = (LinearLayout) findViewById(R.id.layout_root);
		lv.setOnItemClickListener(this);

		// Default order: due date descending, then duplicate, then value; these strings go into
		// the query map unchanged.
		ordem_1 = "extdtvenc desc";
		ordem_2 = "extdup";
		ordem_3 = "extvlfinal";
		// Column names and their display labels are listed in the same order, seven of each.
		ordemFin = new JBaseOrdenador(this,
				new ArrayList<String>(Arrays.asList("extdup", "extvlfinal", "extcob", "extdtvenc",
						"extdiasatraso", "extdtemi", "extcarreg")),
				new ArrayList<String>(Arrays.asList("Duplic/Nota", "Valor", "Cobrança", 
						"Dt. Venc", "Atraso", "Dt. Emi.", "Carregamento"))) {
			@Override
			public void onClickOrdemPositive(DialogInterface dialog, int id,
					String ord_1, String ord_2, String ord_3) {

				ListaClienteTabExtrato.this.ordem_1 = ord_1;
				Log.i("albelix", "Ordem 1: " + ord_1);
				
				ListaClienteTabExtrato.this.ordem_2 = ord_2;
				Log.i("albelix", "Ordem 2: " + ord_2);
				
				ListaClienteTabExtrato.this.ordem_3 = ord_3;
				Log.i("albelix", "Ordem 3: " + ord_3);
				
				
				ListaClienteTabExtrato.this.filtrar();
			}
		};
		// DB must be opened before filtrar on the next lines, because the service is built from
		// it.
		DB = DBUtil.getDB(this);

		
		
		
		filtrar();

		criarBotaoFlutuante();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Titles and icons only; the ids decide the action in onMenuItemSelected.
		menu.add(0, FILTRO, 0, "Filtro").setIcon(R.drawable.ic_search);
		menu.add(0, LIMPARFILTRO, 0, "Limpar Filtro").setIcon(R.drawable.ic_search_inactive);
		menu.add(0, ORDENACAO, 0, "Ordenação").setIcon(R.drawable.ic_order);
		return true;
	}


	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case FILTRO:
			filtroFin.show();
			return true;
		case LIMPARFILTRO:
			limparFiltros();
			return true;
		case ORDENACAO:
			ordemFin.show();
			break;


		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {

		// Only a toast with title and code is shown, and no screen is opened.
		ListaExtratoBean cadastro = (ListaExtratoBean) adapter.getItem(position);
		Toast.makeText(ListaClienteTabExtrato.this, "Você selecionou o extrato: \n" + cadastro.getTitulo() + " \n Código" + cadastro.getCodigo(), Toast.LENGTH_SHORT).show();

	}

	private void limparFiltros() {

		filtroFin.limparFiltros();
		// After the dialog clears its own values, they are copied back so activity and dialog
		// agree; the due-date position is reset to "0" directly.
		this.filtro_dupl = filtroFin.filtro_dupl;
		this.filtro_valor= filtroFin.filtro_valor;
		this.filtro_cob= filtroFin.filtro_cob;
		this.filtro_car= filtroFin.filtro_car;
		this.filtro_vencimento_pos = "0";
		filtrar();

	}

	private void filtrar() {

		// The literal keys are already lowercase, so toLowerCase leaves them unchanged, e.g.
		// "ordem_1" stays "ordem_1".
		Map<String, String> mapFiltros = new HashMap<String, String>();
		mapFiltros.put("filtro_vencimento_pos".toLowerCase(), this.filtro_vencimento_pos);
		mapFiltros.put("filtro_dupl".toLowerCase(), this.filtro_dupl);
		mapFiltros.put("filtro_valor".toLowerCase(), this.filtro_valor);
		mapFiltros.put("filtro_cob".toLowerCase(), this.filtro_cob);
		mapFiltros.put("filtro_car".toLowerCase(), this.filtro_car);
		
		mapFiltros.put("ordem_1".toLowerCase(), this.ordem_1);
		mapFiltros.put("ordem_2".toLowerCase(), this.ordem_2);
		mapFiltros.put("ordem_3".toLowerCase(), this.ordem_3);
		
		// The client id is resolved from the CNPJ/CPF and code again on every filter.
		List<ListaExtratoBean> lista = new ServicoListaExtratoCliente(DB).
				getLista(ModeloCliente.buscarByCNPJeCod(this, this.clicnpjcpf, this.clicod).getId(),
						mapFiltros );



		// An empty result hides the list and adds one empty-state view to layout_root, which the
		// next filtrar removes again. The previous adapter is left untouched.
		if (listaVazia != null) {
			ll.removeView(listaVazia);
			listaVazia = null;
		}
		// Visibility is restored first, so a non-empty result after an empty one shows the list
		// again.
		this.lv.setVisibility(View.VISIBLE);
		if (lista.size() == 0) {
			this.lv.setVisibility(View.GONE);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View va_rl_lista = inflater.inflate(R.layout.lista_vazia, null);
			ll.addView(va_rl_lista);
			listaVazia = va_rl_lista;
			return;
		}


		// A fresh adapter is built for each non-empty result, replacing the previous one.
		adapter = new ListaExtratoAdapter(this, lista);

		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();


	}


}
