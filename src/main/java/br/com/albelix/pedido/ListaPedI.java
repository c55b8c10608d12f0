/*
 * Android screen that lists the items of one order from the local SQLite database "dbl", filtered
 * and sorted by fields it inherits from its base class. onCreate reads the order id, sets up a
 * three-level sort dialog and calls filtrar, which rebuilds itemList through prepareArrayLits and
 * puts a new adapter on the ListView. A long press offers edit, which opens EditPedI for a result,
 * or delete, which removes the row and tells ListaPedMix and ListaProduto. The bean field carries
 * the pressed item into those callbacks and into onActivityResult.
 */
package br.com.albelix.pedido;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaPedIAdapter;
import br.com.albelix.beans.ListaPedIBean;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaPedI extends ListaBaseProduto <ListaPedIBean> implements AdapterView.OnItemLongClickListener {

	
	/**
	 * When true, the next onResume reloads the list and sets the flag back to false.
	 */
	public static boolean precisaFiltrar;
	
	/**
	 * Holds the long-pressed item, but AddObjectToList also overwrites it for each row it builds,
	 * so after a reload it holds the last row added.
	 */
	private ListaPedIBean bean;
	private ListaPedIAdapter adapter;
	private ListView lv;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.lista_pedi_main);	
		
		Intent it = getIntent();		
		if (it!=null)
		{
			Bundle params = it.getExtras();
			if (params!=null)
			{
				// Bundle.getInt gives 0 when the key is absent, so the query then matches no order
				// with id 0 unless one exists.
				_idped = params.getInt("_idped");
				Log.i("albelix","Código Pedido em EditPedi: "+_idped);
			}
		}	
		
		lv = (ListView)findViewById(R.id.listView1);
		
		// Default sort is description, then product code, then unit value; these column names are
		// pasted straight into the ORDER BY clause.
		ordem_1="pediprodes";
		ordem_2="pediprocod";
		ordem_3="pedivl";
		
		// Both lists are paired by position, so each column name at index i has its label at the
		// same index in the second list.
		ordemProduto = new JBaseOrdenador(this,
								   new ArrayList<String>(Arrays.asList(new String[]{"pediprodes","pediprocod","pedivl","pedipromarca","pedipromcod","pediproncm","pediprocodbar"})),
								   new ArrayList<String>(Arrays.asList(new String[]{"Descrição","Código do Produto","Valor","Marca","Promoção","NCM","Cód.Barras"}))
								   )
		{

			@Override
			public void onClickOrdemPositive(DialogInterface dialog, int item,
					String ordem1,String ordem2,String ordem3) {
				
				ListaPedI.this.ordem_1 = ordem1; 
				Log.i("albelix","Ordem 1: "+ordem1);
				ListaPedI.this.ordem_2 = ordem2; 
				Log.i("albelix","Ordem 2: "+ordem2);
				ListaPedI.this.ordem_3 = ordem3; 
				Log.i("albelix","Ordem 3: "+ordem3);
				// The ORDER BY is built from ordem_1..3 only when prepareArrayLits runs, so a
				// reload is needed for the new order to show.
				ListaPedI.this.filtrar();
				
			}
		};
		
		filtrar();
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(Menu.NONE,0,Menu.NONE,"Filtro").setIcon(R.drawable.ic_search);
		menu.add(Menu.NONE,1,Menu.NONE,"Limpar Filtro").setIcon(R.drawable.ic_search_inactive);
		menu.add(Menu.NONE,99,Menu.NONE,"Ordenação").setIcon(R.drawable.ic_order);
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Short taps do nothing; all actions come from the long-press handler.
		return;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		bean = (ListaPedIBean)adapter.getItem(position);
		Log.i("ALBELIX","Você selecionou: \n"+bean.getTitulo() + " \n Código"+bean.getCodigo());
		CharSequence[] items = {"Alterar","Excluir"};
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ListaPedI.this);
		builder.setTitle("Opções");
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int item) {
		        switch(item)
		        {
		        	case 0:
		        		
		        		// EditPedI gets the screen name, order id and product code; request code 1
		        		// is answered in onActivityResult.
		        		Intent it = new Intent(ListaPedI.this,EditPedI.class);	
		    			
		    			Bundle params = new Bundle();
		    			params.putString("form_anterior", "listapedi");
		    			params.putInt("_idped", _idped);		    			
		    			params.putLong("procod", bean.getCodigo());
		    			
		    			it.putExtras(params);
		    			
		    			ListaPedI.this.startActivityForResult(it,1);	
		        		
		    			break;
		        	
		        	case 1:

		        		AlertDialog.Builder confirmacao = new AlertDialog.Builder(ListaPedI.this);  
		        		confirmacao.setTitle ("Exclusão");  
		        		confirmacao.setIcon (R.drawable.ic_delete);  
		        		confirmacao.setMessage ("Tem certeza que deseja excluir o item do pedido?");  
		        		confirmacao.setCancelable (false)  
		        		.setPositiveButton ("OK", new DialogInterface.OnClickListener () {  
		        		             @Override
									public void onClick (DialogInterface dialog, int which) {  
		        		           
		        		            	// The database is opened again here because
		        		            	// prepareArrayLits closes it in its finally block.
		        		            	db= ListaPedI.this.openOrCreateDatabase("dbl", MODE_PRIVATE, null);		        		                    		       
		        		           
		        		            	// The key is order id plus product code, so every pedi row
		        		            	// of that product in this order is deleted, not just the
		        		            	// pressed one.
		        		            	String delete = "delete from pedi " +
		        		            					"where pedipedcod="+_idped +" and pediprocod="+bean.getCodigo(); 
		        		 			
		        		            	db.execSQL(delete);
		        		                db.close();
		        		            	
		        		                // The in-memory list is trimmed instead of running the
		        		                // query again, so totals such as qti_ped shown on other
		        		                // rows are not refreshed.
		        		                itemList.remove(bean);
		        		                adapter.notifyDataSetChanged();
		        		                
		        		                // The other two lists are told the removed product code so
		        		                // their item state follows the deletion.
		        		                ListaPedMix.remocaoItemAvisarAdapter(bean.getCodigo());
		        		                
		        		            	 ListaProduto.remocaoItemAvisarAdapter(bean.getCodigo());
		        		   
		        		            }  
		        		        }) .setNegativeButton ("Cancel", new DialogInterface.OnClickListener () {  

		        		             @Override
									public void onClick (DialogInterface dialog, int which) {  
		        		            
		        		                 dialog.cancel ();  
		        		              }  
		        		        });  
		        		confirmacao.show ();
		        		
		        }
		    }
		
		});
		AlertDialog alert = builder.create();
		
		alert.show();
		
		
		return true;
	}



	@Override
	public List<ListaPedIBean> prepareArrayLits() {
	
		// A new list is made on each call, so the old adapter keeps the old list until filtrar
		// installs a new one.
		itemList = new ArrayList<ListaPedIBean> ();
		try
		{		  
			
			db= openOrCreateDatabase("dbl", MODE_PRIVATE, null);
			
			// filter values are passed as bind arguments, in the order of the '?' below
			String sql_main = "select \tpedcod, " +
		             "\tpedclicod, " +
		             "\tpedclides, " +
		             "\tqti_ped, " +
		             "\tvlt_ped, " +
		             "\tpediprocod as codigo, " +
		             "\tpediprodes as titulo, " +
		             "\tpedipromarca as subtitulo, " +
		             "\t'[Cód: '||pediprocod||'] [Emb: '||pediproemb||']' as descricao, " +
			         "\t'[NCM: '||pediproncm||'] [CódBarras:'||pediprocodbar||']' as detalhe2, " +
			         "\t'[Vl: '||round(pedivl*pediqt,2)||'] [Qt:'||pediqt||']' as detalhe, " +
			         "\t'[Vl ST: '||round((coalesce(pedistprovl,0)),2)||']' as vlST, " +
			         "   '[Vl IPI: '||round((coalesce(pedivlipi,0)),2)||']' as vlIPI, " +
		             "\tcase when pediprocod is null then 0 else 1 end as sta,\t " +
		             "\tpedipromcod, "+ 
		             "\tcase when (promix_dtultvenda between datetime('now', 'start of month') and  'now') then 1 else 0 end as positivado "+
		             "\tfrom pedi " +
		             "\tjoin ( " +
		             "\t\tselect " +
		             "\t\t\tp._id, " +
		             "\t\t\tpedcod, " +
		             "\t\t\tpedclicod, " +
		             "\t\t\tpedclides, " +
		             "\t\t\tcount(pediprocod) as qti_ped, " +
		             "\t\t\tsum(pedivl) as vlt_ped " +
		             "\t\tfrom ped p " +
		             "\t\t\tjoin pedi i on p._id=pedipedcod " +
		             "\t\tgroup by p._id,pedcod,pedclicod,pedclides " +
		             "\t) as t on t._id=pedipedcod " +
		             "\tleft join progrupo1 on pediprogrupo1cod\t=\tgrupo1cod " +
		             "\t\tleft join progrupo2 on pediprogrupo2cod\t=\tgrupo2cod " +
		             "\t\tleft join procor \ton pediproprocorcod =\tprocorcod " +
		             "\t \t\tleft join cores\t\ton procorcorcod \t= \tcorcod " +
		             "\t\t\tleft join RPROMIX \ton pediprocod \t\t= \tpromix_cod " +
		             "where " +
		             "\tpedipedcod="+_idped+" and "+
		             "\t\tpediprodes like ?||'%' and "+
					 "\t\tgrupo1des like case when ? = 'TODOS' then '%' else ? end and "+
					 "\t\tgrupo2des like case when ? = 'TODOS' then '%' else ? end and "+							 
					 "\t\tcase when ?='' then '1'='1' else pediprocod=? end and "+
					 "\t\tcase when ?='' then '1'='1' else pediproref=? end  and "+
					 "\t\tcase when ?='' then '1'='1' else pediproncm like '%'||?||'%' end  and "+
					 "\t\tcase when ?='' then '1'='1' else pediprocodbar like '%'||?||'%' end  and "+
					 "\t\tcase "+
					 "\t\t\twhen ? = '1' then pedipromcod > 0  "+ 
					 "\t\t\twhen ? = '2' then (pedipromcod is null or pedipromcod <=0) "+
					 "\t\t\telse 1 = 1 "+
					 "\t\tend "+
					 "order by "+ordem_1+","+ordem_2+","+ordem_3;
			
			String[] args = {
					String.valueOf(filtro_descricao),
					String.valueOf(filtro_grupo1), String.valueOf(filtro_grupo1),
					String.valueOf(filtro_grupo2), String.valueOf(filtro_grupo2),
					String.valueOf(filtro_codigo), String.valueOf(filtro_codigo),
					String.valueOf(filtro_ref), String.valueOf(filtro_ref),
					String.valueOf(filtro_ncm), String.valueOf(filtro_ncm),
					String.valueOf(filtro_codbar), String.valueOf(filtro_codbar),
					String.valueOf(filtro_promocao), String.valueOf(filtro_promocao)};
 				 			 
		     Log.i("albelix", sql_main);
		     
		     // Each row also carries its order's item count and value sum from the grouped
		     // subquery; the detail text shows pedivl*pediqt rounded to two places, for example
		     // 2.5 x 4 shown as 10.0.
		     cursor = db.rawQuery(sql_main, args);
		     
		     if (cursor!=null)
		     {
			     if (cursor.moveToFirst())
			     {
			    	 // promocao is true when pedipromcod > 0; positivado is true when the
			    	 // product's last sale date lies between the start of the current month and
			    	 // now; the detail line joins value and quantity, ST and IPI on three lines.
			    	 do
					    AddObjectToList(cursor.getInt(cursor.getColumnIndex("pedipromcod"))>0 ? true : false, 
					    				cursor.getInt(cursor.getColumnIndex("positivado")) >0 ? true : false, 
					    				cursor.getInt(cursor.getColumnIndex("codigo")),
					    				cursor.getString(cursor.getColumnIndex("titulo")),
							            cursor.getString(cursor.getColumnIndex("subtitulo")),
							            cursor.getString(cursor.getColumnIndex("descricao")),
							            cursor.getString(cursor.getColumnIndex("detalhe"))+"\n"+
							            cursor.getString(cursor.getColumnIndex("vlST"))+"\n"+
							            cursor.getString(cursor.getColumnIndex("vlIPI")),
							            cursor.getString(cursor.getColumnIndex("detalhe2")));
			    	 while (cursor.moveToNext());			    	
			     }
			     cursor.close();
		     }
		     
		}
		
		catch (SQLException e)
		{
			// On a query error the list is returned as it stands, which is empty or partly filled.
			Log.e("albelix","Erro ao buscar: " + e.toString());
		}		
		
		finally
		{
			// The database is closed even after an error, so every caller that writes later must
			// open it again.
			if(db!=null)
			{
				db.close();
			}
		}
			
	   return itemList;
	
	}


	/**
	 * Builds one bean from a cursor row and appends it to itemList, leaving it in the bean field.
	 */
	private void AddObjectToList(boolean promocao,boolean positivado,int codigo,String titulo,String subTitulo,String descricao,String detalhe,String detalhe2)
	{
		bean = new ListaPedIBean();
		bean.setCodigo(codigo);
		bean.setTitulo(titulo);
		bean.setSubTitulo(subTitulo);
		bean.setDescricao(descricao);
		bean.setDetalhe(detalhe);
		bean.setDetalhe2(detalhe2);
		bean.setPromocao(promocao);
		bean.setPositivado(positivado);
			
	    itemList.add(bean);
	}
	
	
	@Override
	public void filtrar()
	{
		// The list must be rebuilt before the adapter is made, since the adapter is given that
		// list.
		prepareArrayLits();
	
		adapter = new ListaPedIAdapter(ListaPedI.this, itemList);
	
		lv.setAdapter(adapter);
	
		lv.setFastScrollEnabled(true);
	
		// A new adapter is created on each reload, so the long-press listener is set again each
		// time.
		lv.setOnItemLongClickListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		if (precisaFiltrar)
		{
			filtrar();
			precisaFiltrar=false;
		}
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only positive result codes are handled; then data must carry a "detalhe" extra, which
		// replaces the pressed item's detail line and is passed to the other two lists.
		if (resultCode>0)
		{
			Bundle params = data.getExtras();
			String detalhe = params.getString("detalhe");
			bean.setDetalhe(detalhe);		
			
			ListaProduto.insercaoItemAvisarAdapter(bean.getCodigo(),detalhe);
			ListaPedMix.insercaoItemAvisarAdapter(bean.getCodigo(),detalhe);
			
			adapter.notifyDataSetChanged();
		}
	}
	
}
