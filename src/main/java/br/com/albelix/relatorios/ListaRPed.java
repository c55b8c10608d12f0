/*
 * Shows the rped rows of the database "dbr" as a list, filtered by order count, client count and
 * value, with a three-level ordering, a totals line and a date chart. filtrar drives each refresh.
 * prepareArrayLits runs getSql with the current ordering and getSqlArgs and fills itemList through
 * AddObjectToList. filtrar then binds a new adapter and calls gerarTotal, which sums the same
 * filtered query. The filter dialog (a FiltroRFat) and the ordering dialog write their choices
 * into fields and call filtrar. Each query method opens and closes the database on its own,
 * sharing the db and cursor fields.
 */
package br.com.albelix.relatorios;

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
import br.com.albelix.adapters.ListaRPedAdapter;
import br.com.albelix.beans.ListaRPedBean;
import br.com.albelix.graficos.GraficoLinha;
import br.com.albelix.visual.JBaseListaFiltrada;
import br.com.albelix.visual.filtros.FiltroRFat;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ListaRPed extends JBaseListaFiltrada {

	protected SQLiteDatabase db = null;
    /**
     * Menu id of the chart item. It must differ from the ids 0, 1 and 99 also handled in
     * onMenuItemSelected.
     */
    public static final int GRAFICO = 2;
	
	/**
	 * Reassigned and closed inside each query method. No rows are kept between calls.
	 */
	private Cursor cursor = null;
    
    ListView lv;
    ListaRPedAdapter adapter;
    /**
     * Rebuilt by prepareArrayLits and gerarTotal. AddObjectToList needs it to exist already.
     */
    private ArrayList<Object> itemList;
    private ListaRPedBean bean;
    
    /**
     * Bound as SQL text. "" casts to integer 0 in SQLite, so at start no filter applies.
     */
    public String filtro_qtdeped = "";
    public String filtro_qtdecli = "";
    public String filtro_valor = "";
    
    protected JBaseOrdenador ordemRPed = null;
    /**
     * On confirm, stores the three values in this activity and reruns the query through filtrar.
     */
    protected FiltroRFat filtroRPed = new FiltroRFat(this) {
		@Override
		public void onClickFiltroPositive(DialogInterface dialog, int id, String filtro_qtdeped, String filtro_qtdecli, String filtro_valor) {
			ListaRPed.this.filtro_qtdecli = filtro_qtdecli;
			ListaRPed.this.filtro_qtdeped = filtro_qtdeped;
			ListaRPed.this.filtro_valor = filtro_valor;
			ListaRPed.this.filtrar();
		}
		
	};	

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	// Chart item with id GRAFICO, added after the base class items.
    	menu.add(0, GRAFICO, 0,"Exibir Gráfico").setIcon(R.drawable.icon_grafico_3d_48_x_48);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	switch (item.getItemId()) {
        	case GRAFICO:
        		gerarGrafico();
        		return true;
        	case 99:
        		ordemRPed.show();
            return true;
        	case 0:
                filtroRPed.show();
            return true;
        	case 1:
        		limparFiltros();
            return true;
        }
        return false;
    }

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.lista_rped_main);
        lv = (ListView) findViewById(R.lrped.listView1);
        
        // Default ordering gives "rped_dt desc,rped_dt,rped_qt_ped", so the newest date is listed
        // first.
        ordem_1 = "rped_dt desc";
    	ordem_2 = "rped_dt";
    	ordem_3 = "rped_qt_ped";
        
        // Columns and labels are passed in matching order. The confirm callback saves the three
        // chosen keys and calls filtrar.
        ordemRPed = new JBaseOrdenador(
				this,
				new ArrayList<String>(Arrays.asList("rped_dt","rped_vl","rped_qt_ped","rped_qt_cli")),
				new ArrayList<String>(Arrays.asList("Dt. Ped","Valor","Qtde Pedidos","Qtde Clientes"))
				) {
					@Override
					public void onClickOrdemPositive(DialogInterface dialog, int id, String ordem_1, String ordem_2, String ordem_3) {
						ListaRPed.this.ordem_1 = ordem_1;
						Log.i("albelix", "Ordem 1: "+ordem_1);
						
						ListaRPed.this.ordem_2 = ordem_2;
						Log.i("albelix", "Ordem 2: "+ordem_2);
						
						ListaRPed.this.ordem_3 = ordem_3;
						Log.i("albelix", "Ordem 3: "+ordem_3);
						
						ListaRPed.this.filtrar();
					}
				};
        // Runs after lv and the ordering fields are assigned, because filtrar reads both.
        filtrar();
    }
    
    @Override
    public void onBackPressed() {
    	Log.i("albelix", "Back key pressed");
    	finish();        
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
    
    /**
     * Unlike ListaRFat, this statement is returned without being logged.
     */
    private String getSql(String ordenacao) {
    	// Each filter value is bound twice: once to test whether it is above zero, once to
    	// compare. A value not above zero turns that condition into 1 = 1. For example,
    	// filtro_qtdecli "5" keeps only rows with rped_qt_cli = 5. codigo is the date as the
    	// integer yyyymmdd, titulo is dd/mm/yyyy. dataFormatada is yyyy-mm-dd for the chart parser.
    	return "select " + 
		"	cast(strftime('%Y%m%d',rped_dt) as integer) as codigo, " + 
		"	strftime('%d/%m/%Y',rped_dt) as titulo, " + 
		"	strftime('%Y-%m-%d',rped_dt) as dataFormatada, " + 
		"	rped_dt,	" + 
		"	rped_vl, " + 
		"	" + 
		"	rped_qt_ped, " + 
		"	rped_qt_cli,"+
		"	1 as sta from rped where " + 
		"	case when cast(? as integer) > 0 then rped_qt_ped = cast(? as integer) else 1 = 1 end and " + 
		"		case when cast(? as integer) > 0 then rped_qt_cli = cast(? as integer) else 1 = 1 end and " + 
		"		case when cast(? as numeritc(14,4)) > 0 then rped_vl = cast(? as numeritc(14,4)) else 1 = 1  end "+ordenacao;
    }
    
    // Valores dos filtros, na ordem dos parametros de getSql
    private String[] getSqlArgs() {
    	// Each filter is repeated to match the paired placeholders in getSql. A null field becomes
    	// "null", which casts to 0 and disables that condition.
    	return new String[] {
    			String.valueOf(this.filtro_qtdeped), String.valueOf(this.filtro_qtdeped),
    			String.valueOf(this.filtro_qtdecli), String.valueOf(this.filtro_qtdecli),
    			String.valueOf(this.filtro_valor), String.valueOf(this.filtro_valor)
    	};
    }
    
    /**
     * Sums value, order count and client count over the same filtered query into the three
     * TextViews. The aggregate always yields one row, with NULL sums when nothing matches.
     */
    public void gerarTotal() {
    	itemList = new ArrayList<Object>();
        try {
        	
        	// Abrindo banco
	        db = this.openOrCreateDatabase("dbr", 0, null);

	        cursor = db.rawQuery("select " + 
	        		"sum(rped_vl) as soma_rped_vl," + 
	        		"		sum(rped_qt_ped) as soma_rped_qt_ped," + 
	        		"		sum(rped_qt_cli) as soma_rped_qt_cli " + 
	        		"from (	" + getSql("order by "+this.ordem_1+","+this.ordem_2+","+this.ordem_3) + ")",getSqlArgs());
	        // Varrendo todo o arquivo retornado
	        if (cursor != null) {            
        		if (cursor.moveToFirst() ){
        			do {
        				TextView txtVendas = ((TextView) findViewById(R.lrped.txtVendas));
        				TextView txtQtdeCli = ((TextView) findViewById(R.lrped.txtQtdeCli));
        				TextView txtQtdePed = ((TextView) findViewById(R.lrped.txtQtdePed));
        				
        				txtVendas.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("soma_rped_vl")),Moeda.DINHEIRO_REAL));
        				txtQtdeCli.setText(cursor.getString(cursor.getColumnIndex("soma_rped_qt_cli")));
        				txtQtdePed.setText(cursor.getString(cursor.getColumnIndex("soma_rped_qt_ped")));
	        		}while (cursor.moveToNext() );
	        	}
	    		cursor.close();
    		}
        } catch (SQLException e) {
        	Log.e("albelix","Erro ao buscar os rped: " + e.toString());
            // The finally block still closes db, and the TextViews keep their old text.
            return;
        } finally {
            if(db != null) {
            	db.close();
            }
        }   
    }
    
    
    /**
     * Prepara o array com os registros que serao exibidos
     * @return lista de itens da tela
     */
    @Override
	public ArrayList<Object> prepareArrayLits() {
    	itemList = new ArrayList<Object>();
        try {
        	
        	// Abrindo banco
	        db = this.openOrCreateDatabase("dbr", 0, null);

	        // Uses the same filter and ordering as gerarTotal, so the list and its totals match.
	        cursor = db.rawQuery(getSql("order by "+this.ordem_1+","+this.ordem_2+","+this.ordem_3),getSqlArgs());
	        // Varrendo todo o arquivo retornado
	        if (cursor != null) {            
        		if (cursor.moveToFirst() ){
        			do {
        				
                		// The image is 0 for every row. For example, rped_qt_ped 2 and rped_qt_cli
                		// 2 give the detail "[Qt.Ped: 2] [Qt.Cli: 2] ".
                		AddObjectToList(
	                			0,
                        		cursor.getInt(cursor.getColumnIndex("codigo")),
                        		cursor.getString(cursor.getColumnIndex("titulo")),
                        		"Vl: "+ Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rped_vl")),Moeda.DINHEIRO_REAL),
                        		"[Qt.Ped: "+cursor.getString(cursor.getColumnIndex("rped_qt_ped"))+"] [Qt.Cli: "+cursor.getString(cursor.getColumnIndex("rped_qt_cli"))+"] "
							);
	        		}while (cursor.moveToNext() );
	        	}
	    		cursor.close();
    		}
        } catch (SQLException e) {
        	Log.e("albelix","Erro ao buscar os rped: " + e.toString());
        } finally {
            if(db != null) {
            	db.close();
            }
        }
	    return itemList;
	}


	/**
	 * Wraps one row in a ListaRPedBean and appends it to itemList, which must already exist.
	 */
	public void AddObjectToList(int image, int codigo, String titulo,String descricao,String detalhe) {
		bean = new ListaRPedBean();
		bean.setCodigo(codigo);
		bean.setTitulo(titulo);
		bean.setDescricao(descricao);
		bean.setDetalhe(detalhe);
		bean.setImage(image);
		itemList.add(bean);
	}
	
	/**
	 * Collects dates and values in ascending date order into parallel arrays and starts the line
	 * chart activity.
	 */
	private void gerarGrafico() {
		Date[] x = null;
		Double[] y = null;
		
		try {
        	// Abrindo banco
	        db = this.openOrCreateDatabase("dbr", 0, null);
	        
	        // Ascending by date regardless of the chosen ordering, so the x axis runs forward in
	        // time.
	        cursor = db.rawQuery(getSql("order by rped_dt"),getSqlArgs());
	        int num_linhas = 0;
	        // Varrendo todo o arquivo retornado
	        if (cursor != null) {            
        		if (cursor.moveToFirst()) {
        			// Array length comes from getCount, and i writes the same index in x and y for
        			// each row.
        			num_linhas = cursor.getCount();
        			x = new Date[num_linhas];
            		y = new Double[num_linhas];
            		int i =0;
        			do {
        				String callDateStr = cursor.getString(cursor.getColumnIndex("dataFormatada"));
        					SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd");
            			Date date = null;
        				try {
        				   date = iso8601Format.parse(callDateStr);
        				} catch (Exception e) {
        				  Log.e("albelix","Parsing ISO8601 datetime failed", e);
        				}
        				// On a parse failure this date is null but its value is still stored.
        				x[i] = date;
            			y[i] = cursor.getDouble(cursor.getColumnIndex("rped_vl"));
            			i++;
        			}while (cursor.moveToNext() );
	        	}
	    		cursor.close();
    		}
        } catch (SQLException e) {
        	Log.e("albelix","Erro ao buscar os rped: " + e.toString());
        } finally {
            if(db != null) {
            	db.close();
            }
        } 
        // Sets a white background through mRenderer before the series is added. With no rows or
        // after an error, x and y reach addSerie as null.
        GraficoLinha grafico = new GraficoLinha();
        grafico.mRenderer.setBackgroundColor(Color.WHITE);
        grafico.setTituloJanela("Resumo de Vendas");
        grafico.addSerie(x, y, "Vendas Faturadas",GraficoLinha.DATA);
        Intent it = grafico.getIntent(this);
    	startActivity(it);
    	
	}

	@Override
	public void limparFiltros() {
    	// Clears the dialog, copies its values here so the two stay in step, then refreshes.
    	filtroRPed.limparFiltros();
    	filtro_qtdecli = filtroRPed.filtro_qtdecli;
    	filtro_qtdeped = filtroRPed.filtro_qtdeped;
    	filtro_valor = filtroRPed.filtro_valor;
		this.filtrar();
	}

	@Override
	public void filtrar() {
    	// Rebuilds and binds the list before gerarTotal, so the totals match the shown filters.
    	prepareArrayLits();
        adapter = new ListaRPedAdapter(this, itemList);
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true);
        gerarTotal();
	}

}
