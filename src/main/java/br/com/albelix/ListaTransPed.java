/*
 * Lists the orders whose status is 'L' from the local SQLite database "dbl" and lets the user send
 * them. prepareArrayLits runs the query, wraps each row in a ListaTransPedBean and fills itemList,
 * which onCreate then hands to the adapter behind the ListView. Tapping a row only shows a toast.
 * The ENVIOPED menu item reads host and port from the conf table, passes the open database to
 * SocketPed.enviar and shows the returned text in a dialog. The db and cursor fields are shared by
 * both paths, and each path opens and closes the database on its own.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.albelix.adapters.ListaTransPedAdapter;
import br.com.albelix.beans.ListaTransPedBean;

import java.io.IOException;
import java.util.ArrayList;

public class ListaTransPed extends Activity implements AdapterView.OnItemClickListener {
	 	/** LOG **/
	 	private static final String CATEGORIA = "albelix"; //$NON-NLS-1$
	 	/** Id do item de menu **/
	 	public static final int ENVIOPED = 0;
	 	/** Nome do banco **/
	 	private static final String NOME_BANCO_LOCAL = "dbl"; //$NON-NLS-1$
	 	
	 	/**
	 	 * Reassigned by prepareArrayLits and by each send, and closed at the end of both, so
	 	 * between them it points at a closed handle.
	 	 */
	 	protected SQLiteDatabase db = null;
	 	private Cursor cursor = null;
	 	ListaTransPedAdapter adapter;
	 	/**
	 	 * Null until prepareArrayLits runs; the adapter is given this same list.
	 	 */
	 	private ArrayList<Object> itemList;
	 	ListView lv;
	 	/**
	 	 * Holds only the most recently built bean, because AddObjectToList overwrites it on each
	 	 * call.
	 	 */
	 	private ListaTransPedBean bean;
		/**
		 * Read again from the conf table on every send rather than once at startup.
		 */
		private String ip;
		private int porta;
	@Override
		public void onCreate(Bundle icicle) {
			super.onCreate(icicle);
			setContentView(R.layout.lista_transped_main);
			
			try {
				// Must come before the adapter is built, because itemList is still null until this
				// call fills it.
				prepareArrayLits();
				lv = (ListView)findViewById(R.transped.listView1);
			    adapter = new ListaTransPedAdapter(this, itemList);
			    lv.setAdapter(adapter);
			    lv.setFastScrollEnabled(true);
			    lv.setOnItemClickListener(this);
			} catch (SQLiteException e) {
				Log.e(CATEGORIA, "Erro ao criar/abrir banco pedidos: "); //$NON-NLS-1$
			}
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		  // The cast holds because prepareArrayLits adds only ListaTransPedBean objects to the
		  // list the adapter was given.
		  ListaTransPedBean o = (ListaTransPedBean) adapter.getItem(position);			  
		  Toast.makeText(this, "Você selecionou o pedido: \n" + o.getTitulo() + " \n Código" + o.getCodigo(),  Toast.LENGTH_SHORT).show();
		  
	}
	

@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	// The item id ENVIOPED is the value onMenuItemSelected switches on.
	menu.add(0, ENVIOPED, 0, "Enviar Pedidos").setIcon(R.drawable.ic_menu_envioped);
	return true;
}

@Override
public boolean onMenuItemSelected(int featureId, MenuItem item) {
	switch (item.getItemId()) {
	case ENVIOPED:
		// Left open through enviar; it is closed only after the dialog or the error toast.
		db = openOrCreateDatabase(NOME_BANCO_LOCAL, MODE_PRIVATE, null);
		cursor = db.rawQuery("select confipped, confportaped from conf", null);	
		// An empty conf table means nothing is sent, but true is still returned, so the menu event
		// counts as handled.
		if (!cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return true;
		}
		this.ip=cursor.getString(cursor.getColumnIndex("confipped"));
		this.porta=cursor.getInt(cursor.getColumnIndex("confportaped")); 
		cursor.close();
		try {
			SocketPed socketped = new SocketPed(ip, porta);
		    // enviar receives the open database and 0, so the database cannot be closed before
		    // enviar returns.
		    String retorno = socketped.enviar(db, 0);
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("Aviso!");
			ab.setIcon(R.drawable.ic_info);
			ab.setMessage(retorno);
			ab.setNeutralButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			ab.show();
		} catch (IOException e) {
			// On IOException a toast tells the error, and the database below is still closed.
			e.printStackTrace();
			Toast.makeText(this, "Erro ao enviar pedidos: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		db.close();
		return true;
	}
	// Any other item id returns false, so the framework keeps its default handling.
	return false;
}

	
	/**
	 * The inner query joins each order to its items and sums round(price*quantity, 2) per order,
	 * counting the items. For example, items at 2×10.50 and 1×3.333 give 21.00 + 3.33 = 24.33 and
	 * 2 items, so detalhe becomes "[Vl: 24.33] [Qt.Itens: 2]". Because the join is inner, orders
	 * with no items never appear.
	 */
	public void prepareArrayLits(){
		// A fresh list on each call, so a repeated call replaces the rows instead of appending to
		// them.
		itemList = new ArrayList<Object>();
		
		try {
			db = openOrCreateDatabase(NOME_BANCO_LOCAL, MODE_PRIVATE, null);
			cursor = db.rawQuery(
					"select codigo, pedclides as titulo, stades as subtitulo, "
				  + "'[Núm: '||pedcod||'] [Tipo: '||pedtvdes||']'  as descricao, "
				  + "'[Vl: '||vltped||'] [Qt.Itens: '||qtiped||']' as detalhe, sta "
				  + "from ( "
				   	+ "select p._id as codigo, sum(round(pedivl*pediqt,2)) as vltped, count(i._id) as qtiped, pedclides,pedcod,pedtvdes,pedsta, "
				   	+ "case when pedsta='L' then 1 "
				   	+ "when pedsta='P' then 2 "
				   	+ "when pedsta='R' then 3 "
				   	+ "when pedsta='A' then 4 else 0 end as sta, " 
				   	+ "case when pedsta='L' then 'Liberado' "
				   	+ "when pedsta='P' then 'Pendente' "
				   	+ "when pedsta='R' then 'Recusado' "
				   	+ "when pedsta='A' then 'Aceito' else 0 end as stades "
				  	+ "from ped p join pedi i on p._id=pedipedcod "
				   	+ "group by p._id,pedclides,pedcod,pedtvdes,pedsta "
				  	+ "order by pedcod desc "
				  + ") as ped "
				  + "where pedsta='L' ",
				null
			);

			if(cursor!=null){
				if(cursor.moveToFirst()){
					do{
						// The outer filter keeps only pedsta 'L', which maps to 1. Rows therefore
						// arrive with sta 1, and the default branch picks ic_bloq. The value 0
						// comes only from a status outside L, P, R and A.
						int sta = cursor.getInt(cursor.getColumnIndex("sta"));
						switch (sta) {
						case 0:
							sta = R.drawable.ic_menu_positivo;
							break;
						default:
							sta = R.drawable.ic_bloq;
							break;
						}
						AddObjectToList(sta, 
								 		cursor.getInt(cursor.getColumnIndex("codigo")),
										cursor.getString(cursor.getColumnIndex("titulo")),
										cursor.getString(cursor.getColumnIndex("subtitulo")),
									 	cursor.getString(cursor.getColumnIndex("descricao")),
									 	cursor.getString(cursor.getColumnIndex("detalhe"))
										);
					}while(cursor.moveToNext());
				}
				
				// The finally block below closes the database even after an SQLException, while
				// the cursor is closed only on this path.
				cursor.close();
			}
		} catch (SQLException e) {
			Log.e(CATEGORIA, "Erro ao buscar: " + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}
	
	/**
	 * Builds a bean whose image is a drawable resource id and appends it to itemList, which must
	 * already exist.
	 */
	public void AddObjectToList(int image, int codigo, String titulo, String subtitulo, String descricao, String detalhe) {
		bean = new ListaTransPedBean();
		bean.setCodigo(codigo);
		bean.setTitulo(titulo);
		bean.setSubTitulo(subtitulo);
		bean.setDescricao(descricao);
		bean.setDetalhe(detalhe);
		bean.setImage(image);
		itemList.add(bean);
	}

}
