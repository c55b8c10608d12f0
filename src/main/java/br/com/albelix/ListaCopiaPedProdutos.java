/*
 * Lists the items of an existing order and, after confirmation, copies that order into a new one.
 * onCreate reads the copy mode and the source order code, loads the remote order configuration and
 * calls carregarPrecos. carregarPrecos reads the order header and runs a price-list builder, whose
 * callback calls filtrar to fill the list. duplicarPedido writes a new header under the next order
 * number, looks up its row id, and then copies each item whose product still exists, pricing it by
 * the copy mode. The methods share the db and cursor fields, and most of them open the database
 * inside their own try block and close it in finally.
 */
package br.com.albelix;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import br.com.albelix.LibAuxiliares.ClassCriarListaPreco;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.adapters.ListaCopiaPedProdutosAdapter;
import br.com.albelix.beans.ListaCopiaProdutosBean;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.pedido.ListaBaseProduto;
import br.com.albelix.repositorio.RepositorioCliente;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.repositorio.RepositorioPedidoItem;

import java.util.ArrayList;
import java.util.List;

public class ListaCopiaPedProdutos extends ListaBaseProduto<ListaCopiaProdutosBean> implements View.OnClickListener  {

	private ListView lv;
	private SQLiteDatabase db;	
	private List<ListaCopiaProdutosBean> itemList;
	private ListaCopiaProdutosBean bean;
	private ListaCopiaPedProdutosAdapter adapter;
	private Button btDuplicar;
	private Button btCancelar;
	/**
	 * Copy mode from the tipoCopia extra. It is compared with
	 * ListaCopiaPedTabHost.COPIA_MANTEM_PRECO to choose the sold price over the current table
	 * price, and it stays 0 without extras.
	 */
	private int tipoCopia = 0;
	/**
	 * Code of the order being copied, from the codPedido extra; it is 0 when no extras arrive, so
	 * every query then filters on order code 0.
	 */
	private long codPedido = 0;
	/**
	 * Order settings, read once in onCreate and handed to the price-list builder in
	 * carregarPrecos.
	 */
	private ConfiguracaoPedido confPedido;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	    
	    setContentView(R.layout.lista_copia_ped_produtos_main);	
	    	    
    	Intent i = getIntent();
        if (i != null) {
        	Bundle bundle = i.getExtras();
			if (bundle != null) {
				tipoCopia= bundle.getInt("tipoCopia");
				codPedido = bundle.getLong("codPedido");
			
				Log.i("albelix", "tipo copia: " + tipoCopia);
				Log.i("albelix", "cod pedido: " + codPedido);
			}
		}
        
        RepositorioConfiguracaoRemota repConf = new RepositorioConfiguracaoRemota(this);
		// The repository is closed right after this single read, so confPedido is all that is kept
		// from it.
		confPedido = repConf.buscarConf().ConfPedido();
		repConf.fechar();

        // No query uses this handle; carregarPrecos closes it, if it is still open, before opening
        // its own.
        db= openOrCreateDatabase("dbl", MODE_PRIVATE, null);  
        
        
        lv=(ListView) findViewById(R.id.listView1);  
        
        btDuplicar = (Button) findViewById(R.id.btDuplicar);
    	btCancelar = (Button) findViewById(R.id.btCancelar);
        btDuplicar.setOnClickListener(this);
        btCancelar.setOnClickListener(this);
	        
	    // Runs after lv is bound, because its callback calls filtrar, which sets the adapter on
	    // lv.
	    carregarPrecos();
	}
	
	@Override
	public List<ListaCopiaProdutosBean> prepareArrayLits() {
		itemList = new ArrayList<ListaCopiaProdutosBean>();
		
		try {
			db = this.openOrCreateDatabase("dbr", MODE_PRIVATE, null);
			
			StringBuffer query = new StringBuffer();
			
			query.append("select "); 
			query.append("	clipediprocod, ");
			query.append("			clipediprodes, ");
			query.append("			clipediqt, ");
			query.append("			clipedivl as valor_vendido, ");			
			query.append("			pmprovl,  ");			
			query.append("		pmprocod ");
			query.append("from clipedi ");			
			query.append("		left join pm on clipediprocod = pmprocod ");			
			query.append("where clipedipedcod = " + codPedido);
			
			Log.i("albelix", query.toString());
			
			cursor = db.rawQuery(query.toString(), null);
			
			String titulo = "";
			String descricao = "";
			String detalhe = "";
			
			if (cursor!=null) {
				if (cursor.moveToFirst()) {
	                       
					do {
						float pDesc = 0f;
						
						// A positive pmprocod means the product has a pm row. Rows without one
						// keep pDesc at 0 and are marked as not present.
						if (cursor.getInt(cursor.getColumnIndex("pmprocod")) > 0){
							float vlTabela = cursor.getFloat(cursor.getColumnIndex("pmprovl"));
							float vlNegociado = (tipoCopia == ListaCopiaPedTabHost.COPIA_MANTEM_PRECO) 
									? cursor.getFloat(cursor.getColumnIndex("valor_vendido"))
									: cursor.getFloat(cursor.getColumnIndex("pmprovl"));
							// Gives the discount as a positive percent off the table price: a
							// table price of 10.00 and a negotiated price of 9.00 give (9 - 10) /
							// 10 * 100 = -10, which is negated to 10. Outside COPIA_MANTEM_PRECO
							// mode both values are pmprovl, so the discount is 0.
							pDesc = (vlNegociado - vlTabela) / vlTabela * 100.0f;	
							pDesc *= -1;
						}
						
						titulo = cursor.getString(cursor.getColumnIndex("clipediprocod")) +
								" - " + 
								cursor.getString(cursor.getColumnIndex("clipediprodes")) 
								;
						descricao = 
								"[Qtde.:" + cursor.getString(cursor.getColumnIndex("clipediqt")) +"]" + 
								"[Vl. Tab.:" + cursor.getString(cursor.getColumnIndex("pmprovl")) +"]" 
								;
						
						detalhe= (tipoCopia == ListaCopiaPedTabHost.COPIA_MANTEM_PRECO) 
								 ? "[Vl. Negoc.:" + cursor.getString(cursor.getColumnIndex("valor_vendido")) +"]"
								 : "[Vl. Atual.:" + cursor.getString(cursor.getColumnIndex("pmprovl")) +"]";
						detalhe += "[%Desc.:" + Moeda.mascaraDinheiro(pDesc, Moeda.DINHEIRO_REAL) +"]"
								;
						
						// The presence flag uses the same pmprocod test as the discount, so each
						// bean's flag matches whether a discount was computed.
						AddObjectToList(cursor.getInt(cursor.getColumnIndex("pmprocod")) > 0,
										cursor.getInt(cursor.getColumnIndex("clipediprocod")), 
										titulo, 
										descricao, 
										detalhe
										);
					} while (cursor.moveToNext());
					
				}
				
				cursor.close();
			} 
		} catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar: " + e.toString());
        } finally {
        	// Closed in finally, so the dbr handle is released even after an SQLException; the
        	// rows built up to that point are still returned.
        	if (db!=null) db.close();
	    }
		
		return itemList;
	}
	
	/**
	 * Appends one bean to itemList. The bean field is overwritten on each call and keeps only the
	 * last bean.
	 */
	private void AddObjectToList(boolean comPm, int codigo, String titulo, String descricao, String detalhe) {
		bean = new ListaCopiaProdutosBean();
		bean.setCodigo(codigo);
		bean.setTitulo(titulo);
		bean.setDescricao(descricao);
		bean.setDetalhe(detalhe);
		bean.setPresente(comPm);
		itemList.add(bean);
	}
	
	@Override
	public void filtrar(){
		
		// prepareArrayLits refills the itemList field, which the new adapter then wraps; every
		// call replaces the old adapter with a fresh one.
		prepareArrayLits();
		adapter=new ListaCopiaPedProdutosAdapter(this, itemList);
		lv.setAdapter(adapter);
		lv.setFastScrollEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling the superclass, so the back key and every confirmation path
		// that calls this close the screen and return any result set earlier.
		Log.i("albelix", "Back key pressed");
		finish();
	}
	
	private void carregarPrecos() {
		
		try {
			// Releases the handle opened in onCreate before reopening dbl, so this method holds
			// only one handle.
			if (db != null && db.isOpen()) db.close();
			db = this.openOrCreateDatabase("dbl", MODE_PRIVATE, null);
			
			StringBuffer query = new StringBuffer();
			
			query.append("select "); 
			query.append("	clipedclicod,");
			query.append("			clipedfilcod,");
			query.append("			clipedplpgcod,");
			query.append("			clipedcobcod ");
			query.append("from cliped ");			
			query.append("where clipedcod = " + codPedido);
			
			Log.i("albelix", query.toString());
			
			cursor = db.rawQuery(query.toString(), null);
						
			if (cursor!=null) {
				if (cursor.moveToFirst()) {
	                       
					// The client, branch, payment plan and charging codes of the source order; the
					// price list is built for that same combination.
					int clicod = cursor.getInt(cursor.getColumnIndex("clipedclicod"));
					int filcod = cursor.getInt(cursor.getColumnIndex("clipedfilcod"));
					int plpgcod = cursor.getInt(cursor.getColumnIndex("clipedplpgcod"));
					int cobcod = cursor.getInt(cursor.getColumnIndex("clipedcobcod"));		
					
					RepositorioCliente repCli = new RepositorioCliente(this.db);
					// The int code is converted to long through a String for the lookup, and the
					// client's IEValida flag is then passed to the price-list builder.
					Cliente cli = repCli.buscarCliente(Long.parseLong(String.valueOf(clicod)));
					
					// Freight is fixed to CIF. The executar override is the hook that reloads the
					// list through filtrar once the builder invokes it.
					ClassCriarListaPreco classCriarListaPreco = new ClassCriarListaPreco (this, codPedido, clicod, filcod, plpgcod, 
							cobcod, TipoFrete.CIF, 0, confPedido, cli.IEValida()) {
						@Override
						public void executar() {
							ListaCopiaPedProdutos.this.filtrar();	
						}
					};		
					// If no header row matches codPedido, the builder is never created, so filtrar
					// is not called and the list stays empty.
					classCriarListaPreco.execute("");
					
				}
				
				cursor.close();
			} 
		} catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar: " + e.toString());
        } finally {
        	if (db!=null) db.close();
	    }
	}
	
	/**
	 * Reads the source header with its descriptive joins, saves it as a new pending order, and
	 * then copies its items under the new order's row id. It runs only from the confirmation
	 * dialog in onClick.
	 */
	private void duplicarPedido() {
		
		try {
			db = this.openOrCreateDatabase("dbl", MODE_PRIVATE, null);
			StringBuffer query = new StringBuffer();
			
			query.append("select ");
			// The new order number is one more than the highest confnumped in conf and is computed
			// in the same query as the header: with confnumped at 120, the copy gets 121.
			query.append("(select max(confnumped) from conf)+1 as codigo, ");
			query.append("		clipedclicod,clipedclides,clifantasia,clicnpjcpf, ");
			query.append("		clipedfilcod,fildes, ");
			query.append("		clipedtvcod,tvdes, ");
			query.append("		clipedplpgcod,plpgdes, ");
			query.append("		clipedcobcod,cobdes,cobtipo, "); 
			query.append("		clipedindice,  ") ; 
			query.append("	datetime(current_timestamp, 'localtime') as dtlan ") ;
			query.append("from cliped "); 
			query.append("		left join cliente on clicod = clipedclicod ");
			query.append("		left join filial on filcod = clipedfilcod ");
			query.append("		left join tv on tvcod = clipedtvcod ");
			query.append("		left join plpg on plpgcod = clipedplpgcod ");
			query.append("		left join cob on cobcod = clipedcobcod ");
			query.append("						and cobclicod = clipedclicod ");
			query.append("where clipedcod  = " + codPedido);
			
			Log.i("albelix", query.toString());
			
			cursor = db.rawQuery(query.toString(), null);
			long l_id_pedido = 0;
			int codPedidoNovo = 0;
			
			if (cursor!=null) {
				if (cursor.moveToFirst()) {
					Pedido pedido = new Pedido();
                	pedido.setCodigo( cursor.getInt(cursor.getColumnIndex("codigo")) ); 
                	l_id_pedido = pedido.Codigo();
                	// reserva o novo número de pedido na configuração
                	if (pedido.Id() == 0){
                		// Writes the number back to conf so the next new order counts on from it:
                		// once 121 is reserved, the next copy computes 122.
                		db.execSQL("update conf set confnumped=" + pedido.Codigo());
                	}
                	pedido.setStatus(StatusPedido.PENDENTE);
                	
                	// The launch date is the query's local current time, not the source order's
                	// date.
                	pedido.setDataLancamento(cursor.getString(cursor.getColumnIndex("dtlan")));
                	Log.i("albelix", "dtlan");
                	
                	pedido.Cliente().setCodigo(cursor.getInt(cursor.getColumnIndex("clipedclicod")));
                	// Keeps the client code in the inherited clicod field.
                	clicod = (int)pedido.Cliente().Codigo();
                	pedido.Cliente().setRazao(cursor.getString(cursor.getColumnIndex("clipedclides")));
                	Log.i("albelix", "clicod");
                	pedido.Cliente().setFantasia(cursor.getString(cursor.getColumnIndex("clifantasia")));
                	pedido.Cliente().setCnpjcpf(cursor.getString(cursor.getColumnIndex("clicnpjcpf")));
                	Log.i("albelix", "fantasia");
                	
                	pedido.Filial().setCodigo(cursor.getInt(cursor.getColumnIndex("clipedfilcod")));
                	pedido.Filial().setDescricao(cursor.getString(cursor.getColumnIndex("fildes")));
                	Log.i("albelix", "filial");
                	
                	pedido.TipoVenda().setCodigo(cursor.getInt(cursor.getColumnIndex("clipedtvcod")));
                	pedido.TipoVenda().setDescricao(cursor.getString(cursor.getColumnIndex("tvdes")));
                	Log.i("albelix", "tv");
                	
                	pedido.PlanoPagamento().setCodigo(cursor.getInt(cursor.getColumnIndex("clipedplpgcod")));
                	pedido.PlanoPagamento().setDescricao(cursor.getString(cursor.getColumnIndex("plpgdes")));
                	Log.i("albelix", "plpg");
                	
                	pedido.Cobranca().setCodigo(cursor.getInt(cursor.getColumnIndex("clipedcobcod")));
                	pedido.Cobranca().setDescricao(cursor.getString(cursor.getColumnIndex("cobdes")));
                	Log.i("albelix", "cob");
                	pedido.Cobranca().setSigla(cursor.getString(cursor.getColumnIndex("cobtipo")));
                	Log.i("albelix", "cobtipo");
                	
                	pedido.setIndice(cursor.getFloat(cursor.getColumnIndex("clipedindice")));
                	Log.i("albelix", "indice");
                	
                	// Saves through the same handle before that handle is closed for the id
                	// lookup.
                	new RepositorioPedido(this.db).salvar(pedido);
	                
	                cursor.close();
	                db.close();
	                // obterIdPedPeloPedCod opens its own handle and assigns db and cursor, which
	                // is why both are closed just before this call. The items point to the
	                // returned _id, not to the order number.
	                codPedidoNovo = obterIdPedPeloPedCod(pedido.Codigo());
	            }
			
				cursor.close();
			} 
			
			db.close();
			
			// Reopens dbl for the item read, because the earlier handles were closed or replaced.
			db= openOrCreateDatabase("dbl", MODE_PRIVATE, null);
			
			query = new StringBuffer();
			
			query.append("select "); 
			query.append("	clipediprocod, clipediprodes, clipediqt, ");
			query.append("			clipedivl as valor_vendido," );
			query.append("pmprovl,pmprocod ,progrupo1cod");
			query.append("			,progrupo2cod,proprocorcod,proref,prodes,proemb,pmdesc");
			query.append("			,pmaum,prodivunit,promarca,pmpromcod,proncm,procodbar,");
			query.append("			pmstproperc,procod ");
			query.append("from clipedi ");			
			query.append("		left join pm on clipediprocod = pmprocod ");		
			query.append("		left join produto on procod = pmprocod " );
			query.append("		left join progrupo1 on progrupo1cod=grupo1cod ");
			query.append("		left join progrupo2 on progrupo2cod=grupo2cod ");
			query.append("where clipedipedcod =  " + codPedido);
			// The filter on procod drops items whose product row no longer exists, so the copy can
			// have fewer items than the source order.
			query.append(" and procod > 0 ");
		
			Log.i("albelix", query.toString());
			
			cursor = db.rawQuery(query.toString(), null);
			
			RepositorioPedidoItem rep = new RepositorioPedidoItem(this.db);
			PedidoItem pedidoItem;
			
			if (cursor!=null) {
				if (cursor.moveToFirst()) {
	                       
					do {	                
						int idpedido = codPedidoNovo;
						float pDesc = 0.0f;
						float vlTabela = cursor.getFloat(cursor.getColumnIndex("pmprovl"));
						// Uses the same pricing rule as the list: the sold price is kept only in
						// COPIA_MANTEM_PRECO mode. Otherwise the current pm price is used and the
						// discount is 0.
						float vlNegociado = (tipoCopia == ListaCopiaPedTabHost.COPIA_MANTEM_PRECO) 
											? cursor.getFloat(cursor.getColumnIndex("valor_vendido"))
											: cursor.getFloat(cursor.getColumnIndex("pmprovl"));
						pDesc = (vlNegociado - vlTabela) / vlTabela * 100.0f;	
						pDesc *= -1;						
						
						int qtde = cursor.getInt(cursor.getColumnIndex("clipediqt"));
						Log.i("albelix", "novo pedi");
						pedidoItem =  new PedidoItem();
						// Links the item to the new order's _id found earlier; that id is 0 if the
						// lookup matched no row.
						pedidoItem.setCodigoPedido(idpedido);
						pedidoItem.setCodigoProduto(cursor.getInt(cursor.getColumnIndex("procod")));
						Log.i("albelix", "produto");
						pedidoItem.setCodigoGrupo1(cursor.getInt(cursor.getColumnIndex("progrupo1cod")));
						pedidoItem.setCodigoGrupo2(cursor.getInt(cursor.getColumnIndex("progrupo2cod")));
						pedidoItem.setCodigoCor(cursor.getInt(cursor.getColumnIndex("proprocorcod")));
						Log.i("albelix", "cores");
						pedidoItem.setReferencia(cursor.getString(cursor.getColumnIndex("proref")));
						pedidoItem.setDescricao(cursor.getString(cursor.getColumnIndex("prodes")));
						pedidoItem.setEmbalagem(cursor.getString(cursor.getColumnIndex("proemb")));
						Log.i("albelix", "embalagem");
						pedidoItem.setDescontoPermitido(cursor.getFloat(cursor.getColumnIndex("pmdesc")));
						pedidoItem.setAumentoPermitido(cursor.getFloat(cursor.getColumnIndex("pmaum")));
						pedidoItem.setDivisorUnitario(cursor.getInt(cursor.getColumnIndex("prodivunit")));
						Log.i("albelix", "desconto");
						pedidoItem.setValor(vlNegociado);
						pedidoItem.setQuantidade(qtde);
						pedidoItem.setValorTabela(vlTabela);
						pedidoItem.setPercDesconto(pDesc);
						pedidoItem.setMarca(cursor.getString(cursor.getColumnIndex("promarca")));
						pedidoItem.setCodigoPromocao(cursor.getInt(cursor.getColumnIndex("pmpromcod")));
						Log.i("albelix", "prom");
						pedidoItem.setNcm(cursor.getString(cursor.getColumnIndex("proncm")));
						pedidoItem.setCodigoDeBarras(cursor.getString(cursor.getColumnIndex("procodbar")));
						pedidoItem.setPercST(cursor.getFloat(cursor.getColumnIndex("pmstproperc")));
						Log.i("albelix", "valor");
																
						// rep writes through the db handle opened for this item read.
						rep.salvar(pedidoItem);
						Log.i("albelix", "salvou");
						
					} while (cursor.moveToNext());
					
					// The success result and the message are reached only when at least one item
					// can be copied. With none, the header is still saved, but the screen stays
					// open and no result is set.
					setResult(ListaCopiaPedTabHost.PEDIDO_DUPLICADO_COM_SUCESSO);
					
					// The message shows the order number, since l_id_pedido holds pedido.Codigo(),
					// not the row id used for the items.
					final long l_cod_pedido_duplicado = l_id_pedido;
					
					new Mensagem() {
						@Override
						public void onClickOK(DialogInterface dialog, int which) {
							Log.i("albelix", "Back key pressed");
							// Returns through onBackPressed, which finishes the screen with the
							// result set above.
							ListaCopiaPedProdutos.this.onBackPressed();
						}
					}.show(this, "Duplicar Pedido", "Com base no pedido: " + codPedido + " \n foi gerado um novo pedido: " + l_cod_pedido_duplicado, R.drawable.ic_info, true, false);
				}
	                	
				cursor.close();
			} 
		} catch (Exception e) {
            Log.e("albelix", "Erro ao buscar: " + e.toString());
        } finally {
        	if (db!=null) db.close();
	    }
	}

	@Override
	public void onClick(View v) {
		// Both buttons ask for confirmation first; the action runs only from the dialog's OK
		// callback.
		if (v == btDuplicar) {

			new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int which) {
					ListaCopiaPedProdutos.this.duplicarPedido();
				}
			}.show(this, "Duplicar Pedido", "Tem certeza que deseja duplicar esse pedido?", R.drawable.ic_menu_histped, true, true);
		}

		if (v == btCancelar) {
			new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int which) {
					ListaCopiaPedProdutos.this.onBackPressed();
				}
			}.show(this, "Sair", "Tem certeza que deseja sair?", R.drawable.ic_delete, true, true);
		}
	}
	
	/**
	 * Looks up the ped row id for an order number. With several matches the last row read wins,
	 * and with no match or a SQLiteException it returns 0.
	 */
	private int obterIdPedPeloPedCod (int pedCod){
		int id = 0;
		try {
			db = openOrCreateDatabase("dbl", MODE_PRIVATE, null);

			// Assigns the shared cursor field, replacing whatever cursor the caller held.
			cursor = db.rawQuery("select _id from ped where pedcod= " + pedCod, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						id = cursor.getInt(cursor.getColumnIndex("_id"));
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		} catch (SQLiteException se) {
			Log.e("albelix", "Erro ao criar/abrir banco: ");
		} finally {
			if (db != null)
				db.close();
		}

		return id;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
