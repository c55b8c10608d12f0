/*
 * Base screen for message lists: it queries the local SQLite database "dbl", turns each row into a
 * ListaMensagemBean, and shows the beans in a ListView whose header checkbox marks or unmarks
 * every row. Subclasses supply the select list, table and leading WHERE clause through
 * retornaParteSql, and the base appends the title and text LIKE filters and newest-first ordering.
 * The filter dialog, the clear-filter menu item and the subclasses all reload through filtrar,
 * which rebuilds itemList and swaps in a new adapter. itemList is shared with the adapter and is
 * the list subclasses walk when deleting marked rows.
 */
package br.com.albelix.mensagem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaMensagemAdapter;
import br.com.albelix.beans.ListaMensagemBean;
import br.com.albelix.visual.JBaseListaFiltrada;
import br.com.albelix.visual.ListaMenu;
import br.com.albelix.visual.filtros.FiltroMensagem;

import java.util.ArrayList;
import java.util.List;

public abstract class ListaMensagens extends JBaseListaFiltrada<ListaMensagemBean> implements View.OnClickListener{
	
	/**
	 * Opened and closed per operation: prepareArrayLits and the subclasses' delete handlers each
	 * reopen it and close it in a finally block.
	 */
	protected SQLiteDatabase DB = null;
	protected Cursor cursor = null;
	
	protected ListaMensagemAdapter adapter;
	
	protected ListView lv;
	
	protected ListaMensagemBean bean;
	/**
	 * Replaced, not cleared, on every reload; the adapter built right after holds this same list,
	 * so a bean changed through either one shows the change in both.
	 */
	protected List<ListaMensagemBean> itemList;
	
	protected CheckBox cb;
	
	/**
	 * Empty strings make the LIKE patterns "%%", which match every non-null title and text.
	 */
	protected String filtro_titulo = "";
	protected String filtro_texto = "";
		
	/**
	 * Dialog callback that stores both filter values and reloads at once, so the list reflects the
	 * new filter as soon as the dialog is confirmed.
	 */
	protected FiltroMensagem filtroMensagem =  new FiltroMensagem(this) {
		
		public void onClickFiltroPositive(DialogInterface dialog, int which,String filtro_titulo, String filtro_texto) {
			ListaMensagens.this.filtro_titulo = filtro_titulo;
			Log.i("albelix","Titulo: "+ filtro_titulo);
			ListaMensagens.this.filtro_texto = filtro_texto;
			Log.i("albelix","Texto: "+ filtro_texto);
			ListaMensagens.this.filtrar();
		}
	};

	/**
	 * Menu id used by the subclasses' option menus; onMenuItemSelected routes it to
	 * excluirSelecionadas.
	 */
	public static final int EXCLUIR = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_mensagem_main);
		
		try {
			// The list must be loaded before the adapter is built, because the adapter is handed
			// itemList.
			prepareArrayLits();
						
			lv = (ListView) findViewById(R.id.listView1);
			adapter = new ListaMensagemAdapter(this, this.itemList);
			
			
			LayoutInflater inf = getLayoutInflater();
			// The header takes list position 0, which is why subclasses subtract one from clicked
			// positions.
			View view = inf.inflate(R.layout.lista_mensagem_header,null);
			lv.addHeaderView(view);
			// The checkbox lives in the inflated header; clicking it calls onClick, which marks or
			// unmarks every row.
			cb = (CheckBox) findViewById(R.id.check);
			cb.setOnClickListener(this);
			
			lv.setAdapter(this.adapter);
			lv.setFastScrollEnabled(true);
			lv.setOnItemClickListener(this);
			

		} catch (SQLiteException e) {
			Log.e("albelix", "Erro ao criar/abrir banco clientes: ");
		}
	}

	
	/**
	 * Sets the marked flag on each adapter item, then notifies the adapter so the row checkboxes
	 * redraw; with an empty list only the notify runs.
	 */
	private void marcar(boolean check){
		for (int i = 0; i < this.adapter.getCount(); i++) {
			ListaMensagemBean p = (ListaMensagemBean) this.adapter.getItem(i);
			p.setMarcado(check);
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		marcar(cb.isChecked());
	}
	
	@Override
	public void onBackPressed() {
	    Log.i("albelix","Back key pressed");
	    // Back returns to ListaMenu and finishes this screen instead of only closing it.
	    startActivity(new Intent(this, ListaMenu.class));
	    finish();
	}
	
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
				
		// Ids 0 and 1 are the filter actions; unknown ids return false.
		switch (item.getItemId()) {
		case 0:
			filtroMensagem.show();
			return true;
			
		case 1:
			// Clearing first resets the dialog's fields and copies its values back into this
			// activity, so filtrar queries with the cleared filters.
			limparFiltros();
			filtrar();
			return true;
			
		case EXCLUIR:
			excluirSelecionadas();
			return true;
			
		case android.R.id.home:{
			onBackPressed();
		    return true;
		}
			
		default:
			return false;
		}
	}
	
	
	@Override
	public List<ListaMensagemBean> prepareArrayLits() {
		this.itemList = new ArrayList<ListaMensagemBean>();

		try {
			DB = openOrCreateDatabase("dbl",Context.MODE_PRIVATE, null);
			// The subclass fragment ends with "where ... and ", so the two LIKE conditions
			// complete its WHERE clause; for example a title filter "pedido" binds "%pedido%".
			cursor = DB.rawQuery("select  " + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + retornaParteSql() + " \t\tmensTitulo like ? and " + " \t\tmensTexto like ? "+ "order by mensDtLanc desc",
					new String[] { "%" + this.filtro_titulo + "%", "%" + this.filtro_texto + "%" });
		
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						
						int image = -1;
						// Column 0 is the status code from the subclass: 0 maps to the unread
						// icon, 2 to the not-sent icon, and any other value such as 1 or 3 is
						// stored as-is in the image field.
						switch (cursor.getInt(0)) {
						case 0:
							image = R.drawable.mensagem_nao_lida;
							break;
							
						case 2:
							image = R.drawable.mensagem_nao_enviada;
							break;
						
						default:
							image = cursor.getInt(0);
						}
						
						// Columns 1 to 5 are read by position, so the order of the subclass's
						// select list decides which value fills each bean field; every row starts
						// unmarked.
						AddObjectToList(
								image,
								cursor.getInt(1), 
								cursor.getString(2), 
								cursor.getString(3), 
								cursor.getString(4), 
								cursor.getString(5),
								false);

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (SQLException sqle) {
			Log.e("albelix", "Erro ao buscar os clientes: " + sqle.toString());
		} finally {
			// The database is closed even when the query fails, leaving itemList empty or partly
			// filled.
			if (DB != null) {
				DB.close();
			}
		}
		return itemList;
	}
	
	
	/**
	 * Builds one bean and appends it to itemList; the bean field is left pointing at the last one
	 * added.
	 */
	public void AddObjectToList(int image, int codigo, String titulo,String texto, String data,String status, boolean marcado) {

		this.bean = new ListaMensagemBean();
		bean.setCodigo(codigo);
		bean.setTitulo(titulo);
		bean.setTexto(texto);
		bean.setData(data);
		bean.setImage(image);
		bean.setSta(status);
		bean.setMarcado(marcado);
		this.itemList.add(this.bean);
	}


	@Override
	public void filtrar() {
		
			// A fresh adapter is needed because the old one still holds the previous itemList,
			// which prepareArrayLits has just replaced.
			this.prepareArrayLits();
			
			this.adapter = new ListaMensagemAdapter(this, this.itemList);
			
			lv.setAdapter(this.adapter);
			lv.setFastScrollEnabled(true);
			lv.setOnItemClickListener(this);
			// Unchecks the header box because every reloaded row starts unmarked.
			cb.setChecked(false);
		}

	@Override
	public void limparFiltros() {
		this.filtroMensagem.limparFiltros();
		this.filtro_titulo = this.filtroMensagem.getFiltro_titulo();
		this.filtro_texto = this.filtroMensagem.getFiltro_texto();
	}
	
	protected abstract void excluirSelecionadas();
	
	@Override
	public abstract void onItemClick(AdapterView<?> arg0, View arg1,int position, long id);
	
	/**
	 * Returns the DELETE statement for one message code in the subclass's table.
	 */
	protected abstract String sqlExcluirSelecionadas(final int codigoEmissor);
	
	/**
	 * Must return the select list, FROM and a WHERE ending in "and ", with the status code at
	 * column 0 and the message code at column 1.
	 */
	protected abstract String retornaParteSql();
	
}
