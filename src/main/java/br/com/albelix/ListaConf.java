/*
 * Lists eight configuration rows read from the local "dbl" database and lets the user edit them,
 * saving edits back through RepositorioConf. onCreate must build itemList with prepareArrayLits
 * before handing it to the adapter, and the item_lista_* constants are row positions in that list.
 * The field bean links a click to its dialog: onItemClick sets it to the clicked row, and the
 * dialog callbacks write the new text into that same bean. Text editors then call salvar, which
 * reads five rows back from the adapter and stores them in one Conf.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.LibAuxiliares.Config;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.adapters.ListaConfAdapter;
import br.com.albelix.beans.ListaConfBean;
import br.com.albelix.visual.EntradaValor;
import br.com.albelix.visual.EntradaValorSenha;

import java.util.ArrayList;

public class ListaConf extends Activity implements AdapterView.OnItemClickListener {

	protected SQLiteDatabase db = null;	
	private Cursor cursor = null;
	ListaConfAdapter adapter;
	private ArrayList<Object> itemList;
	/**
	 * Static, so it is replaced on each onCreate and closed in onDestroy.
	 */
	public static RepositorioConf repositorio;
	public static final int VOLTAR = 0;
	ListView lv;
	private ListaConfBean bean;

	/** item */
	static final int item_lista_rcacod		= 0; 
	/**
	 * These constants are positions in itemList and match the query's ordem column minus one, so
	 * ordem 1 is position 0 and ordem 8 is position 7.
	 */
	static final int item_lista_rcanome 	= 1;
	static final int item_lista_conE 		= 2;
	static final int item_lista_conI 	 	= 3;
	static final int item_lista_url 		= 4;
	static final int item_lista_numped 		= 5; 
	static final int item_lista_senha 		= 6;
	static final int item_lista_sqlite 		= 7;
	static final int RESULT_SALVAR		 	= RESULT_FIRST_USER;		

	/** dialogs de conexao externa e interna */
	
	ConfiguracaoConexao conExterna;
	ConfiguracaoConexao conInterna;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.lista_conf_main);
		repositorio = new RepositorioConf(this);
		prepareArrayLits();
		lv = (ListView) findViewById(R.conf.listView1);
		adapter = new ListaConfAdapter(this, itemList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
        conExterna = new ConfiguracaoConexao(this,ConfiguracaoConexao.CONEXAO_EXTERNA) {					
			@Override
			public void onClickFiltroPositive(String ip, String portaEnv, String portaAtu) {
				bean.setDescricao(ip+" - "+portaEnv+" - "+portaAtu);
				adapter.notifyDataSetChanged();	
			}
		};
	    conInterna = new ConfiguracaoConexao(this,ConfiguracaoConexao.CONEXAO_INTERNA) {					
			@Override
			public void onClickFiltroPositive(String ip, String portaEnv, String portaAtu) {
				bean.setDescricao(ip+" - "+portaEnv+" - "+portaAtu);
				adapter.notifyDataSetChanged();	
			}
		};
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, VOLTAR, 0, "Voltar")
				.setIcon(R.drawable.ic_voltar);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case VOLTAR:
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The SQLite version row at position 7 ignores clicks; every other row sets bean before
		// any dialog opens, because the callbacks write into it.
		if(position!=item_lista_sqlite){
			bean = (ListaConfBean) adapter.getItem(position);
			boolean somenteNumero = false;
			// Only the code and order number rows restrict input to numbers.
			switch (position) {
			case item_lista_rcacod:
			case item_lista_numped:
				somenteNumero = true;
				break;
			}
			// o codigo do RCA so pode ser alterado com a senha, se houver uma
			if(position==item_lista_rcacod){
				// With an empty stored password the prompt is skipped and the editor opens
				// directly.
				// buscarDados rereads the password: Atualizar may have brought new server data.
				if (Config.buscarDados(this).conf_fv_senha.length() > 0) {
					new EntradaValorSenha(this,"Digite a senha",
							"Digite a senha", "", false, true) {
						@Override
						public boolean onClick(String valorInserido) {
							boolean retorno = true;
							// The comparison ignores case, so a stored password "Abc" also accepts
							// "ABC"; a wrong entry shows an error message and returns false.
							if (valorInserido.equalsIgnoreCase(Config.get(ListaConf.this).conf_fv_senha)) {
								entrarComValor(bean.getTitulo(), bean.getDetalhe(), bean.getDescricao(), true);
							} else {							
								new Mensagem() {}.show(ListaConf.this, "Erro",
										"Senha incorreta.", R.drawable.ic_delete);
								retorno = false;
							}
							return retorno;
						}
					};
				} else
					entrarComValor(bean.getTitulo(), bean.getDetalhe(), bean.getDescricao(), somenteNumero);
			}else{
				if(position==item_lista_conE)
					conExterna.show();
				else if(position==item_lista_conI)
					conInterna.show();
				else
					entrarComValor(bean.getTitulo(), bean.getDetalhe(), bean.getDescricao(), somenteNumero);
			}
		}
			
	}

	public void entrarComValor(String titulo, String detalhe, String descricao, boolean somenteNumero){
		new EntradaValor(this, titulo, detalhe, descricao, somenteNumero) {
			@Override
			public boolean onClick(DialogInterface dialog, int whichButton, String valorInserido) {
				// Every space is removed, not only the ends, so "A B" is saved as "AB"; salvar
				// then persists all five editable rows, not only the one just edited.
				String s = valorInserido.trim().replaceAll(" ","");
				bean.setDescricao(s);
				adapter.notifyDataSetChanged();	
				salvar();
				return true;
			}
		};
	}
	/**
	 * Opens the database and runs one query that yields one row per setting. Each row becomes a
	 * ListaConfBean through AddObjectToList, and the database is closed even when the query fails.
	 * On SQLiteException the list keeps whatever rows were added before the error.
	 */
	public void prepareArrayLits() {
		itemList = new ArrayList<Object>();
		try {
			db = this.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);			
			// Each branch selects from (select 1) left-joined to conf, so a row is produced even
			// when conf is empty, and coalesce supplies the default text. In the connection rows
			// one null part makes the whole || concatenation null, so "Não informado" appears
			// unless the ip and both ports are all set.
			String sql = "select 1 as ordem, 'Código do RCA' as titulo, 'Informe o Código do RCA' as detalhe, coalesce(confrcacod,0) as descricao, 1 as tipolinha from (select 1) left join ( select confrcacod from conf ) as conf on 1=1 union select 2 as ordem, 'Nome do RCA' as titulo, 'Informe o Nome do RCA' as detalhe, coalesce(confrcanome,'Não informado') as descricao, 1 as tipolinha from (select 1) left join ( select confrcanome from conf ) as conf on 1=1 union select 3 as ordem, 'Conexão Externa' as titulo, 'Informe o IP de Conexão Externa' as detalhe,  coalesce(confipped||' - '||confportaped||' - '||confportaatualiz,'Não informado') as descricao, 1 as tipolinha from (select 1) left join ( select confipped,confportaped,confportaatualiz from conf ) as conf on 1=1 union select 4 as ordem, 'Conexão Interna' as titulo, 'Informe o IP de Conexão Interna' as detalhe,  coalesce(confipped2||' - '||confportaped2||' - '||confportaatualiz2,'Não informado') as descricao, 1 as tipolinha from (select 1) left join ( select confipped2,confportaped2,confportaatualiz2 from conf ) as conf on 1=1 union select 5 as ordem, 'Url' as titulo, 'Informe a URL de Conexão' as detalhe, coalesce(confurlatualiz,'Não informado') as descricao, 1 as tipolinha from (select 1) left join ( select confurlatualiz from conf ) as conf on 1=1 union select 6 as ordem, 'Número Pedido' as titulo, '' as detalhe, coalesce(confnumped,'Não informado') as descricao, 1 as tipolinha from (select 1) left join ( select confnumped from conf ) as conf on 1=1 union select 7 as ordem, 'Senha de Atualização' as titulo, '' as detalhe, coalesce(confsenhaatualiz,'') as descricao, 1 as tipolinha from (select 1) left join ( select confsenhaatualiz from conf ) as conf on 1=1 union select 8 as ordem, 'Versão SQLite' as titulo, 'Informe a Versão do SQLite' as detalhe, sqlite_version() as descricao, 1 as tipolinha from (select 1) ";
			Log.i("albelix", sql);
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int tp;
					do {
						// Every branch of the query sets tipolinha to 1, so each row gets the
						// ic_edit icon.
						tp = cursor.getInt(cursor.getColumnIndex("tipolinha"));
						switch (tp) {
						case 1:
							tp = R.drawable.ic_edit;
							break;
						case 2:
							tp = R.drawable.ic_edit;
							break;
						case 3:
							tp = R.drawable.ic_editlongo;
							break;
							default:
								tp = R.drawable.ic_bloq;
						}
						AddObjectToList(tp, cursor.getString(cursor
								.getColumnIndex("titulo")), cursor
								.getString(cursor.getColumnIndex("detalhe")),
								cursor.getString(cursor
										.getColumnIndex("descricao")));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (SQLiteException e) {
			Log.e("albelix", "Erro ao executar sql cabeçalho: " + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * Besides adding the row, leaves bean pointing at the last row added.
	 */
	public void AddObjectToList(int image, String titulo, String detalhe, String descricao) {	
		bean = new ListaConfBean();
		bean.setTitulo(titulo);
		bean.setDetalhe(detalhe);
		bean.setDescricao(descricao);
		bean.setImage(image);
		itemList.add(bean);
	}

	/**
	 * Loads the stored Conf and overwrites code, name, URL, order number and password from the
	 * current row texts, then saves it; the connection rows are not copied here. After the call,
	 * bean points at the password row.
	 */
	public void salvar() {
		db = this.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
		Conf conf = repositorio.buscarConf();
		bean = (ListaConfBean) adapter.getItem(item_lista_rcacod);
		// Code and order number are parsed as ints; a description that is not a number keeps the
		// stored value. Both rows are edited with the numeric-only flag.
		conf.confrcacod = lerInteiro(bean.getDescricao(), (int) conf.confrcacod);
		bean = (ListaConfBean) adapter.getItem(item_lista_rcanome);
		conf.confrcanome = bean.getDescricao();		
		bean = (ListaConfBean) adapter.getItem(item_lista_url);
		conf.confurlatualiz = bean.getDescricao();		
		bean = (ListaConfBean) adapter.getItem(item_lista_numped);
		conf.confnumped = lerInteiro(bean.getDescricao(), conf.confnumped);
		bean = (ListaConfBean) adapter.getItem(item_lista_senha);
		conf.confsenhaatualiz = bean.getDescricao();	
		salvarConf(conf);
		db.close();	
	}	
	/**
	 * Returns atual when texto is not a plain int, for example "12a", "" or "3000000000", which is
	 * beyond int range.
	 */
	private static int lerInteiro(String texto, int atual) {
		try {
			return Integer.parseInt(texto);
		} catch (NumberFormatException e) {
			return atual;
		}
	}
	protected long salvarConf(Conf conf) {
		return repositorio.salvar(conf);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		repositorio.fechar();	
	}
}
