/*
 * Shows a filterable, sortable list of client rows read from the cliente table of the local SQLite
 * database "dbr", along with a count of matching clients and two pie charts of purchase
 * inactivity. The filter and sort dialogs write into this activity's filtro_* and ordem_* fields
 * and then call filtrar(). filtrar() rebuilds the row list from getSql() and getSqlArgs(), binds
 * it to the ListView and refreshes the count. Each query method opens the database itself and
 * closes it in its finally block, reusing the shared db and cursor fields.
 */
package br.com.albelix.relatorios;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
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

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaRCliSVAdapter;
import br.com.albelix.beans.ListaRCliSVBean;
import br.com.albelix.graficos.GraficoPizza;
import br.com.albelix.visual.JBaseListaFiltrada;
import br.com.albelix.visual.filtros.FiltroRCliSV;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaRCliSV extends JBaseListaFiltrada<ListaRCliSVBean>{

	
	
	protected SQLiteDatabase db = null;
	private Cursor cursor = null;
	/**
	 * Index of the chart chosen in the picker. It persists between dialogs, so the last choice
	 * stays preselected; GRAFICO_1 and GRAFICO_2 match positions in that picker's item array.
	 */
	private int graficoSelecionado = 0;
	private final int GRAFICO_1 = 0;
	private final int GRAFICO_2 = 1;
	protected String filtro_bloqueado_pos="";
	/**
	 * Not read by any query here; only filtro_bloqueado_pos reaches the SQL.
	 */
	protected String filtro_bloqueado = "Todos";
	protected String filtro_codigo="";
	protected String filtro_descricao="";
	protected String filtro_fan="";
	protected String filtro_valor="";
	/**
	 * Starting at "7" means the first listing shows only clients with cli_uc_dias of at least 7.
	 */
	protected String filtro_dias = "7";
	protected JBaseOrdenador ordemRCliSV = null;
	public static final int GRAFICO = 3;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0,GRAFICO,0,"Exibir Gráfico").setIcon(
				R.drawable.icon_grafico_3d_48_x_48);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Ids 0, 1 and 99 are handled here, though this class itself only adds GRAFICO to the
		// menu.
		switch (item.getItemId()) {

		case 0:
			filtroRCliSv.show();
			return true;
		case 1:
			this.limparFiltros();
			return true;
		case GRAFICO:
			selecionarGrafico();
			return true;
		case 99:
			ordemRCliSV.show();
			return true;
		
		}

		return false;

	}
	
	
	private ListView lv;
	private ListaRCliSVAdapter adapter;
	private List<ListaRCliSVBean> itemList;
	private ListaRCliSVBean bean;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_rclisv_main);
		
		lv = (ListView) findViewById(R.id.listView1);
		
		// The default sort puts the longest-idle clients first; these must be set before filtrar()
		// below builds the ORDER BY.
		ordem_1 = "cli_uc_dias desc";
		ordem_2 = "clirazao";
		ordem_3 = "clifantasia";
		
		
		// The two lists pair by position: each column name gets the label at the same index.
		ordemRCliSV = new JBaseOrdenador(this, new ArrayList<String>(Arrays.asList("clicod","clirazao","clifantasia","cli_uc_data","cli_uc_valor","cli_uc_dias"))
										, new ArrayList<String>(Arrays.asList("Código","Razão","Fantasia","Ult Compra - Dt","ult Compra - Valor","Dias sem Comprar"))) {
			
			@Override
			public void onClickOrdemPositive(DialogInterface dialog, int which,
					String ordem_1, String ordem_2, String ordem_3) {
				
				ListaRCliSV.this.ordem_1 = ordem_1;
				Log.i("albelix", "Ordem 1: " + ordem_1);
				ListaRCliSV.this.ordem_2 = ordem_2;
				Log.i("albelix", "Ordem 2: " + ordem_2);
				ListaRCliSV.this.ordem_3 = ordem_3;
				Log.i("albelix", "Ordem 3: " + ordem_3);
				ListaRCliSV.this.filtrar();
			}
		};
		
		// Runs only after lv is found, because filtrar() binds the adapter to it.
		filtrar();

	}
	
	@Override
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
		finish();
	}
	
	private String getSql(){
		
		// Each optional filter is a CASE that falls back to 1 = 1 when blank or zero, so an empty
		// field removes that condition. For example, '7' gives cli_uc_dias >= 7, while '' casts to
		// 0 in SQLite and keeps every row. A blocked value of '1' keeps clibloq = 'S', '2' keeps
		// 'N', and anything else keeps both. The sort columns are joined in as plain text because
		// placeholders cannot name columns.
		String sql = 
				"select "
				+"	clicod,  "
				+" 		clirazao,"
				+" 		clifantasia,"
				+"	strftime('%d/%m/%Y',cli_uc_data) as format_uc_data "
				+",	cli_uc_valor,"
				+"		cli_uc_dias,"
				+"			case when clibloq = 'S' then 1 else 0 end as rbloq"
				+"		from cliente  where "
				+"	case when cast(? as numeric(14,4)) > 0 then cli_uc_dias >= cast(? as numeric(14,4)) else 1 = 1 end and "
				+"	case when ? <> '' then cast(clicod as varchar(100)) like '%' || ? || '%' else 1 = 1 end and "
				+"	case when ? <> '' then clirazao like '%' || ? || '%' else 1 = 1 end and "
				+"	case when ? <> '' then clifantasia like '%' || ? || '%' else 1 = 1 end and "
				+"	case when cast(? as numeric(14,4)) > 0 then cli_uc_valor = cast(? as numeric(14,4)) else 1 = 1 end and "
				+"	case "
				+"		when ? = '1' then clibloq = 'S' "
				+"		when ? = '2' then clibloq = 'N' "
				+"		else 1 = 1 end order by " + ordem_1 + "," + ordem_2 + "," + ordem_3;
		
		Log.i("albelix",sql);
		return sql;
	}
	
	// Parameter values for the placeholders of getSql(), in the order they appear
	private String[] getSqlArgs(){
		
		// Each value appears twice because every CASE in getSql() uses its placeholder twice, once
		// in the test and once in the comparison.
		return new String[]{
				String.valueOf(filtro_dias), String.valueOf(filtro_dias),
				String.valueOf(filtro_codigo), String.valueOf(filtro_codigo),
				String.valueOf(filtro_descricao), String.valueOf(filtro_descricao),
				String.valueOf(filtro_fan), String.valueOf(filtro_fan),
				String.valueOf(filtro_valor), String.valueOf(filtro_valor),
				String.valueOf(filtro_bloqueado_pos), String.valueOf(filtro_bloqueado_pos)};
	}
	
	public void gerarTotal(){
		 itemList = new ArrayList<ListaRCliSVBean>();
		 
		 try
			{
			 	this.db = openOrCreateDatabase("dbr", 0, null);


				// Wraps the listing query as a subquery and passes the same arguments, so the
				// count always matches the filtered list.
				this.cursor = db.rawQuery("select count(distinct clicod) as count_cli from "+
											"(	"+
											this.getSql()
											+")", this.getSqlArgs());

				if (this.cursor != null)
				{
					if (this.cursor.moveToFirst())
					{

						// The outer select returns a single row, so this loop writes the count
						// once.
						do
						{
							((TextView)findViewById(R.id.txtQtdeCli)).setText( this.cursor
									.getString(
											this.cursor
											.getColumnIndex("count_cli")));

						} while (this.cursor.moveToNext());
					}

					this.cursor.close();
				}

			}
			catch (SQLException e)
			{
				Log.e("albelix", "Erro ao buscar os rclisv: " + e.toString());
			}
			finally {
				
				if (this.db != null)
				{
					this.db.close();
				}
			}
	}

	@Override
	public List<ListaRCliSVBean> prepareArrayLits() {
		
		 itemList = new ArrayList<ListaRCliSVBean>();
		 
		 try
			{
			 	this.db = openOrCreateDatabase("dbr", 0, null);


				// Run on every filtrar() call, so a new sort or filter takes effect on the next
				// rebuild.
				this.cursor = db.rawQuery(this.getSql(), this.getSqlArgs());

				if (this.cursor != null)
				{
					if (this.cursor.moveToFirst())
					{

						do
						{
							
							// rbloq is 1 for clibloq = 'S', so blocked clients get the blocked
							// icon and all others get the positive icon.
							int imagem = cursor.getInt(cursor.getColumnIndex("rbloq")) != 0	
								? 	
									R.drawable.ic_bloq
								:
									R.drawable.ic_menu_positivo;
							
							int codigo = this.cursor.getInt(this.cursor.getColumnIndex("clicod"));
							String titulo = this.cursor.getString(this.cursor.getColumnIndex("clifantasia"));
							String descricao = "[Qt.Dias: "
												+
												this.cursor.getInt(
														this.cursor
														.getColumnIndex("cli_uc_dias"))
												+ "]";
							
							// format_uc_data has already been turned into dd/mm/yyyy by strftime
							// in getSql(), and the value is formatted as currency by Moeda.
							String detalhe = "[Dt.Ult.Compra : " 
												+ this.cursor.getString(
														this.cursor
														.getColumnIndex("format_uc_data"))
												+ "]"
												+	"\n[Vl.Ult.Compra: "
												+ Moeda.mascaraDinheiro(
														this.cursor.getFloat(
																this.cursor
																.getColumnIndex("cli_uc_valor")),Moeda.DINHEIRO_REAL_RS)
												+ "] ";
							
							AddObjectToList(imagem, codigo, titulo, descricao, detalhe);

						} while (this.cursor.moveToNext());
					}

					this.cursor.close();
				}

			}
			catch (SQLException e)
			{
				Log.e("albelix", "Erro ao buscar os rclisv: " + e.toString());
			}
			finally {
				
				if (this.db != null)
				{
					this.db.close();
				}
			}
		 
		 	// Returns the same list held in itemList, which filtrar() then hands to the adapter.
		 	return this.itemList;
	}

	/**
	 * Appends to itemList, so it only works after prepareArrayLits() has replaced that list for
	 * the current rebuild.
	 */
	public void AddObjectToList(int imagem, int codigo, String titulo,
			String descricao, String detalhe) {
		
		bean = new ListaRCliSVBean();
		bean.setCodigo(codigo);
		bean.setTitulo(titulo);
		bean.setDescricao(descricao);
		bean.setDetalhe(detalhe);
		bean.setImage(imagem);
		
	    itemList.add(bean);
	}

	@Override
	public void limparFiltros() {
		
		// The dialog resets its own values first; they are then copied here so the query uses the
		// dialog's defaults instead of stale fields.
		filtroRCliSv.limparFiltros();
		
		filtro_descricao = filtroRCliSv.filtro_descricao;
		filtro_fan = filtroRCliSv.filtro_fan;
		filtro_codigo = filtroRCliSv.filtro_codigo;
		filtro_valor = filtroRCliSv.filtro_valor;
		filtro_bloqueado = filtroRCliSv.filtro_bloqueado;
		// String.valueOf turns whatever type the dialog holds into the text that the '1' / '2'
		// comparisons in getSql() expect.
		filtro_bloqueado_pos = String.valueOf(filtroRCliSv.filtro_bloqueado_pos);
		filtro_dias = filtroRCliSv.filtro_dias;
		
		this.filtrar();
	}

	@Override
	public void filtrar() {

		// Order matters: the list is filled, a fresh adapter is bound, and only then is the client
		// count refreshed with the same filters.
		this.prepareArrayLits();
		
		this.adapter = new ListaRCliSVAdapter(this, itemList);
			
		lv.setAdapter(adapter);
		lv.setFastScrollEnabled(true);
		this.adapter.notifyDataSetChanged();
		gerarTotal();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	private void selecionarGrafico(){
		
		  final CharSequence[] items = {"Pizza - Total","Pizza - Escolher nome"};
		 
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setIcon(R.drawable.icon_grafico_3d_48_x_48);
		  builder.setTitle("Selecione o modelo do gráfico");
		  builder.setCancelable(true);
		  builder.setNegativeButton("Cancelar",
			            new DialogInterface.OnClickListener() {
			              @Override
			              public void onClick(DialogInterface dialog, int id) {
			              }
			            });
		 
		  // A tap only records the index; nothing is drawn until Confirmar. Cancelar closes the
		  // dialog but keeps whatever was tapped.
		  builder.setSingleChoiceItems(items, graficoSelecionado , new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int item) {
		        graficoSelecionado = item;
		    }
		  });
		 
		  builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
		  	@Override
		  	public void onClick(DialogInterface dialog, int which) {
		        
		    	switch (graficoSelecionado) {
				
				case GRAFICO_1:
					
					gerarGrafico1();
					
					break;
					
				case GRAFICO_2:
					
					gerarGrafico2();
					
					break;
		
				}
		          
		      }
		  });
		  
		  AlertDialog alert = builder.create();
		  alert.show();
	}
	
	/**
	 * Splits all clients at the filtro_dias threshold. Of the filters, only filtro_dias is
	 * applied; code, name, value and blocked status are ignored here.
	 */
	private void gerarGrafico1(){
		
		// filtro_dias is shown as typed; it may be blank or decimal, the query below casts it.
		GraficoPizza g = new GraficoPizza("Clientes Sem Venda a " + filtro_dias + " dias");
		
		double qtdSemVenda = 0;
		double qtdComVenda = 0;
		
		try
		{
			this.db = openOrCreateDatabase("dbr", 0, null);


			// The two scalar subqueries return one row with both counts: at least filtro_dias days
			// versus fewer. Rows with a null cli_uc_dias fall in neither.
			this.cursor = db.rawQuery("select "
						  + "("
						  + "	select count(clicod) "
						  + "	from cliente "
						  + "	where cli_uc_dias >= cast(? as numeric(14,4))) as semvenda,"
						  + "("
						  + "	select count(clicod) "
						  + "	from cliente"
						  + "	where cli_uc_dias < cast(? as numeric(14,4))) as comvenda",
						  new String[]{String.valueOf(filtro_dias), String.valueOf(filtro_dias)});

			if (this.cursor != null)
			{
				
					if (this.cursor.moveToFirst())
					{
	
						do{
							
							qtdSemVenda = this.cursor.getDouble(
											this.cursor
											.getColumnIndex("semvenda"));
							
							qtdComVenda = this.cursor.getDouble(
									this.cursor
									.getColumnIndex("comvenda"));
	
						} while (this.cursor.moveToNext());
					}
	
						this.cursor.close();
			}
				
	}
	catch (SQLException e)
	{
		Log.e("albelix", "Erro ao buscar os rclisv: " + e.toString());
	}
	finally {
		
		if (this.db != null)
		{
			this.db.close();
		}
	}
		
		double totDia = qtdSemVenda + qtdComVenda;
		
		// Turns the counts into percentages of their sum. For example, 30 and 70 give 30 and 70. A
		// zero total yields 0 for both, which avoids a 0/0 NaN in the chart.
		double p1 = totDia > 0 ? (qtdSemVenda * 100.00d) / totDia : 0;
		double p2 = totDia > 0 ? (qtdComVenda * 100.00d) / totDia : 0;
		
		g.addSerie("Sem vendas \n" + Moeda.mascaraDinheiro(p1, Moeda.DINHEIRO_REAL) + "%", p1, Color.YELLOW);
		g.addSerie("Com vendas \n" + Moeda.mascaraDinheiro(p2, Moeda.DINHEIRO_REAL) + "%", p2, Color.GREEN);

		Intent it = g.getIntent(this);
		startActivity(it);

	}
	
	/**
	 * Counts clients in fixed inactivity bands and ignores every filter. Clients with cli_uc_dias
	 * of 0 or less, or null, land in no band.
	 */
	private void gerarGrafico2(){
		
		GraficoPizza g = new GraficoPizza("Cliente por período");
		
		double n1 = 0;
		double n2 = 0;
		double n3 = 0;
		double n4 = 0;
		
		try
		{
			this.db = openOrCreateDatabase("dbr", 0, null);


			// Query columns n0 to n3 are read into locals n1 to n4 in that order.
			this.cursor = db.rawQuery("select"
										+"	(select count(clicod) from cliente where cli_uc_dias  between 1 and 7 ) as n0,"
										+"	(select count(clicod) from cliente where cli_uc_dias  between 8 and 14 ) as n1,"
										+"	(select count(clicod) from cliente where cli_uc_dias  between 15 and 21 ) as n2,"
										+"	(select count(clicod) from cliente where cli_uc_dias  > 21 ) as n3 ", null);

			if (this.cursor != null) {
				if (this.cursor.moveToFirst()) {
					do {

						n1 = this.cursor.getDouble(this.cursor
								.getColumnIndex("n0"));

						n2 = this.cursor.getDouble(this.cursor
								.getColumnIndex("n1"));

						n3 = this.cursor.getDouble(this.cursor
								.getColumnIndex("n2"));

						n4 = this.cursor.getDouble(this.cursor
								.getColumnIndex("n3"));

					} while (this.cursor.moveToNext());
				}

				this.cursor.close();
			}
				
	}
	catch (SQLException e)
	{
		Log.e("albelix", "Erro ao buscar os rclisv: " + e.toString());
	}
	finally {
		
		if (this.db != null)
		{
			this.db.close();
		}
	}
		
		double totDia = n1 + n2 + n3 + n4;
		
		// Each band becomes its share of the summed bands. For example, 5, 3, 2 and 10 give a
		// total of 20 and shares of 25, 15, 10 and 50. An empty table leaves all four at 0.
		double p1 = totDia > 0 ? (n1 * 100.00d) / totDia : 0;
		double p2 = totDia > 0 ? (n2 * 100.00d) / totDia : 0;
		double p3 = totDia > 0 ? (n3 * 100.00d) / totDia : 0;
		double p4 = totDia > 0 ? (n4 * 100.00d) / totDia : 0;
		
		g.addSerie("1 a 7 dias \n" + Moeda.mascaraDinheiro(p1, Moeda.DINHEIRO_REAL) + "%", p1, Color.GREEN);
		g.addSerie("8 a 14 dias \n" + Moeda.mascaraDinheiro(p2, Moeda.DINHEIRO_REAL) + "%", p2, Color.WHITE);
		g.addSerie("15 a 21 dias \n" + Moeda.mascaraDinheiro(p3, Moeda.DINHEIRO_REAL) + "%", p3, Color.YELLOW);
		g.addSerie("> 21 dias \n" + Moeda.mascaraDinheiro(p4, Moeda.DINHEIRO_REAL) + "%", p4, Color.RED);

		Intent it = g.getIntent(this);
		startActivity(it);

	}
	
	
	/**
	 * Created when the activity object is built, before onCreate. Confirming the dialog copies its
	 * seven values into the matching fields and rebuilds the list through filtrar().
	 */
	protected FiltroRCliSV filtroRCliSv = new FiltroRCliSV(this) {
		
		@Override
		public  void onClickFiltroPositive(DialogInterface dialog, int which,
				String filtro_bloqueado_pos, String filtro_bloqueado,
				String filtro_descricao, String filtro_codigo, String filtro_fan,
				String filtro_valor, String filtro_dias) {
			
			ListaRCliSV.this.filtro_bloqueado_pos = filtro_bloqueado_pos;
			ListaRCliSV.this.filtro_bloqueado = filtro_bloqueado;
			ListaRCliSV.this.filtro_descricao = filtro_descricao;
			ListaRCliSV.this.filtro_codigo = filtro_codigo;
			ListaRCliSV.this.filtro_fan = filtro_fan;
			ListaRCliSV.this.filtro_valor = filtro_valor;
			ListaRCliSV.this.filtro_dias = filtro_dias;
			
			ListaRCliSV.this.filtrar();
			
		}
	};

}
