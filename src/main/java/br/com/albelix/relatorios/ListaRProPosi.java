/*
 * Lists products with their positivation data from DAOListaRProPosi. The description, code and
 * positivados filters, plus three sort columns, are passed to the DAO in a map. A summary line
 * shows positivated, total and percentage counts from DAOListaRProPosiTotal, and a pie chart
 * reuses those counts. One database handle is opened in onCreate, shared by both DAOs, and closed
 * on back press.
 */
package br.com.albelix.relatorios;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaRProPosiAdapter;
import br.com.albelix.beans.ListaRProPosiBean;
import br.com.albelix.beans.ListaRProPosiTotalBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListaRProPosi;
import br.com.albelix.dao.listagem.DAOListaRProPosiTotal;
import br.com.albelix.graficos.GraficoPizza;
import br.com.albelix.visual.JBaseListaFiltrada;
import br.com.albelix.visual.filtros.FiltroRProPosi;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListaRProPosi extends JBaseListaFiltrada<ListaRProPosiBean> {

	private ListView lv;
	private ListaRProPosiAdapter adapter;

	protected SQLiteDatabase db = null;
	private Cursor cursor = null;

	protected String filtro_descricao = "";
	protected String filtro_codigo = "";
	protected String filtro_positivados = "Todos";

	protected JBaseOrdenador ordemProduto = null;
	
	/**
	 * Filled only by gerarTotal in onCreate, so later filtering does not change the summary or the
	 * chart.
	 */
	private ListaRProPosiTotalBean total;
	
	public static final int GRAFICO = 2;

	protected FiltroRProPosi filtroRProPosi = new FiltroRProPosi(this) {

		@Override
		public void onClickFiltroPositive(final DialogInterface dialog, final int which, final String positivados, final String descricao, final String codigo) {

			ListaRProPosi.this.filtro_descricao = descricao;
			ListaRProPosi.this.filtro_codigo = codigo;
			ListaRProPosi.this.filtro_positivados = positivados;
			
			ListaRProPosi.this.filtrar();
		}

	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.lista_rproposi_main);
		
		// Default sort: description, then product code, then last sale date.
		this.ordem_1 = "promix_des";
		this.ordem_2 = "promix_cod";
		this.ordem_3 = "promix_dtultvenda";

		final ArrayList<String> listaOrdenadores = new ArrayList<String>(Arrays.asList(new String[] { "promix_des", "promix_cod", "promix_dtultvenda", "promix_qtde", "promix_vlr" }));

		final ArrayList<String> descricaoOrdenadores = new ArrayList<String>(Arrays.asList(new String[] { "Descrição", "Código do Produto", "Data Última Venda", "Quantidade", "Valor" }));

		this.ordemProduto = new JBaseOrdenador(this, listaOrdenadores, descricaoOrdenadores) {

			@Override
			public void onClickOrdemPositive(final DialogInterface dialog, final int which, final String ordem_1, final String ordem_2, final String ordem_3) {

				ListaRProPosi.this.ordem_1 = ordem_1;
				Log.i("ListaRProPosi", "Ordem 1: " + ordem_1);
				ListaRProPosi.this.ordem_2 = ordem_2;
				Log.i("ListaRProPosi", "Ordem 2: " + ordem_2);
				ListaRProPosi.this.ordem_3 = ordem_3;
				Log.i("ListaRProPosi", "Ordem 3: " + ordem_3);
				ListaRProPosi.this.filtrar();
			}
		};

		// Must be opened before filtrar and gerarTotal, since both pass this handle to a DAO.
		db = DBUtil.getDB(this);

	    filtrar();
	    
	    // Must run before the chart menu is used, because gerarGrafico reads total.
	    gerarTotal();
	}

	@Override
	public void onBackPressed() {

		Log.i("ListaRProPosi", "Back key pressed");
		// Closes the shared handle opened in onCreate before the screen ends.
		db.close();
		finish();
	}

	public void gerarTotal(){
		
		TextView txtQtdeProPosi;
		TextView txtQtdePro;
		TextView txtPerc;
		
		
		txtQtdeProPosi = (TextView)this.findViewById(R.id.txtQtdeProPosi);
		txtQtdePro = (TextView)this.findViewById(R.id.txtQtdePro);
		txtPerc = (TextView)this.findViewById(R.id.txtPerc);
		
		DAOListaRProPosiTotal dao = new DAOListaRProPosiTotal(db);
		total = dao.getTotal();
		
		txtQtdeProPosi.setText( String.valueOf(total.Positivado()) );
		txtQtdePro.setText( String.valueOf(total.Total()) );
		txtPerc.setText( String.valueOf(total.PercentualPositivado()) + "%");
		
	}
	
	@Override
	public List<ListaRProPosiBean> prepareArrayLits() {

		// These keys are the names the DAO reads the filters and sort columns under.
		Map<String, String> filtros = new HashMap<String, String>();

		filtros.put("filtro_descricao", this.filtro_descricao);
		filtros.put("filtro_codigo", this.filtro_codigo);
		filtros.put("filtro_positivados", this.filtro_positivados);

		filtros.put("ordem_1", this.ordem_1);
		filtros.put("ordem_2", this.ordem_2);
		filtros.put("ordem_3", this.ordem_3);

		return (new DAOListaRProPosi(db)).getLista(filtros);
	}

	@Override
	public void filtrar() {

		// The list view is looked up again on each call and given a new adapter.
		this.lv = (ListView) this.findViewById(R.id.listView1);
		this.adapter = new ListaRProPosiAdapter(ListaRProPosi.this,prepareArrayLits());
		
		this.lv.setAdapter(adapter);
		this.lv.setFastScrollEnabled(true);
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long id) {

	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		// Builds the whole menu here; the ids must match the cases in onMenuItemSelected.
		menu.add(Menu.NONE, 0, Menu.NONE,"Filtro").setIcon(R.drawable.ic_search);
		menu.add(Menu.NONE, 1, Menu.NONE,"Limpar Filtro").setIcon(R.drawable.ic_search_inactive);
		menu.add(Menu.NONE, 99, Menu.NONE,"Ordenação").setIcon(R.drawable.ic_order);
		menu.add(Menu.NONE, GRAFICO, Menu.NONE,"Exibir Gráfico").setIcon(R.drawable.icon_grafico_3d_48_x_48);

		return true;
		
	}

	@Override
	public void limparFiltros() {

		// Only resets the fields; the caller in onMenuItemSelected reloads the list afterwards.
		this.filtroRProPosi.limparFiltros();

		this.filtro_descricao = this.filtroRProPosi.filtro_descricao;
		this.filtro_codigo = this.filtroRProPosi.filtro_codigo;
		this.filtro_positivados = this.filtroRProPosi.filtro_positivados;
	}
	
	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

		switch (item.getItemId()) {

		case 1:
			
			this.limparFiltros();
			this.filtrar();
			
			return true;

		case 0:
			this.filtroRProPosi.show();
			
			return true;

		// ordenação
		case 99:
			this.ordemProduto.show();
			return true;
			
		//gráfico
		case GRAFICO:
			this.gerarGrafico();
			return true;
		
		default:
			return false;

		}
	}

	private void gerarGrafico(){
		
		GraficoPizza grafico = new GraficoPizza("Produtos positivados");
		
		// Slice sizes are the product counts, while the labels show the percentages from the same
		// total bean.
		grafico.addSerie("Positivados " + String.valueOf(total.PercentualPositivado()) + "%", (double) total.Positivado(), Color.GREEN);
		grafico.addSerie("Não positivados " + String.valueOf(total.PercentualNaoPositivado()) + "%", (double) total.NaoPositivado(), Color.RED);

		this.startActivity(grafico.getIntent(this));
	}
}
