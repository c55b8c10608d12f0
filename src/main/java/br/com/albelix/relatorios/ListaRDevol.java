/*
 * Shows the rows of the local SQLite table rdevol as a list, filtered by note number, client
 * description and value, and ordered by up to three columns the user picks. The filter and
 * ordering dialogs save their choices into fields of this activity and then call filtrar. filtrar
 * runs the row query through getSql and prepareArrayLits, binds the beans to the ListView, and
 * then fills the total line through gerarTotal, which wraps the same query. The chart menu item
 * runs that query again, ordered by date, and plots each value against its date.
 */
package br.com.albelix.relatorios;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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
import br.com.albelix.adapters.ListaRDevolAdapter;
import br.com.albelix.beans.ListaRDevolBean;
import br.com.albelix.graficos.GraficoLinha;
import br.com.albelix.visual.JBaseListaFiltrada;
import br.com.albelix.visual.filtros.FiltroRDevol;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ListaRDevol extends JBaseListaFiltrada<ListaRDevolBean> {

	/**
	 * Menu item id 2, handled in onMenuItemSelected together with the literal ids 0, 1 and 99.
	 */
	public static final int GRAFICO = 0x00000002;	
	
	/**
	 * Shared by gerarTotal, prepareArrayLits and gerarGrafico; each one reopens the "dbr" database
	 * and closes it in its finally block.
	 */
	protected SQLiteDatabase db = null;
	private Cursor cursor = null;
       
    private ListaRDevolAdapter adapter;    
    private ListView lv;	
    /**
     * Both prepareArrayLits and gerarTotal replace this with a new list, and AddObjectToList
     * appends to whichever list is current.
     */
    private List<ListaRDevolBean> itemList;
    private ListaRDevolBean bean;
	
    /**
     * An empty string makes the matching CASE in getSql evaluate 1 = 1, so a filter left empty
     * does not restrict the rows.
     */
    protected String filtro_cliente	= "";
    protected String filtro_nota 	= "";
    protected String filtro_valor 	= "";
        
	protected JBaseOrdenador ordemRDevol = null;  
	/**
	 * On confirm, the dialog's three strings overwrite the filter fields before the list is
	 * rebuilt, so the query sees the new values.
	 */
	protected FiltroRDevol filtroRDevol = new FiltroRDevol(this){
		@Override
		public void onClickFiltroPositive(DialogInterface dialog, int which, String filtroRDevol, String filtroCli, String filtroValor) {				
			ListaRDevol.this.filtro_nota 	= filtroRDevol;
			ListaRDevol.this.filtro_cliente 	= filtroCli;
			ListaRDevol.this.filtro_valor	= filtroValor;        
			ListaRDevol.this.filtrar();						
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		super.onCreateOptionsMenu(menu);
		return true;
	}
	    
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    // Id 0 opens the filter dialog, 99 opens the ordering dialog, 1 clears the filters and
	    // GRAFICO opens the chart; any other id returns false.
	    switch (item.getItemId()) {
	        case 0:	        	
	            filtroRDevol.show();
	            return true;
	        case 99:	        	
	        	ordemRDevol.show();	        	
	            return true;
	        case 1:	        	
		        limparFiltros();		            	        	
	            return true;
	        case GRAFICO:
	        	gerarGrafico();
	        	return true;
	        default:
	            return false;
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_rdevol_main);
		lv = (ListView)findViewById(R.id.listView1);	        
		// Default order is the newest date first, then client code, then note number; these
		// strings are appended to ORDER BY as they are.
		ordem_1 = "rdevol_dev_dt desc";
		ordem_2 = "rdevol_dev_clicod";
		ordem_3 = "rdevol_dev_num";
        // The two lists are parallel: the label at index i belongs to the column name at the same
        // index.
        ordemRDevol = new JBaseOrdenador(this,new ArrayList<String>(Arrays.asList("rdevol_dev_dt","rdevol_dev_clicod","rdevol_dev_num","rdevol_dev_valor")),
        										new ArrayList<String>(Arrays.asList("Dt. Emi","C\u00f3d Cliente","Nota","Valor"))){			
			@Override
			public void onClickOrdemPositive(DialogInterface dialog, int which, String ordem_prim, String ordem_sec,	String ordem_ter) {
	    			//Atribuo a ordem do SQL
					ListaRDevol.this.ordem_1 = ordem_prim;
					Log.i("albelix", "Ordem 1: "+ordem_prim);
					ListaRDevol.this.ordem_2 = ordem_sec;
					Log.i("albelix", "Ordem 2: "+ordem_sec);
					ListaRDevol.this.ordem_3 = ordem_ter;
					Log.i("albelix", "Ordem 3: "+ordem_ter);
					// The chosen column names go straight into the ORDER BY clause built by
					// prepareArrayLits and gerarTotal.
					ListaRDevol.this.filtrar();
			}        	        	
        };	 		   
	    // Runs last, because filtrar needs lv and the ordering fields to be set first.
	    filtrar();
	}
		
	//Não perguntar para voltar
	@Override
	public void onBackPressed(){
		Log.i("albelix", "Back key pressed");
		finish();
	}	

	@Override	
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {		
			
	}

	//Escapa aspas simples para uso dentro de literal SQL
	private static String escapar(String valor){
		// For example, D'Ouro becomes D''Ouro, so the quote stays inside the SQL literal.
		return valor == null ? null : valor.replace("'", "''");
	}
    
	private String getSql(String pOrderBy){
		String nota = escapar(filtro_nota);
		String cliente = escapar(filtro_cliente);
		String valor = escapar(filtro_valor);
		// Each filter is a CASE that turns into a substring LIKE when its text is not empty. A
		// note filter of 12 matches note 1123, because the number is cast to text and tested
		// against '%12%'. The value filter applies only when its text casts to a number above
		// zero, and then it requires exact equality. pOrderBy is appended as is, so callers pass
		// the whole clause, including "order by".
		String strSql = "select rdevol_periodo," + 
						"\t\trdevol_dev_clicod," + 
						"\t\trdevol_dev_clides," + 
						"\t\trdevol_dev_dt," + 
						"\t\tstrftime('%d/%m/%Y',rdevol_dev_dt) as dev_dt," + 
						"\t\trdevol_dev_num, " + 
						"\t\trdevol_dev_serie, " + 
						"\t\trdevol_dev_valor, " + 
						"\t\trdevol_dev_motiv, " + 
						"\t\trdevol_ven_num, " + 
						"\t\trdevol_ven_serie, " + 
						"\t\trdevol_ven_dt, " + 
						"\t\tstrftime('%d/%m/%Y',rdevol_ven_dt) as ven_dt, " + 
						"\t\trdevol_ven_valor from rdevol where " +
						"\tcase when cast('"+nota+"' as varchar(20)) <> '' then cast(rdevol_dev_num as varchar(20))"+
						"  like '%"+nota+"%' else 1 = 1 end and "+
				"\t\tcase when cast('"+cliente+"' as varchar(20)) <> '' then cast(rdevol_dev_clides as varchar(20))"+
						"  like '%"+cliente+"%' else 1 = 1 end and "+
				"\t\tcase when cast('"+valor+"' as numeritc(14,4)) > 0 then rdevol_dev_valor"+
						" = cast('"+valor+"' as numeritc(14,4)) else 1 = 1  end "+
						pOrderBy; 
		Log.i("albelix", strSql);
	    return strSql;		
	}
		  
	/**
	 * Wraps the filtered query as a subquery and sums and counts rdevol_dev_valor. An aggregate
	 * without GROUP BY returns a single row, so the loop body runs once, and when nothing matches
	 * the count is 0.
	 */
	public void gerarTotal(){
        itemList = new ArrayList<ListaRDevolBean>();
        
		try{		        
	        db = openOrCreateDatabase("dbr", SQLiteDatabase.OPEN_READWRITE, null);		        
	        String strSql = "select distinct rdevol_periodo, "+
	        				"\t\tsum(rdevol_dev_valor) as valor_total,"+
	        				"\t\tcount(rdevol_dev_valor) as qtde_total"+
	        				" from (\t" +getSql("order by "+ordem_1+","+ordem_2+","+ordem_3)+")";
	        Log.i("albelix", strSql);
	        cursor = db.rawQuery(strSql, null);					
			if (cursor != null) {		        	
				if(cursor.moveToFirst()){					   	
					do {										
					   TextView periodo_total = (TextView) this.findViewById(R.id.txtPeriodo);
					   TextView valor_total 	= (TextView) this.findViewById(R.id.txtValorTotal);
					   TextView qtde_total 	= (TextView) this.findViewById(R.id.txtQtdeTotal);
					   
					   /*Seto o total*/
					   periodo_total.setText(cursor.getString(cursor.getColumnIndex("rdevol_periodo")));
					   valor_total.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("valor_total")),Moeda.DINHEIRO_REAL));
					   qtde_total.setText(cursor.getString(cursor.getColumnIndex("qtde_total")));
					   
					}while (cursor.moveToNext());			   
				}	        	
				cursor.close();	            
			} 
		} catch (SQLException e){
			Log.e("albelix","Erro ao buscar os rfat: "+e.toString());						
		} finally {
			// Closes the database even when rawQuery throws SQLException.
			if (db != null){
				db.close();
			}
		}
	}
	
	@Override
	public List<ListaRDevolBean> prepareArrayLits(){
        itemList = new ArrayList<ListaRDevolBean>();	
        try{		        
	        db = openOrCreateDatabase("dbr", SQLiteDatabase.OPEN_READWRITE, null);		        
	        // Uses the same ORDER BY as gerarTotal, so the listed rows match the rows that were
	        // totalled.
	        String strSql = getSql("order by "+ordem_1+","+ordem_2+","+ordem_3);
	        cursor = db.rawQuery(strSql, null);					
			if (cursor != null) {
				if(cursor.moveToFirst()){					   	
					do {
						// Each row becomes four strings. A client with code 15 and description
						// LOJA A gives "[Cliente: 15 - LOJA A]". The return note's number, value
						// and date are concatenated into one string with no separator between
						// them, and the sale note is built the same way.
						String clides = "[Cliente: "+cursor.getInt(cursor.getColumnIndex("rdevol_dev_clicod"))
										+" - "+cursor.getString(cursor.getColumnIndex("rdevol_dev_clides"))+"]";
						String dev_num_serie = "[Nota Devol: "+cursor.getInt(cursor.getColumnIndex("rdevol_dev_num"))
											+"-"+ cursor.getString(cursor.getColumnIndex("rdevol_dev_serie"))+"]";
						String dev_vl	= "[Valor: "+Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rdevol_dev_valor")), Moeda.DINHEIRO_REAL)+"]";
						String dev_dt	= "[Emiss\u00e3o: "+cursor.getString(cursor.getColumnIndex("dev_dt"))+"]";
						String motivo	= "[Motivo: "+cursor.getString(cursor.getColumnIndex("rdevol_dev_motiv"))+"]";
						String ven_num_serie = "[Nota Ven: "+cursor.getInt(cursor.getColumnIndex("rdevol_ven_num"))
											+" - "+ cursor.getString(cursor.getColumnIndex("rdevol_ven_serie"))+"]";
						String ven_vl	= "[Valor: "+Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rdevol_ven_valor")), Moeda.DINHEIRO_REAL)+"]";
						String ven_dt	= "[Emiss\u00e3o: "+cursor.getString(cursor.getColumnIndex("ven_dt"))+"]";									
					    /*Seto o item no array*/
					   AddObjectToList(clides,
							    dev_num_serie+dev_vl+dev_dt,
							    motivo,
							    ven_num_serie+ven_vl+ven_dt);
					
					}while (cursor.moveToNext());			   
				}	        	
				cursor.close();	            
			}		
		} catch (SQLException e){
			Log.e("albelix","Erro ao buscar os rfat: "+e.toString());						
		} finally {
			if (db != null){
				db.close();
			}
		} 
		return itemList;
	}

	/**
	 * bean is overwritten on every call, but the list keeps each new instance, so the entries stay
	 * distinct.
	 */
	public void AddObjectToList(String clides, String dev_num_serie, String motivo, String ven_num_serie){
		bean = new ListaRDevolBean();
		bean.setCliente(clides);
		bean.setNota_devol(dev_num_serie);
		bean.setMotivo(motivo);
		bean.setNota_ven(ven_num_serie);
		itemList.add(bean);
	}	
		
	private void gerarGrafico(){
        Date[] dataX = null;
        Double[] valorY = null;
        try{
	        db = openOrCreateDatabase("dbr", SQLiteDatabase.OPEN_READWRITE, null);		        
	        // Ordered by date ascending, so the X values of the chart come in time order.
	        cursor = db.rawQuery(getSql("order by rdevol_dev_dt"), null);					
			if (cursor != null) {		        	
				if(cursor.moveToFirst()){
					// Both arrays take the size of the cursor's row count, so each row fills
					// exactly one slot, at index x.
					dataX = new Date[cursor.getCount()];
					valorY = new Double[cursor.getCount()];
					String strDt;
					Date date;
					int x = 0;
					do {
						// Reads the raw date column, not the dd/mm/yyyy copy, because the parser
						// below expects yyyy-MM-dd; text after the date part is ignored by parse.
						strDt = cursor.getString(cursor.getColumnIndex("rdevol_dev_dt"));
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						try { 
							date = sdf.parse(strDt);
						} catch(Exception e) { 
							android.util.Log.e("albelix","Parsing ISO8601 datetime failed", e); 
							// A date that cannot be parsed leaves a null in its slot, and its
							// value is still stored at the same index.
							date = null;
						}				
						dataX[x]  = date;
						valorY[x] = cursor.getDouble(cursor.getColumnIndex("rdevol_dev_valor"));
						x++;
					}while (cursor.moveToNext());			   
				}	        	
				cursor.close();	            
			} 
		} catch (SQLException e){
			Log.e("albelix","Erro ao buscar os rfat: "+e.toString());						
		} finally {
			if (db != null){
				db.close();
			}
		}    
        GraficoLinha grafico = new GraficoLinha();
        grafico.setTituloJanela("ResumoQuery de Vendas");
        // The arrays stay null when no row matches or the query fails; the chart still opens, but
        // with no series.
        if(dataX != null && valorY != null){
        	grafico.addSerie(dataX,valorY,"Vendas Faturadas",GraficoLinha.DATA);	
        }
        startActivity(grafico.getIntent(ListaRDevol.this));
    }
	
	@Override
	public void limparFiltros() {
		// Resets the dialog first, then copies its cleared values back, so the fields and the
		// dialog agree before the list is rebuilt.
		filtroRDevol.limparFiltros();
		filtro_nota 	= filtroRDevol.filtro_nota;
		filtro_cliente 	= filtroRDevol.filtro_cliente;
		filtro_valor 	= filtroRDevol.filtro_valor;
		filtrar();
	}

	@Override
	public void filtrar() {		
		// The adapter has to be built before gerarTotal runs, because gerarTotal replaces itemList
		// with a new empty list.
		prepareArrayLits();
        adapter = new ListaRDevolAdapter(this,itemList);
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true);
        gerarTotal();
	}
	
}
