/*
 * Lists the rflexi rows as one entry per day, showing the difference value and its percentage plus
 * the billed and table values. onCreate sets the layout and calls filtrar, which rebuilds itemList
 * through prepareArrayLits and attaches a new adapter, so it can be called again to reload the
 * list. Queries use the inherited getSql and the db and cursor fields of ListaRDebCredBase.
 */
package br.com.albelix.relatorios;

import android.content.Context;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaRDebCredAdapter;
import br.com.albelix.beans.ListaRDebCredBean;

import java.util.ArrayList;
import java.util.List;

public class ListaRDebCredLista extends ListaRDebCredBase {
	
	private ListaRDebCredAdapter adapter;	
	private ListaRDebCredBean bean;
    private List<ListaRDebCredBean> itemList;
    private ListView lv;
    
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_rdebcred_main);
        lv = (ListView) findViewById(R.id.listView1);
		filtrar();
        
	}
	
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }
    
    /**
     * Passing a single space to getSql adds no ordering clause, so rows come in whatever order
     * SQLite returns them. Returns the list it filled, including when a SQLException stopped it
     * early.
     */
    public List<ListaRDebCredBean> prepareArrayLits() {
        
        itemList = new ArrayList<ListaRDebCredBean>();
        String sql = "";
        
        try{
        	db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
        	sql = getSql(" ");
        	cursor =  db.rawQuery(sql, null);
        	
        	if (cursor != null){
        		if (cursor.moveToFirst()) {
		        	do {
		        		// The percentage is rflexi_diff / rflexi_vlr, with the divisor set to 1
		        		// when rflexi_vlr <= 0 to avoid division by zero. The ratio is scaled by
		        		// 100: diff 5 with vlr 200 gives 2.5.
		        		AddObjectToList(0,
		        				cursor.getInt(cursor.getColumnIndex("dia")),  
		        				cursor.getString(cursor.getColumnIndex("codigo")),
		        				"Dif: "+Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rflexi_diff")), Moeda.DINHEIRO_REAL) 
				        			+ " (%" 
				        			+ Moeda.mascaraDinheiro(
				        					((cursor.getFloat(cursor.getColumnIndex("rflexi_diff")) * 100 / (cursor.getFloat(cursor.getColumnIndex("rflexi_vlr")) > 0 ? cursor.getFloat(cursor.getColumnIndex("rflexi_vlr")) : 1)) ) 
				        					, Moeda.DINHEIRO_REAL) + ")"
		        				,"[Vl. Faturado: " + Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rflexi_ven")), Moeda.DINHEIRO_REAL) + "]" +
		        				 "[Vl. Tabela: " + Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rflexi_tab")), Moeda.DINHEIRO_REAL) + "]" );
		            } while (cursor.moveToNext());


		        }
	            cursor.close();
        	} 
        	
      	} catch (SQLException sqle) {
      		Log.e("albelix", "Erro ao buscar os rflexi: " + sqle.toString());
      	} finally {
    	    if (db != null) {
    	    	db.close();
    	    }
		}
        
        return itemList;
        
    }
    
    /**
     * codigo receives the integer yyyymmdd day and titulo the dd/mm/yyyy text. prepareArrayLits
     * always passes 0 as the icon.
     */
    public void AddObjectToList(int icone, int codigo,String titulo,String descricao,String detalhe){
        bean = new ListaRDebCredBean();
        bean.setCodigo(codigo);
        bean.setTitulo(titulo);
        bean.setDescricao(descricao);
        bean.setDetalhe(detalhe);
        bean.setImage(icone);
        itemList.add(bean);
    }
    
    /**
     * Needs lv to have been found in onCreate. Each call builds a fresh list and adapter rather
     * than updating the old ones.
     */
    public void filtrar(){
        itemList = prepareArrayLits();
        adapter = new ListaRDebCredAdapter(ListaRDebCredLista.this,itemList); 
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true); 
    }
    
}
