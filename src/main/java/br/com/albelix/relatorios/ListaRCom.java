/*
 * Shows a fixed commission summary from the local rcom table as a scrolling list. onCreate builds
 * the row list through prepareArrayLits, which queries the database and passes each result row to
 * AddObjectToList. Only after that does it wrap the list in a ListaRComAdapter for the ListView.
 * The list, the adapter and the last built bean are fields shared by these methods, so the list
 * must exist before the adapter is created.
 */
package br.com.albelix.relatorios;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaRComAdapter;
import br.com.albelix.beans.ListaRComBean;

import java.util.ArrayList;
import java.util.List;

public class ListaRCom extends Activity implements AdapterView.OnItemClickListener {
	
	protected SQLiteDatabase db = null;
	private Cursor cursor = null;
	private ListaRComAdapter adapter;
	public static final int FILTRO = 0;
	private ListaRComBean bean;
    private List<ListaRComBean> itemList;
    private ListView lv;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_rcom_main);
        lv = (ListView) findViewById(R.id.listView1);
        // Must run before the adapter is built, because it creates itemList, which the adapter
        // receives.
        prepareArrayLits();
        adapter = new ListaRComAdapter(this,itemList);
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true); 
        
    }

	@Override
  	public void onBackPressed() {
		finish();
  	}	
	
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
    
    /**
     * Replaces itemList with a new list and fills it with one bean per query row. On SQLException
     * it logs and keeps whatever rows were already added. The database is opened here and closed
     * in finally, so each call opens a fresh handle.
     */
    public void prepareArrayLits() {
        
        itemList = new ArrayList<ListaRComBean>();
        String sql = "";
        
        try{
        	db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
        	
	      	// Each of the eight branches left-joins rcom onto a one-row (select 1), so a branch
	      	// still yields a row with the value coalesced to 0 when rcom is empty. The constant
	      	// ordem differs per branch, which keeps UNION from merging two branches that carry the
	      	// same title and value. Commission rows join value and percent as text: stored
	      	// integers 150 and 3 give '150 (3%)'.
	      	sql = "select 1 as ordem, 'Período' as titulo, coalesce(rcom_periodo,0) as descricao, 0 as tipolinha "
    			+ "from (select 1) left join ( select rcom_periodo from rcom ) as rcom on 1=1 "
        		+ "union "
        		+ "select 2 as ordem, 'Faturado' as titulo, coalesce(rcom_vlfat,0) as descricao, 1 as tipolinha "
    			+ "from (select 1) left join ( select rcom_vlfat from rcom ) as rcom on 1=1 "
        		+ "union "
        		+ "select 3 as ordem, 'Vl.Devolvido' as titulo, coalesce(rcom_vldevol,0) as descricao, 2 as tipolinha "
    			+ "from (select 1) left join ( select rcom_vldevol from rcom ) as rcom on 1=1 "
        		+ "union "
        		+ "select 4 as ordem, 'Venda Líquida' as titulo, coalesce(rcom_vlliq,0) as descricao, 3 as tipolinha "
    			+ "from (select 1) left join ( select rcom_vlliq from rcom ) as rcom on 1=1 "
        		+ "union "
        		+ "select 5 as ordem, 'Comissão' as titulo, coalesce(rcom_vlcom,0)||' ('||coalesce(rcom_perccom,0)||'%)' as descricao, 3 as tipolinha "
    			+ "from (select 1) left join ( select rcom_vlcom, rcom_perccom from rcom ) as rcom on 1=1 "
        		+ "union "
    			+ "select 6 as ordem, 'Estorno' as titulo, coalesce(rcom_vlestorno,0) as descricao, 2 as tipolinha "
    			+ "from (select 1) left join ( select rcom_vlestorno from rcom ) as rcom on 1=1 "
        			+ "union "
        			+ "select 7 as ordem, 'Vale' as titulo, coalesce(rcom_vlvale,0) as descricao, 2 as tipolinha "
        			+ "from (select 1) left join ( select rcom_vlvale from rcom ) as rcom on 1=1 "
        			+ "union "
        			+ "select 8 as ordem, 'Comissão Prevista' as titulo, coalesce(rcom_vlcomliq,0)||' ('||coalesce(rcom_perccomliq,0)||'%)' as descricao, 3 as tipolinha "
        			+ "from (select 1) left join ( select rcom_vlcomliq, rcom_perccomliq from rcom ) as rcom on 1=1 ";
        	cursor =  db.rawQuery(sql, null);
        	
        	if (cursor != null){
        		if (cursor.moveToFirst()) {
		        	do {
		        		// tipolinha picks the sign icon: 1 is plus, 2 is minus and 3 is equals.
		        		// Any other value, such as the 0 of the Período row, keeps the empty icon.
		        		int icone = R.drawable.ic_vazio_32_x_32; 
		    			switch (cursor.getInt(cursor.getColumnIndex("tipolinha"))) {
							case 1:
								icone = R.drawable.ic_mais_22_x_22;
								break;
							case 2:
								icone = R.drawable.ic_menos_22_x_22;
								break;
							case 3:
								icone = R.drawable.ic_igual_22_x_22;
								break;
						}
		        		// descricao is read with getString, so numeric results arrive as SQLite's
		        		// text form of the number.
		        		AddObjectToList(
		        			icone,
		        			cursor.getString(cursor.getColumnIndex("titulo")),
		        			cursor.getString(cursor.getColumnIndex("descricao"))
			        	);
		            } while (cursor.moveToNext());
		        }
	            cursor.close();
        	} 
        	
      	} catch (SQLException sqle) {
      		Log.e("albelix", "Erro ao buscar os rfat: " + sqle.toString());
      	} finally {
    	    if (db != null) {
    	    	db.close();
    	    }
		}
    }
    
    /**
     * Builds a new bean into the shared bean field and appends it. itemList must already have been
     * created by prepareArrayLits.
     */
    public void AddObjectToList(int icone,String titulo,String descricao){
        bean = new ListaRComBean();
        bean.setTitulo(titulo);
        bean.setDescricao(descricao);
        bean.setImage(icone);
        itemList.add(bean);
        }

}
