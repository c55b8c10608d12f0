/*
 * Shows a daily sales-performance screen built from the rdesven table in the app's private SQLite
 * database "dbr". onCreate sets the layout and calls filtrar, which runs prepareArrayLits to fill
 * the header TextViews from the first row's totals, builds one list item per day and binds them to
 * the ListView. The options menu opens a dialog offering three charts. The two daily charts run
 * the same query again. The total chart uses the tot_* fields kept from the last prepareArrayLits
 * run. Each query method opens the database into the shared db field and closes it in its own
 * finally block.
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
import br.com.albelix.adapters.ListaRDesemVendaAdapter;
import br.com.albelix.beans.ListaRDesempVendaBean;
import br.com.albelix.graficos.GraficoBarra;
import br.com.albelix.graficos.GraficoLinha;
import br.com.albelix.visual.JBaseListaFiltrada;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.model.TimeSeries;
import org.achartengine.renderer.XYSeriesRenderer;

public class ListaRDesempVenda extends JBaseListaFiltrada<ListaRDesempVendaBean>{
	
	private List<ListaRDesempVendaBean> itemList;		// Lista que irá conter os itens a serem mostrados
	
	private ListaRDesempVendaBean bean;
	private ListView lv;
	protected SQLiteDatabase db = null;
	private Cursor cursor = null;
	private ListaRDesemVendaAdapter adapter;
	/**
	 * GRAFICO_LINHAS, GRAFICO_BARRAS and GRAFICO_BARRAS_TOTAL equal the positions 0, 1 and 2 of
	 * the opcoes array in selecionarGrafico, so the dialog index maps straight onto them. GRAFICO
	 * is the menu item id that onMenuItemSelected checks.
	 */
	public final static int 
		GRAFICO_LINHAS=0,
		GRAFICO_BARRAS=1,
		GRAFICO_BARRAS_TOTAL=2,
		GRAFICO=2;
	/**
	 * Holds the option index picked in the chart dialog; it is written by the radio-button
	 * listener and read when the user confirms.
	 */
	private int graficoSelecionado=GRAFICO_LINHAS;
	
	/**
	 * Totals are set only when the query returns at least one row. If a later query returns none,
	 * the previous values stay, and gerarGraficoBarrasTotal draws whatever these fields last held
	 * (0 before any data).
	 */
	double tot_ven=0;
	double tot_meta=0;
	double tot_acumulado=0;
	double tot_proj=0;
	double tot_cob=0;
	double tot_dif=0;
	int tot_qtde_cli=0;
	int tot_qtde_cli_positivado=0;
	float tot_perc_cli_positivado=0;;
	int tot_qtde_cli_cadastrado=0;
	float tot_perc_cli_cadastrado=0;
	float tot_perc_mix=0;
	double tot_meta_mix=0;
	int tot_qtde_mix=0;
	
	
	//cria menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The item is added with id GRAFICO, so onMenuItemSelected recognises it and opens the
		// chart dialog.
		menu.add(0, GRAFICO, Menu.NONE, "Exibir Gráfico").setIcon(R.drawable.icon_grafico_3d_48_x_48);		
		return true;		
	}
	
	//evento clique menu
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {			
			case GRAFICO:
				selecionarGrafico();			
				return true;			
		}
		// Any other item id is reported as not handled.
		return false;
	}

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        setContentView(R.layout.lista_rdesempvenda_main);
		
		// lv must be assigned before filtrar runs, because filtrar sets the adapter on it.
		lv = (ListView) findViewById(R.id.listView1);	    		
		
		filtrar();
        
	}
	
	/**
	 * prepareArrayLits, gerarGraficoLinhas and gerarGraficoBarras all run this query and read
	 * columns by the aliases below, so a renamed alias must be renamed in those getColumnIndex
	 * calls too.
	 */
	private String getSql(){
		// Rows come ordered by day, so list items and chart points are chronological. codigo is
		// the day as the integer yyyymmdd, titulo gives it as dd/MM/yyyy for display, and
		// dataFormatada gives yyyy-MM-dd for the date parser in the charts.
		String qry="select "
					+"\tcast(strftime('%Y%m%d',rdesven_dia) as integer) as codigo, "
					+"\t\t\tstrftime('%d/%m/%Y',rdesven_dia) as titulo, "
					+"\t\t\tstrftime('%Y-%m-%d',rdesven_dia) as dataFormatada, "
					+"\t\trdesven_dia,"
					+"\t\t\t\t\t\t\t\t\t\t\trdesven_ven, "
					+"\t\t\t\t\t\t\t\t\t\t\trdesven_meta, "
					+"\t\trdesven_tot_ven, "
					+"\trdesven_tot_meta,"
					+"\trdesven_tot_acumulado,"
					+"\trdesven_tot_proj,"
					+"\trdesven_periodo, "
					+"\trdesven_tot_dif, "
					+"\trdesven_tot_qtde_cli, "
					+"\trdesven_tot_qtde_cli_posi, "
					+"\trdesven_tot_perc_cli_posi,"
					+"\trdesven_tot_qtde_cli_cad, "
					+"\trdesven_tot_perc_cli_cad,"
					+"\trdesven_tot_meta_mix, "
					+"\trdesven_tot_qtde_mix, "
					+"\trdesven_tot_perc_mix, "
					+"\t1 as sta from rdesven order by rdesven_dia";
		
		// The full query text is logged on every call, once per list refresh or daily chart.
		Log.i("albelix", qry);				
		return qry;
	}
	
	//função responsavel por consultar o BD e preencher a listview
	@Override
	public List<ListaRDesempVendaBean> prepareArrayLits() {
		
		// A new list is created on each call, so repeated filtrar calls replace the items instead
		// of appending. AddObjectToList adds to this field, so it depends on this line running
		// first.
		itemList = new ArrayList<ListaRDesempVendaBean>();		
		
		try {
			// If the rdesven table is missing, rawQuery throws an SQLiteException. That is a
			// subclass of android.database.SQLException, so the catch below logs it and the method
			// returns an empty list.
			db = this.openOrCreateDatabase("dbr", MODE_PRIVATE, null);
			
			cursor = db.rawQuery(getSql(), null);
				
			if (cursor != null ) {
				if  (cursor.moveToFirst()) {
					
					TextView txtPeriodo=(TextView) findViewById(R.id.txtPeriodo);
					
					TextView txtVendas=(TextView) findViewById(R.id.txtVendas);
					TextView txtMeta=(TextView) findViewById(R.id.txtMeta);
					TextView txtAcumulado=(TextView) findViewById(R.id.txtAcumulado);
					TextView txtDif=(TextView) findViewById(R.id.txtDif);
					TextView txtProj=(TextView) findViewById(R.id.txtProj);
					TextView txtCober=(TextView) findViewById(R.id.txtCober);
					
					TextView txtQtCli=(TextView) findViewById(R.id.txtQtCli);
					TextView txtQtCliPositivado=(TextView) findViewById(R.id.txtQtCliPositivado);
					TextView txtQtCliCadastrado=(TextView) findViewById(R.id.txtQtCliCadastrado);
					TextView txtMetaMix=(TextView) findViewById(R.id.txtMetaMix);
					TextView txtQtMix=(TextView) findViewById(R.id.txtQtMix);
					
					// Totals come from the first row only; the tot_* columns of later rows are not
					// read.
					tot_meta=cursor.getDouble(cursor.getColumnIndex("rdesven_tot_meta"));
					tot_acumulado=cursor.getDouble(cursor.getColumnIndex("rdesven_tot_acumulado"));
					tot_ven=cursor.getDouble(cursor.getColumnIndex("rdesven_tot_ven"));
					tot_proj=cursor.getDouble(cursor.getColumnIndex("rdesven_tot_proj"));
					// Coverage is sales as a percentage of target, e.g. tot_ven 7500 and tot_meta
					// 10000 give 75.0. A zero target yields 0 instead of dividing by zero.
					tot_cob=(tot_meta != 0) ? (tot_ven / tot_meta) * 100 : 0;
					tot_dif=cursor.getDouble(cursor.getColumnIndex("rdesven_tot_dif"));
					tot_qtde_cli=cursor.getInt(cursor.getColumnIndex("rdesven_tot_qtde_cli"));
					tot_qtde_cli_positivado=cursor.getInt(cursor.getColumnIndex("rdesven_tot_qtde_cli_posi"));
					tot_perc_cli_positivado=cursor.getFloat(cursor.getColumnIndex("rdesven_tot_perc_cli_posi"));
					tot_qtde_cli_cadastrado=cursor.getInt(cursor.getColumnIndex("rdesven_tot_qtde_cli_cad"));
					tot_perc_cli_cadastrado=cursor.getFloat(cursor.getColumnIndex("rdesven_tot_perc_cli_cad"));
					tot_meta_mix=cursor.getDouble(cursor.getColumnIndex("rdesven_tot_meta_mix"));
					tot_qtde_mix=cursor.getInt(cursor.getColumnIndex("rdesven_tot_qtde_mix"));					
					tot_perc_mix=cursor.getFloat(cursor.getColumnIndex("rdesven_tot_perc_mix"));
					
					// preenche textviews
					txtMeta.setText(Moeda.mascaraDinheiro(tot_meta, Moeda.DINHEIRO_REAL));
					txtAcumulado.setText(Moeda.mascaraDinheiro(tot_acumulado, Moeda.DINHEIRO_REAL));
					txtVendas.setText(Moeda.mascaraDinheiro(tot_ven, Moeda.DINHEIRO_REAL));
					txtProj.setText(Moeda.mascaraDinheiro(tot_proj, Moeda.DINHEIRO_REAL));
					// Coverage goes through the same money mask and then has "%" appended.
					txtCober.setText(Moeda.mascaraDinheiro(tot_cob, Moeda.DINHEIRO_REAL)+"%");
					txtPeriodo.setText(cursor.getString(cursor.getColumnIndex("rdesven_periodo")));
					txtDif.setText(Moeda.mascaraDinheiro(tot_dif, Moeda.DINHEIRO_REAL));
					txtQtCli.setText(Moeda.mascaraDinheiro(tot_qtde_cli, Moeda.DINHEIRO_REAL));
					// Shows the count followed by "(%:", the percentage and ")", all through the
					// money mask; txtQtCliCadastrado and txtQtMix use the same pattern.
					txtQtCliPositivado.setText(Moeda.mascaraDinheiro(tot_qtde_cli_positivado, Moeda.DINHEIRO_REAL)+"(%:"+Moeda.mascaraDinheiro(tot_perc_cli_positivado, Moeda.DINHEIRO_REAL)+")");
					txtQtCliCadastrado.setText(Moeda.mascaraDinheiro(tot_qtde_cli_cadastrado, Moeda.DINHEIRO_REAL)+"(%:"+Moeda.mascaraDinheiro(tot_perc_cli_cadastrado, Moeda.DINHEIRO_REAL)+")");					
					txtMetaMix.setText(Moeda.mascaraDinheiro(tot_meta_mix, Moeda.DINHEIRO_REAL));
					txtQtMix.setText(Moeda.mascaraDinheiro(tot_qtde_mix, Moeda.DINHEIRO_REAL)+"(%:"+Moeda.mascaraDinheiro(tot_perc_mix, Moeda.DINHEIRO_REAL)+")");
					
					// Adds one item per day with image 0. codigo is the yyyymmdd integer, titulo
					// is the dd/MM/yyyy text, and the target and sales are read with getFloat for
					// the description and detail lines.
					do {							
						AddObjectToList(0,							
									cursor.getInt(cursor.getColumnIndex("codigo")),									
									cursor.getString(cursor.getColumnIndex("titulo")),
									"Objetivo dia: "+
											Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rdesven_meta")), 
													Moeda.DINHEIRO_REAL),
									"Vendas: "+
											Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rdesven_ven")), 
											Moeda.DINHEIRO_REAL));
						
					} while (cursor.moveToNext());				
				}
				// The cursor is closed only on the normal path. If rawQuery throws, the field
				// keeps whatever cursor it held before.
				cursor.close();
			}		
			
		} catch (SQLException erro) {
			Log.e("albelix", "Erro ao buscar os rdesven: "+ erro.toString());						
		}finally{
			// The database is closed even after a caught SQLException. Other exceptions still
			// propagate, after this close.
			if (db != null)
				db.close();
		}
		
		// filtrar ignores this return value and reads the itemList field directly.
		return itemList;
	}
	
	
		//Função usada para adicionar item a lista
    public void AddObjectToList(int imagem, int codigo, String titulo, String descricao, String detalhe) {
        
        // Each call replaces the bean field; only itemList keeps every created bean.
        bean = new ListaRDesempVendaBean();
        bean.setCodigo(codigo);
        bean.setTitulo(titulo);
        bean.setDescricao(descricao);
        bean.setDetalhe(detalhe);
        bean.setImage(imagem);
        itemList.add(bean);
    }


	

	
	 private void selecionarGrafico(){
		 	CharSequence[] opcoes={"Linhas - Diário","Em Barras - Diário","Em Barras - Total"};
		 	// Reset to 0 to match the initially checked item passed to setSingleChoiceItems.
		 	// Without it, confirming without touching the list would reuse the previous choice.
		 	graficoSelecionado=0;
		 	
	        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	        dialog.setIcon(R.drawable.icon_grafico_3d_48_x_48);
	        dialog.setTitle("Selecione o modelo do gráfico");
	        dialog.setCancelable(true);
	        
	        //atribui opcao Cancelar
	        dialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	        	// Cancel has no action of its own; the dialog closes and nothing is drawn.
	        	public void onClick(DialogInterface dialog, int which) {
	        	}
			});	        
	        dialog.setSingleChoiceItems(opcoes, 0, new DialogInterface.OnClickListener() {								
				@Override
				public void onClick(DialogInterface dialog, int which) {					
					graficoSelecionado=which;
				}
			});
	      //atribui opcao OK
			dialog.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Values outside 0 to 2 match no case, so nothing is drawn.
						switch (graficoSelecionado) {
						case GRAFICO_LINHAS:
							gerarGraficoLinhas();
							break;
						case GRAFICO_BARRAS:
							gerarGraficoBarras();
							break;
						case GRAFICO_BARRAS_TOTAL:
							gerarGraficoBarrasTotal();
							break;
						}
					}
				}
			);
			
			//cria e mostra
		    dialog.create().show();
	 }
	 
	 private void gerarGraficoLinhas(){
		 // The arrays stay null if the query fails or returns no rows. No series is added then,
		 // but the chart activity is still started.
		 Date[] x=null;
		 Double[] yMeta=null;
		 Double[] yVenda=null;
		 
		 // gera grafico
	    
		 GraficoLinha grafico = new GraficoLinha();
		 grafico.setTituloJanela("Desempenho de Vendas");
		 
		 try {
				db = this.openOrCreateDatabase("dbr", MODE_PRIVATE, null);	
				
				//buscar os dados
				cursor = db.rawQuery(getSql(), null);
					
				if (cursor != null ) {
					if  (cursor.moveToFirst()) {
						// The arrays are sized from getCount, so i runs from 0 to cont-1 and never
						// goes out of bounds.
						int cont = cursor.getCount();
						int i=0;
						
						x=new Date[cont];
						yMeta=new Double[cont];
						yVenda =new Double[cont];						
						
						do {
							
							String dateFormatted=cursor.getString(cursor.getColumnIndex("dataFormatada"));
							// The pattern matches the dataFormatada alias. If parsing fails, the
							// error is logged and a null date is stored at x[i].
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						    Date date = null;
						    try {
						        date = dateFormat.parse(dateFormatted);
						    } catch (Exception e) {
						        Log.e("albelix", "Parsing ISO8601 datetime failed", e);
						    }
						   
						    x[i]=date;
						    // Values are read with getDouble here, while the list reads the same
						    // columns with getFloat.
						    yMeta[i]=cursor.getDouble(cursor.getColumnIndex("rdesven_meta"));
						    yVenda[i]=cursor.getDouble(cursor.getColumnIndex("rdesven_ven"));
						    i++;
						    
							
						} while (cursor.moveToNext());				
					}
					cursor.close();
				}			
				
			} catch (SQLException erro) {
				Log.e("albelix", "Erro ao buscar os rdesven: "+ erro.toString());						
			}finally{
				if (db != null)
					db.close();
			}
		 
		 // Both series share the same x array, so target and sales points line up day by day.
		 if (x!=null){
			 if (yMeta!=null)
				 grafico.addicionarSerie(x, yMeta, "Objetivo dia", GraficoLinha.DATA, Color.WHITE);
			 
			 if (yVenda!=null)
				 grafico.addicionarSerie(x, yVenda, "Faturamento", GraficoLinha.DATA, Color.GREEN);			 
		 }
		 
		// The chart activity is started whether or not any series was added.
		Intent intentoGerarGraficoLinhas = grafico.getIntent(this);
		 
		startActivity(intentoGerarGraficoLinhas);
		
		
	    
	 }
	 
	 
	 /**
	  * Reads the same data in the same way as gerarGraficoLinhas but draws bars and sets axis
	  * titles. A change to how rows are read must be made in both methods.
	  */
	 private void gerarGraficoBarras(){
		 Date[] x=null;
		 Double[] yMeta=null;
		 Double[] yVenda=null;
		 
		 // gera grafico
	    
		 GraficoBarra grafico = new GraficoBarra();
		 grafico.setTituloJanela("Desempenho de Vendas");
		 grafico.mRenderer.setXTitle("Período");
		 grafico.mRenderer.setYTitle("Valor");
		 
		 try {
				db = this.openOrCreateDatabase("dbr", MODE_PRIVATE, null);	
				
				//buscar os dados
				cursor = db.rawQuery(getSql(), null);
					
				if (cursor != null ) {
					if  (cursor.moveToFirst()) {
						int cont = cursor.getCount();
						int i=0;
						
						x=new Date[cont];
						yMeta=new Double[cont];
						yVenda =new Double[cont];						
						
						do {
							
							String dateFormatted=cursor.getString(cursor.getColumnIndex("dataFormatada"));
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						    Date date = null;
						    try {
						        date = dateFormat.parse(dateFormatted);
						    } catch (Exception e) {
						        Log.e("albelix", "Parsing ISO8601 datetime failed", e);
						    }
						   
						    x[i]=date;
						    yMeta[i]=cursor.getDouble(cursor.getColumnIndex("rdesven_meta"));
						    yVenda[i]=cursor.getDouble(cursor.getColumnIndex("rdesven_ven"));
						    i++;
						    
							
						} while (cursor.moveToNext());				
					}
					cursor.close();
				}			
				
			} catch (SQLException erro) {
				Log.e("albelix", "Erro ao buscar os rdesven: "+ erro.toString());						
			}finally{
				if (db != null)
					db.close();
			}
		 
		 if (x!=null){
			 if (yMeta!=null)
				 grafico.addicionarSerie(x, yMeta, "Objetivo Dia", GraficoBarra.DATA, Color.WHITE);
			 
			 if (yVenda!=null)
				 grafico.addicionarSerie(x, yVenda, "Faturamento", GraficoBarra.DATA, Color.GREEN);			 
		 }
		 
		Intent intentoGrafico = grafico.getIntent(this);
		 
		startActivity(intentoGrafico);
		
		
	    
	 }
	 
	 private void gerarGraficoBarrasTotal(){
		 Double[] x=null;
		 TimeSeries series ;
		 XYSeriesRenderer renderer ;
		 String title="Total";
		 
		 x = new Double[1];
		 x[0]=1.0;
		 
		 Double y = tot_ven;
		 
		 // gera grafico
	    
		 GraficoBarra grafico = new GraficoBarra();
		 grafico.setTituloJanela("Desempenho de Vendas - Total");
		 grafico.mRenderer.setXTitle("Período");
		 grafico.mRenderer.setYTitle("Valor");
		 
		 // adiciona series ao grafico
		 
		 series = new TimeSeries(title);
		 series.add(0, 0);
		 grafico.mRenderer.addXTextLabel(0, "");
		 series.add(50, tot_ven);
		 grafico.mRenderer.addXTextLabel(50, "Vendas");
		 series.add(150, tot_meta);
		 grafico.mRenderer.addXTextLabel(150, "Meta");
		 series.add(250, tot_proj);
		 grafico.mRenderer.addXTextLabel(250, "Projeção");
		 grafico.dataset.addSeries(series);
		 
		 // create a new renderer for the new series
		 renderer = new XYSeriesRenderer();
		 renderer.setColor(Color.WHITE);
		 renderer.setFillPoints(true);
		 renderer.setLineWidth(2);
		 // Prints each bar's value on the chart.
		 renderer.setDisplayChartValues(true);
		 grafico.mRenderer.addSeriesRenderer(renderer);
		 
		
		Intent intentoGrafico = grafico.getIntent(this);
		 
		startActivity(intentoGrafico);
		
		
	    
	 }
	 
	
	//recreate list from filter
		@Override
		public void filtrar() {
			// Each call reloads from the database and creates a new adapter over the fresh
			// itemList.
			prepareArrayLits();
	        adapter = new ListaRDesemVendaAdapter(this, itemList);	       
			lv.setAdapter(adapter);  
			lv.setFastScrollEnabled(true); // fast scroller on
		
		}

		/**
		 * There are no filters to clear; the method does nothing.
		 */
		@Override
		public void limparFiltros() {
			
		}

		/**
		 * Tapping a list row does nothing.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
		
		//Evento do botão voltar
		@Override
		public void onBackPressed(){
			// The back key finishes this activity directly through finish.
			Log.i("albelix", "Back key pressed");
			super.finish();
		}
	
}
