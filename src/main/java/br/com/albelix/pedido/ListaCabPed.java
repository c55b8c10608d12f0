/*
 * Lets the user create or edit a sales order header shown as a fixed list of rows from
 * ListaCabPedAdapter, each row a ListaCabPedBean reached by position through the private getters
 * near the end. onCreate resolves the client from the extras and, for a new order, fills default
 * filial, tipo de venda, plano and cobrança. Item clicks route each row to a selection list, an
 * input dialog, a date picker or another screen, and the chosen value is written back into the row
 * held in the shared field bean. On an order that already has items, changes to filial, plano,
 * cobrança or frete go through TrataPromocaoCabecalho before the row is updated. Both forward
 * exits validate with CabecalhoValido, build and store a Pedido from the rows in salvar, and then
 * open either the item catalog or the negotiated-parcel screen.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.albelix.LibAuxiliares.Conexao;
import br.com.albelix.LibAuxiliares.DateUtil;
import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.SeletorData;
import br.com.albelix.LibAuxiliares.TrataPromocaoCabecalho;
import br.com.albelix.LibAuxiliares.VigiaPreco;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaCabPedAdapter;
import br.com.albelix.beans.Cob;
import br.com.albelix.beans.Filial;
import br.com.albelix.beans.JBaseBean;
import br.com.albelix.beans.ListaCabPedBean;
import br.com.albelix.beans.PlPg;
import br.com.albelix.beans.TV;
import br.com.albelix.cliente.ListaClienteTabHost;
import br.com.albelix.modelos.EnderecoEntrega;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.PlanoPagamento;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.modelos.pedido.Cliente;
import br.com.albelix.modelos.pedido.Cobranca;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoParcelaPlanoNegociado;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.modelos.pedido.TipoDoTipoVenda;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.modelos.pedido.TipoVenda;
import br.com.albelix.pedido.enderecoentrega.ListaBuscaEnderecoEntrega;
import br.com.albelix.visual.buscaRapida.ListaBaseBusca;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioEnderecoEntrega;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.repositorio.RepositorioPedidoParcelaPlanoNegociado;
import br.com.albelix.repositorio.RepositorioPlanoPagamento;
import br.com.albelix.repositorio.RepositorioTipoVenda;
import br.com.albelix.servicos.ServicoCRUDPedido;
import br.com.albelix.servicos.ServicoCRUDPlpg;
import br.com.albelix.visual.EntradaValorClassificacao;
import br.com.albelix.visual.EntradaValorCustom;
import br.com.albelix.visual.EntradaValorMemo;
import br.com.albelix.visual.EntradaValorPercentual;
import br.com.albelix.visual.ListaCabPedListaSelecaoCob;
import br.com.albelix.visual.ListaCabPedListaSelecaoFilial;
import br.com.albelix.visual.ListaCabPedListaSelecaoPlPg;
import br.com.albelix.visual.ListaCabPedListaSelecaoTV;
import br.com.albelix.visual.ListaMenu;
import br.com.albelix.visual.ListaSelecaoString;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles taps and long presses on its own header rows. The adapter's row order is fixed, so the
 * onItemClick cases, the position getters and salvar must all agree on which index holds which
 * field.
 */
public class ListaCabPed extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final static int  REQUESTCODE_SELECIONAR_ENDERECO_ENTREGA = 1;
	private static final int REQUESTCODE_SELECIONAR_CLIENTE = 2;
	/**
	 * Values received in the "estado" extra; with ESTADO_INSERINDO the back dialog also offers to
	 * delete the order.
	 */
	public static final int ESTADO_INSERINDO = 0;
	public static final int ESTADO_ALTERANDO = 1;
	/**
	 * ITEMPED is the id of the "Produtos" item added in onCreateOptionsMenu; CANCELARPED (0) is
	 * matched in onMenuItemSelected.
	 */
	private static final int ITEMPED = Menu.FIRST;
	private static final int CANCELARPED = 0;
	private ListView lv;
	private ListaCabPedAdapter adapter;
	/**
	 * Row currently being edited. onItemClick stores the tapped row here before opening a list or
	 * dialog, and those callbacks write into it. onCreate, salvar and onActivityResult also
	 * reassign it, so any new path that opens a selector must set it first.
	 */
	private ListaCabPedBean bean;
	private SQLiteDatabase db = null;
	/**
	 * Cursor shared by setPadrao, salvar and obterIdPedPeloPedCod; each of them closes it before
	 * leaving, and salvar's catch closes it if a step failed mid-read.
	 */
	private Cursor cursor = null;
	private ListaCabPedListaSelecaoFilial listaFilial;		
	private ListaCabPedListaSelecaoTV listaTipoVenda;		
	private ListaCabPedListaSelecaoPlPg listaPlanoPagamento;
	private ListaCabPedListaSelecaoCob listaCobranca;
	private ListaSelecaoString listaTipoFrete;
	private RepositorioPedido repositorio;
	private ServicoCRUDPedido servicoPedido;
	private ServicoCRUDPlpg servicoPlpg;
	private RepositorioEnderecoEntrega repositorioEnderecoEntrega;
	private RepositorioTipoVenda repositorioTipoVenda;
	/**
	 * Compared with "clidet" when the order is deleted, to choose between returning to the client
	 * screen or to the main menu.
	 */
	private String form_anterior = "";
	private String clicnpjcpf = "";
	private int clicod = 0;
	private int _idped = 0;
	/**
	 * Set to false at the start of salvar and to true only after salvarPedido returns; callers
	 * read it to decide whether to leave the screen.
	 */
	private boolean salvo = false;
	/**
	 * Static, so its value is shared by every instance and survives between launches; when the
	 * intent has no extras the previous value stays in force.
	 */
	private static int estado = 0;
	private ModeloCliente cliente; 
	/**
	 * Remote configuration loaded once in onCreate; it supplies the observation limit, the
	 * previsão and reference-order rules, and the ConfPedido passed to TrataPromocaoCabecalho.
	 */
	private ConfiguracaoRemota confRemota;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_cabped_main);
		// Connection opened here and closed in onDestroy; the repositories built below receive it
		// and share it.
		db = openOrCreateDatabase("dbl", 0, null);      
		RepositorioConfiguracaoRemota repositorioConf = new RepositorioConfiguracaoRemota(this);		
		confRemota = repositorioConf.buscarConf();		
		repositorio = new RepositorioPedido(db);
		servicoPedido = new ServicoCRUDPedido(this);
		servicoPlpg = new ServicoCRUDPlpg(this);
		repositorioTipoVenda = new RepositorioTipoVenda(db);
		repositorioEnderecoEntrega = new RepositorioEnderecoEntrega(db);
		// The extras must carry clicnpjcpf and clicod: cliente is resolved from them and then used
		// without a null check when the adapter is built.
		Intent intent = getIntent();
		if (intent != null) {
		      Bundle params = intent.getExtras();
		      if (params != null) {
		    	  form_anterior = params.getString("form_anterior");
		    	  _idped = params.getInt("_idped");
		    	  clicnpjcpf = params.getString("clicnpjcpf");
		    	  clicod = params.getInt("clicod");
		    	  cliente = ModeloCliente.buscarByCNPJeCod(this, clicnpjcpf, clicod);
		    	  Log.i("albelix","Código Cliente em ListaCabPed: " + cliente.getId());
		    	  Log.i("albelix","Código Pedido em ListaCabPed: " + _idped);
	    		  estado = params.getInt("estado");
		      }
		}
		lv = (ListView) findViewById(R.id.listView1);
		// The rows are built by servicoPedido.getListaCabPed for this order id and client; from
		// here on every field is read from and written to these row objects.
		adapter = new ListaCabPedAdapter(this, servicoPedido.getListaCabPed(_idped,cliente.getId(),cliente.getRazao()));
 		lv.setAdapter(adapter);
 		lv.setOnItemClickListener(this);
 		lv.setOnItemLongClickListener(this);
 		// prazo máximo vazio equivale a 0
 		final int pzmax = cliente.getPzmax().trim().length() > 0 ? Integer.parseInt(cliente.getPzmax().trim()) : 0;
 		// An _idped of 0 means a new order, so defaults are chosen; for an existing order the rows
 		// already hold saved values and only the visibility of the negotiated-parcel row is set.
 		if(_idped == 0){
 			//insert
 			setPadrao("select filcod,fildes from filial join cliloc on clilocfilcod = filcod  where clilocclicod = " + getCliente().getCodigo() + " order by filpadrao desc,filcod limit 1",this.getFilial());
 			setPadrao("select tvcod,tvdes from tv where tvpadrao = 'S' order by tvcod limit 1",this.getTipoVenda());
 			// The default plan is bounded by pzmax; when none is returned, the plano, negotiated
 			// and cobrança rows stay as the adapter built them.
 			PlPg plpgPadrao = servicoPedido.getPlanoPadrao(pzmax,cliente.getId(),cliente.getCli_plano_pagamento());
 	 		if(plpgPadrao != null ){
 				setPlanoPagamentoPadrao(plpgPadrao);	 				
				tratarVisibilidadeParcelasDoPlano(plpgPadrao.isNegociado());
 				// The default cobrança depends on the plan's pzmedio, so it is looked up only
 				// after the plano row is set. It is skipped when no plan is found for this client.
 				PlPg plPg = servicoPlpg.buscarPorCliente(getPlanoPagamento().getCodigo(), cliente.getId());
 				if(plPg != null){
 					Cob cobPadrao = servicoPedido.getCobrancaPadrao(cliente.getId(), plPg.getPzmedio());
 	 				setCobrancaPadrao(cobPadrao);	 					
 				}
 	 		}
 		  }else{
 			  
 			  // bean points at the plano row until the first tap reassigns it.
 			  bean = getPlanoPagamento();
 			
 			  // The plan is looked up by the clicod from the extras, the plan code on the row and
 			  // pzmax; when it is not found, the negotiated-parcel row is hidden.
 			  PlanoPagamento plano = new RepositorioPlanoPagamento(db)
 			    .buscarPorId(clicod, bean.getCodigo(), Integer.valueOf(pzmax));
 			
 			  if(plano != null){
 				tratarVisibilidadeParcelasDoPlano(plano.Negociado());
 			  }else{
 				  tratarVisibilidadeParcelasDoPlano(false);
 			  }
 			
 		  }
 		
 		 // Runs for both new and existing orders, after the tipo de venda row has its final value,
 		 // because the reference row's visibility depends on it.
 		 trataVisibilidadeEnderecoReferencia();
 		
 		// Filial selector: the options are the client's filiais, and the current row code is
 		// preselected.
 		listaFilial = new ListaCabPedListaSelecaoFilial(this) {				
			@Override
			protected List<Filial> carregarArrayList() {
				return servicoPedido.getListaFilial(cliente.getId());
			}
			
			@Override
			public int getCodItemPreSelecionado() {								
				return getFilial().getCodigo();
			}
			
			@Override
			public void onClick(DialogInterface dialog, int which, final Filial filial) {
				// The item count decides the path. With items, the change goes through the
				// promotion check; without items, the row is updated at once.
				if(RepositorioPedido.getCountItensNoPedidos(ListaCabPed.this,_idped) > 0){		
					Log.e("albelix","Pedido '"+_idped+"'possui itens ");
					// The row is changed only inside acao(), which is handed to
					// TrataPromocaoCabecalho to call. The new filial is passed in, while plano,
					// cobrança and frete come from the current rows.
					new  TrataPromocaoCabecalho(listaFilial,ListaCabPed.this,_idped,getCliente().getCodigo(),getPlanoPagamento().getCodigo(),filial.getCodigo(),getCobranca().getCodigo(),TipoFrete.fromValor(getTipoFrete().getDescricao()),confRemota.ConfPedido(),cliente.IEValida()) {
						
						@Override
						public void acao() {	
										
							// bean is the filial row stored by onItemClick case 3 when this list
							// was opened.
							bean.setCodigo(filial.getCodigo());
							bean.setDescricao(filial.getDescricao());						
							bean.setImage(R.drawable.ic_spinner_checked);							
							adapter.notifyDataSetChanged();		
							
							VigiaPreco.setpraRefazer();																				
						}
					};	
										
				}else{		
					Log.i("albelix","Pedido '"+_idped+"' nao possui itens ");		
					bean.setCodigo(filial.getCodigo());
					bean.setDescricao(filial.getDescricao());
					bean.setImage(R.drawable.ic_spinner_checked);
					adapter.notifyDataSetChanged();	
					
					VigiaPreco.setpraRefazer();		
				}
            }
			
		};		
		
 		// Plan selector: options are limited by the same pzmax computed above, and the current
 		// plan is preselected.
 		listaPlanoPagamento = new ListaCabPedListaSelecaoPlPg(this) {				
			@Override
			protected List<PlPg> carregarArrayList() {
				return servicoPedido.getListaPlpg(pzmax,cliente.getId());
			}
			
			@Override
			public int getCodItemPreSelecionado() {				
				return getPlanoPagamento().getCodigo();
			}
			
			@Override
			public void onClick(DialogInterface dialog, int which, final PlPg plpg) {
				
				// The cobrança row is cleared on every plan pick, before any confirmation, because
				// listaCobranca builds its options from the chosen plan's pzmedio; the user must
				// pick a cobrança again through row 7.
				ListaCabPedBean cob = getCobranca();
				cob.setCodigo(0);
                cob.setDescricao("Não informado");
                cob.setImage(R.drawable.ic_spinner_unchecked);
				
				if(RepositorioPedido.getCountItensNoPedidos(ListaCabPed.this,_idped) > 0){
				
					Log.e("albelix","Pedido '"+_idped+"'possui itens ");						
					// With items, a warning comes first. Only OK starts the promotion check, whose
					// acao applies the plan, the negotiated-row visibility and the refresh.
					Mensagem m = new Mensagem(){
						@Override
						public void onClickOK(DialogInterface dialog, int which) {
							
							// VERIFICAR PROMOÇÕES 
							new  TrataPromocaoCabecalho(listaPlanoPagamento,ListaCabPed.this,_idped,getCliente().getCodigo(),plpg.getCodigo(),getFilial().getCodigo(),getCobranca().getCodigo(),TipoFrete.fromValor(getTipoFrete().getDescricao()),confRemota.ConfPedido(),cliente.IEValida()) {
								
								@Override
								public void acao() {
									bean.setCodigo(plpg.getCodigo());
									bean.setDescricao(plpg.getDescricao());
									bean.setImage(R.drawable.ic_spinner_checked);							
									tratarVisibilidadeParcelasDoPlano(plpg.isNegociado());								
									adapter.notifyDataSetChanged();		
									
									VigiaPreco.setpraRefazer();											
								}
							};
														
						}
					};
					
					m.show(ListaCabPed.this,"Aviso","Este pedido já contém itens, a alteração do plano resultará no recálculo do valor do itens de acordo com o plano selecionado.",R.drawable.ic_info);													
				}else{		
					Log.i("albelix","Pedido '"+_idped+"' nao possui itens ");		
					bean.setCodigo(plpg.getCodigo());
					bean.setDescricao(plpg.getDescricao());
					bean.setImage(R.drawable.ic_spinner_checked);							
					// Same effect as tratarVisibilidadeParcelasDoPlano: the negotiated-parcel row
					// is shown only for a negotiated plan.
					ListaCabPedBean pn = getPlanoPagamentoNegociado();
					pn.setVisivel(plpg.isNegociado());								
					adapter.notifyDataSetChanged();		
					
					VigiaPreco.setpraRefazer();											
				}		
			}
		};		
		
		// Both values are captured once, when the screen opens; later changes to the tipo de venda
		// row do not reach the selector's constructor arguments.
		final int ignorarConsultaDeTipoDeVenda = getTipoVenda().getCodigo();
		final boolean finalPermiteMostrarApenasTVBonificacao = cliente.isPermitebonificacao();
		
		listaTipoVenda = new ListaCabPedListaSelecaoTV(this, ignorarConsultaDeTipoDeVenda, finalPermiteMostrarApenasTVBonificacao) {				
			
			@Override
			public void onClick(DialogInterface dialog, int which, 
					int tvcod, String tvdes) {
								
				// Tipo de venda has no item-count check: the row is updated immediately. The
				// reference row visibility is then recomputed, because it depends on the new tipo.
				bean.setCodigo(tvcod);
				bean.setDescricao(tvdes);
				bean.setImage(R.drawable.ic_spinner_checked);											
                trataVisibilidadeEnderecoReferencia();
				adapter.notifyDataSetChanged();	
				
				VigiaPreco.setpraRefazer();		
				
			}
			

			// Returns the TV's own selectable flag; when that flag is false, a toast explains the
			// refusal.
			@Override
			public boolean isSelecionavel(JBaseBean bean) {
				TV tv = (TV) bean;
				if(!tv.isSelecionavel()) {
					Toast.makeText(ListaCabPed.this, "Tipo de Venda não permitido!", Toast.LENGTH_SHORT).show();
				}
				return tv.isSelecionavel();
			}
		};		
					
		// Cobrança selector, opened from row 7 only when a plan is set.
		listaCobranca = new ListaCabPedListaSelecaoCob(this) {
			@Override
			public boolean econimizarConsulta() {
				return false;
			}

			@Override
			public int getCodItemPreSelecionado() {
				return getCobranca().getCodigo();
			}
			
			// Options depend on the plan currently on its row: the plan is fetched for this client
			// and its pzmedio filters the cobranças.
			@Override
			protected List<Cob> carregarArrayList() {
				PlPg plPg = servicoPlpg.buscarPorCliente(getPlanoPagamento().getCodigo(), cliente.getId());
				List<Cob> lista = servicoPedido.getListaCobranca(cliente.getId(),plPg.getPzmedio());
				return lista;
			}			
			
			@Override
			public void onClick(DialogInterface dialog, int which, final Cob cob) {
					
				if(RepositorioPedido.getCountItensNoPedidos(ListaCabPed.this,_idped) > 0){		
					Log.e("albelix","Pedido '"+_idped+"'possui itens ");		
					
					
					new  TrataPromocaoCabecalho(listaCobranca,ListaCabPed.this,_idped,getCliente().getCodigo(),getPlanoPagamento().getCodigo(),getFilial().getCodigo(),cob.getCodigo(),TipoFrete.fromValor(getTipoFrete().getDescricao()),confRemota.ConfPedido(),cliente.IEValida()) {
						
						@Override
						public void acao() {										
		
							bean.setCodigo(cob.getCodigo());
							bean.setDescricao(cob.getDescricao());
							bean.setImage(R.drawable.ic_spinner_checked);								
							adapter.notifyDataSetChanged();		
							
							VigiaPreco.setpraRefazer();											
						}
					};		
										
				}else{		
					Log.i("albelix","Pedido '"+_idped+"' nao possui itens ");											
					bean.setCodigo(cob.getCodigo());
					bean.setDescricao(cob.getDescricao());
					bean.setImage(R.drawable.ic_spinner_checked);								
					adapter.notifyDataSetChanged();		
					
					VigiaPreco.setpraRefazer();											
				}															
			}
			
			// Returns the cobrança's own flag and shows a toast when it is not allowed for the
			// plan.
			@Override
			public boolean isSelecionavel(Cob cbnca) {
				if(!cbnca.isSelecionavel()) {
					Toast.makeText(ListaCabPed.this, "Cobrança não permitida para este Plano de pagamento!", Toast.LENGTH_SHORT).show();
				}
				
				return cbnca.isSelecionavel();
			}
			
		};				
		
		// The constructor gets the frete code at creation time, while getCodItemPreSelecionado
		// reads the row each time the list opens.
		listaTipoFrete = new ListaSelecaoString(this, this.getTipoFrete().getCodigo()) {
			@Override
			public int getCodItemPreSelecionado() {
				return getTipoFrete().getCodigo();
			}
			
			// The new frete reaches the promotion check through TipoFrete.fromValor(Descricao).
			// The row keeps both the code and the description, and salvar later rebuilds the enum
			// from the description.
			@Override
			public void onClick(DialogInterface dialog, int which,final int Codigo, final String Descricao) {
				if(RepositorioPedido.getCountItensNoPedidos(ListaCabPed.this,_idped) > 0){		
					Log.e("albelix","Pedido '"+_idped+"'possui itens ");		
					
					// VERIFICAR PROMOÇÕES 
					new  TrataPromocaoCabecalho(listaCobranca,ListaCabPed.this,_idped,getCliente().getCodigo(),getPlanoPagamento().getCodigo(),getFilial().getCodigo(),getCobranca().getCodigo(),TipoFrete.fromValor(Descricao),confRemota.ConfPedido(),cliente.IEValida()) {
						
						@Override
						public void acao() {										
		
							bean.setCodigo(Codigo);
							bean.setDescricao(Descricao);
							bean.setImage(R.drawable.ic_spinner_checked);								
							adapter.notifyDataSetChanged();	
							
							VigiaPreco.setpraRefazer();		
														
						}
					};		
										
				}else{		
					Log.i("albelix","Pedido '"+_idped+"' nao possui itens ");											
					bean.setCodigo(Codigo);
					bean.setDescricao(Descricao);
					bean.setImage(R.drawable.ic_spinner_checked);								
					adapter.notifyDataSetChanged();	
					
					VigiaPreco.setpraRefazer();		
				}						
			}
		};
        getActionBar().setTitle("Pedido");
	}
	
		
	/**
	 * Back never closes the screen directly. Avançar goes through irParaListaCatalogoItens, which
	 * stays on this screen if validation fails, and Cancelar only dismisses the dialog.
	 */
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Operação não permitida!");
		builder.setIcon(R.drawable.ic_info);
		
		String msg;
		if(estado == ESTADO_INSERINDO){
			msg = "1. Para prosseguir com o pedido e inserir os itens clique em "
		      + "\"Avançar\".\n\n2. Para desistir do pedido clique em "
		      + "\"Excluir\".\n\n3. Se deseja continuar nessa tela clique em \"Cancelar\".";
		    
		}else{
			msg = "1. Para prosseguir com o pedido e inserir os itens clique em "
		      + "\"Avançar\".\n\n2. Se deseja continuar nessa tela clique em \"Cancelar\".";
			    
		}
		
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton("Avançar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				irParaListaCatalogoItens();
			}
			
		  });	
		
		// Excluir is offered only while inserting. After confirmation it deletes the order, goes
		// to the client tab host with the same client extras when opened from "clidet" (otherwise
		// to the main menu), and finishes this screen.
		if(estado == ESTADO_INSERINDO){
			builder.setNeutralButton("Excluir", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
	
					Mensagem m = new Mensagem(){
						public void onClickOK(DialogInterface dialog, int which) {		
							RepositorioPedido.excluirPedido(ListaCabPed.this, _idped);
							Toast.makeText(ListaCabPed.this, "Pedido excluído!", Toast.LENGTH_SHORT).show();
							if(form_anterior.equals("clidet")){
								Intent it = new Intent(ListaCabPed.this,ListaClienteTabHost.class);
								Bundle param = new Bundle();
								param.putString("clicnpjcpf", cliente.getCnpj());
								param.putInt("clicod", cliente.getId());
								it.putExtras(param);
								startActivity(it);
							}else{		
								Intent it = new Intent(ListaCabPed.this,ListaMenu.class);
								startActivity(it);
							}
							finish();
						};
					};
					
					m.show(ListaCabPed.this,"Exclusão", "Tem certeza que deseja desistir desse pedido?", R.drawable.ic_delete,true, true);
				}
			});
		}
		
		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
			
		  });
			
		AlertDialog alert = builder.create();
		alert.show();
	}
		
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pedido_cabecalho_menu, menu);

		// Besides the inflated menu, adds "Produtos" with id ITEMPED; SHOW_AS_ACTION_NEVER keeps
		// it in the overflow menu.
		MenuItem item;
		
		// Menu Itens do Pedido
		item = menu.add(Menu.NONE,ITEMPED,Menu.NONE,"Produtos");
		item.setIcon(R.drawable.ic_menu_produtos);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		
		return true;
	}

	
	/**
	 * The CANCELARPED case returns to the client screen without saving the header. ITEMPED and
	 * menu_lista_produto both go through validation and saving in irParaListaCatalogoItens.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {		 
		switch (item.getItemId()) {

		case CANCELARPED:
				Intent it = new Intent(ListaCabPed.this,ListaClienteTabHost.class);
				Bundle param = new Bundle();
				param.putString("clicnpjcpf", cliente.getCnpj());
				param.putInt("clicod", cliente.getId());
				it.putExtras(param);
				startActivity(it);
				finish();
			break;			
		case ITEMPED:
			return irParaListaCatalogoItens();			
		case R.id.menu_lista_produto:
			return irParaListaCatalogoItens();	
		}

		return true;
	}
	
    /** LongClick */
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
    	// Uses the same 1-based numbering as onItemClick: linha 15 is the delivery address (index
    	// 14). Returns true only when the removal confirmation is shown.
    	int linha = position + 1;
    	if(linha == 15){
    		if(getEnderecoEntrega().getCodigo() > 0){
    	    	Mensagem m = new Mensagem(){
    	    		public void onClickOK(DialogInterface dialog, int which) {		
    	    			getEnderecoEntrega().setCodigo(0);
    	    			getEnderecoEntrega().setDescricao("");
    	    			getEnderecoEntrega().setImage(R.drawable.ic_spinner_unchecked);
    	    			adapter.notifyDataSetChanged();		    							
    	    		};
    	    	};		    
    	    	m.show(this,"Confirmação", "Remover Endereço de Entrega?", R.drawable.ic_info,false,true);
    	    	return true;
    		}
    	}
        return false;
    }
	
	/**
	 * Rows are numbered from 1 (linha = position + 1). Row 1 is the order number and cannot be
	 * edited. For example, a tap at position 4 gives linha 5, the plano row.
	 */
	public void onItemClick(android.widget.AdapterView<?> av, View v, int position, long id) {
		int linha = position + 1;
		
		if(linha == 0)return;
		if(linha == 1)return;
		
		
		// bean must be set before any selector or dialog opens, because their callbacks write into
		// it.
		bean = (ListaCabPedBean)adapter.getItem(position);
		
		switch (linha) {
			// Client changes go through ListaPedCliente; the result is applied in
			// onActivityResult.
			case 2:
                selecionarCliente();
                break;
			case 3:			
				listaFilial.selecionar();				
				break;					
			case 4:	
				listaTipoVenda.selecionar();				
				break;
			case 5:
				listaPlanoPagamento.selecionar();
                break;

            // Opening the parcels saves the header first; see abrirListaParcelasDoPlanoNegociado.
            case 6:
                abrirListaParcelasDoPlanoNegociado();
                break;

            // Cobrança needs a plan, because its options are filtered by the plan's pzmedio.
            case 7:
                if(getPlanoPagamento().getCodigo() > 0){
                	listaCobranca.selecionar();				
				}else{
					Toast.makeText(this, "Selecione primeiro o Plano de Pagamento!", Toast.LENGTH_SHORT).show();
				}
				break;					
			// The customer's order number is limited to 15 characters; returning false after the
			// warning leaves the row unchanged.
			case 8:
				new EntradaValorCustom(this,"Pedido do Cliente", "Informe o pedido do cliente",bean.getDescricao()){						
					@Override
					public boolean onClick(String valor) {
						if(valor.length() <= 15){
							bean.setDescricao(valor);	
							adapter.notifyDataSetChanged();	
							return true;
						}else{
							new Mensagem(){}.show(ListaCabPed.this,"Aviso","O pedido do cliente deve conter no máximo 15 caracteres.");
						}						
						return false;
					}
				};
				break;			
			// The limit is read from the remote configuration each time, both for the prompt and
			// for the check.
			case 9:										
				new EntradaValorMemo(this,"Obs", "Informe a Obs do pedido (máx " + confRemota.ConfPedido().LimiteObservacao() + " caracteres).",bean.getDescricao(),confRemota.ConfPedido().LimiteObservacao()){						
					@Override
					public boolean onClick(String valor) {
						if(valor.length() <= confRemota.ConfPedido().LimiteObservacao() ){
							bean.setDescricao(valor);	
							adapter.notifyDataSetChanged();	
							return true;
						}else{
							new Mensagem(){}.show(ListaCabPed.this,"Erro","A observação pode ter no máximo " + confRemota.ConfPedido().LimiteObservacao() + " caracteres.",R.drawable.ic_delete);
						}						
						return false;
					}
				};
				break;
			// The invoice note has a fixed limit of 215 characters.
			case 10:
				new EntradaValorMemo( this, "Obs", "Informe a Obs da Nota (máx 215 caracteres).",bean.getDescricao(), 215){
					@Override
					public boolean onClick(String valor) {
						if(valor.length() <= 215){
							bean.setDescricao(valor);	
							adapter.notifyDataSetChanged();	
							return true;
						}else{
							new Mensagem(){}.show(ListaCabPed.this,"Erro","A observação pode ter no máximo "+ 215 + " caracteres.",R.drawable.ic_delete);
						}						
						return false;
					}
				};
				break;
			case 11:
				//previsão de entrega
				new SeletorData(this, getDtPrevEntrega().getDescricao()){							
					@Override
					public boolean onClickOK(Date date, String dataFormatada) {
						try{														
							
							// date(coalesce(...)) makes an existing order with no launch date
							// count from today. The call gives null when no ped row has this _id,
							// as for an unsaved order.
							Date dtPed = Conexao.encontraValorData("select date(coalesce(peddtlan,datetime(current_timestamp, 'localtime'))) from ped where _id= " + _idped,"dbl",ListaCabPed.this);
							if (dtPed == null) {
															
								// Formatting and then parsing with dd/MM/yyyy drops the time of
								// day, leaving today at midnight.
								DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");								
								String dataAtual = sdf.format(new Date());								
								dtPed = sdf.parse(dataAtual);	
							}						
							
							// A date earlier than the launch date is rejected; the same day is
							// allowed.
							if(dtPed.getTime() > date.getTime()){
								throw new Exception("A data de previsão deve ser maior ou igual à data de Lançamento do pedido");
							}
							
							// The difference is converted to whole days, truncating: a launch at
							// midnight and a choice 10 days and 5 hours later give 10.
							long diff = TimeUnit.DAYS.convert(date.getTime() - dtPed.getTime(), TimeUnit.MILLISECONDS);							
	
							
							long qtdeDiasCalculado = diff;
							
							// The configuration is read again here instead of using confRemota.
							// With QtdeDiasParaEntrega 7, the example's 10 days is rejected, while
							// 7 would be accepted.
							RepositorioConfiguracaoRemota repositorioConfiguracao = new RepositorioConfiguracaoRemota(ListaCabPed.this);
							ConfiguracaoRemota conf = repositorioConfiguracao.buscarConf();	
							
							int qtdeDiasPermitidos = conf.ConfPedido().QtdeDiasParaEntrega();												
														
							if(qtdeDiasCalculado > qtdeDiasPermitidos){
								throw new Exception("Data de previsão ultrapassa a quantidade de dias de diferença permitido. \n" + 
													     "Qtde dias Calculado: " 	+ qtdeDiasCalculado + "\n" +
													     "Qtde dias Permitidos: "	+ qtdeDiasPermitidos + "\n");
							}	
																		
							getDtPrevEntrega().setDescricao(dataFormatada);								
							adapter.notifyDataSetChanged();
							
							return true;						
						}
						catch (Exception e) {
							// Any failure, including the two thrown checks, is shown as a message
							// and returns false, so the date row is not changed.
							new Mensagem(){
								
							}.show(ListaCabPed.this,"Aviso", e.getMessage());
							return false;
						}
					}
				};
				
				break;
			case 12:
				//tipo frete				
				listaTipoFrete.selecionar();			
				break;
			// Classification is written to index 12, which salvar reads through getPercMarj and
			// abrirListaCatalogoItens passes as perc_maj_estrela. Blank input becomes "0" and
			// non-numeric input is refused.
			case 13:
				//classificação do cliente
				new EntradaValorClassificacao(this,"Classificação(Estrelas)", "Informe a Classificação do Cliente.", bean.getDescricao(),true){						
					@Override
					public boolean onClick(String valor) {
						
						if(valor.trim().length() == 0)valor =  "0";
						 
						if (Global.isNumerico(valor)) {
							String desc = "0";
							if (!valor.isEmpty() && valor.trim().length() > 0) {
								desc = valor;
							}
							desc = desc.trim();
							// The code 999 is stored with the value; salvar uses only the
							// description, parsed as a float.
							bean.setCodigo(999);
							bean.setDescricao(desc);
							adapter.notifyDataSetChanged();
							
							// Unlike the índice row, a new classification also calls
							// VigiaPreco.setpraRefazer.
							VigiaPreco.setpraRefazer();		
							
							return true;
						} else {
							new Mensagem(){}.show(ListaCabPed.this,"Aviso","Na classificação informe apenas números.\n(na separação decimal utilize ponto '.')\nValo informado: " + valor + ".");
						}
						return false;
					}
				};
				break;
			// Índice row (index 13): blank becomes "0", non-numeric input is refused, and the code
			// 104 is stored with the value.
			case 14:
				new EntradaValorPercentual(this,"Índice do Pedido", "Informe o Índice do Pedido.", bean.getDescricao(),true){						

					@Override
					public boolean onClick(String valor) {
						if(valor.trim().length() == 0)valor =  "0";
						 
						if (Global.isNumerico(valor)) {
							String desc = "0";
							if (!valor.isEmpty() && valor.trim().length() > 0) {
								desc = valor;
							}
							desc = desc.trim();
							bean.setCodigo(104);
							bean.setDescricao(desc);
							adapter.notifyDataSetChanged();
							return true;
						} else {
							new Mensagem(){}.show(ListaCabPed.this,"Aviso","No índice informe apenas números.\n(na separação decimal utilize ponto '.')\nValo informado: " + valor + ".");
						}
						return false;
					}
				};
				break;		
				
			// Opens the address search with the current address code and client code. The chosen
			// address returns in onActivityResult, which writes it into bean, still this row.
			case 15:
				Intent intent = new Intent(ListaCabPed.this,ListaBuscaEnderecoEntrega.class);
				Bundle param = new Bundle();
				param.putInt("endcod", getEnderecoEntrega().getCodigo());
				param.putInt("clicod", getCliente().getCodigo());
				intent.putExtras(param);
				startActivityForResult(intent, REQUESTCODE_SELECIONAR_ENDERECO_ENTREGA);				
				
				break;	
			// Free text with no length check. The row is shown only for TROCA or BONIFICACAO
			// sales, and CabecalhoValido may require it.
			case 16:	
				new EntradaValorCustom(this,"Pedido Referência", "Informe o código do Pedido no ERP",bean.getDescricao(),true){						
					@Override
					public boolean onClick(String valor) {															
						bean.setDescricao(valor);	
						adapter.notifyDataSetChanged();	
						return true;
					}
				};
				break;				

			// Toggles the code between 0 and 1. The next two lines read the already-toggled code,
			// so 0 becomes 1 with "SIM" and the checked icon.
			case 17:	
				bean.setCodigo(bean.getCodigo() > 0 ? 0 : 1);
				bean.setDescricao(bean.getCodigo() > 0 ? "SIM" : "NÃO");
                bean.setImage(bean.getCodigo() > 0 ? R.drawable.ic_spinner_checked : R.drawable.ic_spinner_unchecked);
				adapter.notifyDataSetChanged();
                break;
			// Email list limited to 80 characters; the check icon appears only when the list is
			// not empty.
			case 18:	
				new EntradaValorMemo(this,"Lista de Email", "Lista de Email para os quais você deseja enviar o pedido.",bean.getDescricao(),80){						
					@Override
					public boolean onClick(String valor) {
						if(valor.length() <= 80){
							bean.setDescricao(valor);	

							bean.setImage(bean.getDescricao().length() > 0 ? R.drawable.ic_spinner_checked : R.drawable.ic_spinner_unchecked);
							
							adapter.notifyDataSetChanged();	
							return true;
						}else{
							new Mensagem(){}.show(ListaCabPed.this,"Erro","A Lista de Emails pode ter no máximo 80 caracteres.",R.drawable.ic_delete);
						}						
						return false;
					}
				};
				break;				
		}
	}

		/**
		 * The parcel screen needs the order's _id, so the header is validated and saved first.
		 * Nothing happens if either step fails, and this screen finishes once the new one starts.
		 */
		private void abrirListaParcelasDoPlanoNegociado() {
			if(!CabecalhoValido())return;
              salvar();
              if(!salvo)return;
              Bundle param = new Bundle();                                     
              // The _id is found from the order number on row 0, so this also works for a new
              // order whose _id exists only after saving.
              param.putInt("_idped", obterIdPedPeloPedCod(Integer.parseInt(getPedido().getDescricao())));
              param.putInt("clicod", getCliente().getCodigo());                      
              param.putString("clicnpjcpf", cliente.getCnpj());                                     
              param.putInt("estado",estado);
              param.putString("form_anterior", form_anterior);

              Intent it = new Intent(ListaCabPed.this,ListaPedParcelasPlanoNegociado.class);        
              it.putExtras(param);                        
              startActivity(it);          
              overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);          
              finish();
		}

		/**
		 * Builds a Pedido by reading every row in fixed order and then stores it. Any exception
		 * (unparsable number, plan not found, missing cliente or cob row) is caught and shown,
		 * leaving salvo false.
		 */
		private void salvar() {
			salvo = false;
			try{				
				final Pedido pedido = new Pedido();
	
				
				// Row 0 holds the ped _id as code (0 when unsaved) and the order number as
				// description, which must parse as an int.
				bean = (ListaCabPedBean)adapter.getItem(0);
	            pedido.setId(bean.getCodigo());
	           	
	            pedido.setCodigo((Integer.parseInt(bean.getDescricao())));
	            // For a new order, conf.confnumped is set to this order number.
	            if (pedido.Id() == 0) {
	            	db.execSQL("update conf set confnumped=" + pedido.Codigo());
	               
	            } 
	                     
	                // The left join from (select 1) always yields exactly one row, so a new order
	                // without a ped row gets the defaults N, L and the current local time.
	                cursor = db.rawQuery(
	                		"select " +
	                		" 		coalesce(pedvalido,'N') as pedvalido " +
	                		" 		,coalesce(pedsta,'L') as pedsta " +
	                		" 		,coalesce(peddtlan,datetime(current_timestamp, 'localtime')) as peddtlan " +
	                		"from (select 1) "+
	                		"	left join ped on _id="+pedido.Id()+" ", null);
	                			          			                
	                cursor.moveToFirst();
	                
	                pedido.setValido(cursor.getString(cursor.getColumnIndex("pedvalido"))
	                    .equalsIgnoreCase("S") ? true : false);                        
	                				
	                pedido.setStatus(StatusPedido.fromSigla(cursor.getString(cursor.getColumnIndex("pedsta"))));
	                pedido.setDataLancamento(cursor.getString(cursor.getColumnIndex("peddtlan")));
	                pedido.setDataPrevisaoEntrega(DateUtil.toSqlString(getDtPrevEntrega().toString()));                       
	                
	                cursor.close();                       
	                
	                //01 - CLIENTE
	                ListaCabPedBean registro;                    
	                registro = getCliente();
	                pedido.Cliente().setCodigo(registro.getCodigo());
	                pedido.Cliente().setRazao(registro.getDescricao());
	                    
	                // Fantasy name and CNPJ/CPF are read by the row's client code, so a client
	                // changed in onActivityResult is saved with its own data.
	                cursor = db.rawQuery("select clifantasia,clicnpjcpf from cliente where clicod="+registro.getCodigo(), null);                            
	                cursor.moveToFirst();
	                pedido.Cliente().setFantasia(cursor.getString(cursor.getColumnIndex("clifantasia")));
	                pedido.Cliente().setCnpjcpf(cursor.getString(cursor.getColumnIndex("clicnpjcpf")));                            
	                cursor.close();
	                
	                //02 - Filial                   
	                registro = getFilial();
	                
	                 pedido.Filial().setCodigo(registro.getCodigo());
	                 pedido.Filial().setDescricao(registro.getDescricao());
	                 
	                 //03 - Tipo de venda
	                 registro = getTipoVenda();
	                 pedido.TipoVenda().setCodigo(registro.getCodigo());
	                 pedido.TipoVenda().setDescricao(registro.getDescricao());
	                 
	                 //04 - PlPg                 
	                 registro = getPlanoPagamento();               
	                 
	                 // prazo máximo vazio equivale a 0
	                 int pzmax = cliente.getPzmax().trim().length() > 0 ? Integer.parseInt(cliente.getPzmax().trim()) : 0;
	                 // The plan is read again by the clicod from the extras, the row's plan code
	                 // and pzmax; its Negociado flag later decides whether salvarPedido drops
	                 // parcels.
	                 PlanoPagamento plPg = new RepositorioPlanoPagamento(db)
	                	 .buscarPorId(clicod, registro.getCodigo(), Integer.valueOf(pzmax));

	                                         	                
	                 pedido.PlanoPagamento().setCodigo(plPg.Codigo());
	                 pedido.PlanoPagamento().setDescricao(plPg.Descricao());
	                 pedido.PlanoPagamento().setNegociado(plPg.Negociado());
	                 
	                 //05 - Cobrança                  
		                 registro = getCobranca();
		                 pedido.Cobranca().setCodigo(registro.getCodigo());
		                 pedido.Cobranca().setDescricao(registro.getDescricao());                    
		                 // cobtipo must exist for this cob code; if no row is found, reading the
		                 // cursor throws and the catch reports it.
		                 cursor = db.rawQuery("select cobtipo from cob where cobcod=" + registro.getCodigo(), null);                              
		                 cursor.moveToFirst();
		                 pedido.Cobranca().setSigla(cursor.getString(cursor.getColumnIndex("cobtipo")));
		                 cursor.close(); 
		                 
	                //06 - Endereço de Entrega
		        		registro = getEnderecoEntrega();
	                	pedido.EnderecoDeEntrega().setCodigo(registro.getCodigo());	                	
	                	pedido.EnderecoDeEntrega().setRua(registro.getDescricao());		                	
	                	// Bairro, município and CEP are filled only when an address was chosen;
	                	// code 0 keeps just the code and street text.
	                	if(registro.getCodigo() > 0){	                    	
	                    	      
	                    	EnderecoEntrega endereco = 
	                    			new RepositorioEnderecoEntrega(db)
	                    			.get(registro.getCodigo());                    	
	                    	                    	                    	                    	
	                    	pedido.EnderecoDeEntrega().setBairro(endereco.Bairro());
	                    	pedido.EnderecoDeEntrega().setMunicipio(endereco.DescricaoMunicipio());
	                    	pedido.EnderecoDeEntrega().setCep(endereco.Cep());	                    	                    	
	                	}
	                                                                     
	                //07 - Pedido do Cliente
	               	registro = getPedidoCliente();
	                pedido.setPedidoCliente(registro.getDescricao());
	                
	                // 08 - Observação
	                 registro = getObs();                                                  
		             pedido.setObservacao(registro.getDescricao());

		             //09. Obs Nota
	                 registro = getObsNota();                                                  
		             pedido.setObservacaoNota(registro.getDescricao());
		             
	                 // 010. Tipo de Frete
		             registro = getTipoFrete();
		             pedido.setTipoFrete(TipoFrete.fromValor(registro.getDescricao()));
		                
	                 // 011. % Marj
	 				 registro = getPercMarj();
	 				 // A blank value is written back into the row as "0", which also lets the
	 				 // later Float.parseFloat in abrirListaCatalogoItens succeed.
	 				 if(registro.getDescricao().isEmpty() || registro.getDescricao().trim().length() <= 0){				 				  
	 					  registro.setDescricao("0");
	 				  }
	 				 pedido.setPercMajoracao(Float.parseFloat(registro.getDescricao()));
	 				 
	 				 // 012. Indice
	 				 registro = getIndice();
	 				 if(registro.getDescricao().isEmpty() || registro.getDescricao().trim().length() <= 0){ 
			   		  	registro.setDescricao("0");
 			  		  }
	 				 pedido.setIndice(Float.parseFloat(registro.getDescricao()));
	 				 
	 				  // 013. Pedido Referência
					 registro = getPedidoReferenciaERP();
					 pedido.setPedidoReferenciaERP(registro.getDescricao());	

					 // 015. Lista de Email
					 registro = getListaEmail();
					 pedido.setListaEmails(registro.getDescricao());
					 
					// 014. Enviar Pedido Por Email
					 registro = getEnviarPorEmail();
					 // Code 1 (SIM) from the row 17 toggle means send by email.
					 pedido.setEnviarPedidoPorEmail(registro.getCodigo() > 0 ? true : false);

	                 // salvo becomes true only if every step above and the save itself finish
	                 // without throwing.
	                 salvarPedido(pedido);                   
				 salvo = true;
			}catch(Exception e){
				// Closes a cursor left open by a step that failed before its own close.
				if(cursor != null && !cursor.isClosed()) cursor.close();
				new Mensagem(){}.show(ListaCabPed.this, "Erro", e.getMessage());					
			}
            
		}

		/**
		 * Collects every missing required field into one message and shows a single dialog.
		 * Returns false when anything is missing, true otherwise.
		 */
		private Boolean CabecalhoValido() {
			String msg = "";
			if (getCliente().getCodigo() == 0) 
				msg += "\n-Informe Cliente!";
			
			if(getFilial().getCodigo() == 0)
				msg += "\n-Informe Filial!";
			
			if(getTipoVenda().getCodigo() == 0)
				msg += "\n-Informe Tipo de Venda!";
			
			if(getPlanoPagamento().getCodigo() == 0)
				msg += "\n-Informe Plano de Pagamento!";
			
			if(getCobranca().getCodigo() == 0)
				msg += "\n-Informe Cobrança!";	
			
			// The previsão date is required only when the remote configuration enables
			// UsaPrevisaoEntrega.
			if(confRemota.ConfPedido().UsaPrevisaoEntrega()) {
				if(getDtPrevEntrega().getDescricao().length() == 0)
					msg += "\n-Informe a Dt. Previsão Entrega!";									
			}			
			
			// The reference order is required only when its row is visible, its text is blank and
			// the configuration marks it mandatory.
			ListaCabPedBean pedidoReferenciaERP = getPedidoReferenciaERP();
			if( pedidoReferenciaERP.isVisivel() && pedidoReferenciaERP.getDescricao().trim().length() <= 0){
				if(confRemota.ConfPedido().UsaPedidoReferenciaObrigatorio()) {
					msg += "\n-Informe o Pedido de Referência!";									
				}
			}
						
			if (!msg.equalsIgnoreCase("")) {
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle("Aviso");
				dialog.setMessage(msg);
				dialog.setButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.setIcon(R.drawable.ic_info);
				dialog.show();

				return false;
			} else
				return true;
		}

		/**
		 * Obter o id do pedido (PK) baseado no Cod do Pedido
		 * @param pedcod código do pedido
		 * @return id utilizado para localizar o pedido (PK)
		 */
		private int obterIdPedPeloPedCod(int pedcod){			
			// Returns the _id of the ped row with this order number, or 0 when none matches.
			cursor = db.rawQuery("select _id from ped where pedcod= "+pedcod, null);						
			if(cursor != null){
				if(cursor.moveToFirst()){
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					cursor.close();
					return id;
				}else{
					cursor.close();
				}
			}
			return 0;
		}
	
	/**
	 * Stores the order. When the plan is not negotiated, every negotiated parcel found for _idped
	 * is removed, so parcels from a previous negotiated plan do not remain.
	 */
	private long salvarPedido(Pedido pedido){
		long id = repositorio.salvar(pedido);
		
		if(!pedido.PlanoPagamento().Negociado()) {
			RepositorioPedidoParcelaPlanoNegociado repositorioPedidoParcelaPlanoNegociado  = new RepositorioPedidoParcelaPlanoNegociado(db);
			List<PedidoParcelaPlanoNegociado> parcelas = repositorioPedidoParcelaPlanoNegociado.buscarParcelasDoPedido(this._idped);
			for(PedidoParcelaPlanoNegociado parcela : parcelas) {
				repositorioPedidoParcelaPlanoNegociado.remover(parcela);
			}
			
		}
		return id;
	}

	/**
	 * Closes the connection opened in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}

	/**
	 * A null plan is ignored. Otherwise the plano row gets its code, description and check icon,
	 * and the negotiated row follows the plan's flag.
	 */
	private void setPlanoPagamentoPadrao(PlPg plpgPadrao){
		if(plpgPadrao != null){
			JBaseBean plPg = getPlanoPagamento();		
			plPg.setCodigo(plpgPadrao.getCodigo());
			plPg.setDescricao(plpgPadrao.getDescricao());
			plPg.setImage(R.drawable.ic_spinner_checked);								
			
			ListaCabPedBean pn = getPlanoPagamentoNegociado();
			pn.setVisivel(plpgPadrao.isNegociado());								
		}
	}
	
	/**
	 * A null cobrança is ignored; otherwise the row takes its code, description and check icon.
	 */
	private void setCobrancaPadrao(Cob cobCliente){
		if(cobCliente != null){
			JBaseBean bean = getCobranca();
			bean.setCodigo(cobCliente.getCodigo());
			bean.setDescricao(cobCliente.getDescricao());
			bean.setImage(R.drawable.ic_spinner_checked);
		}

	}
	
    /**
     * Takes the first result row, with column 0 as code and column 1 as description. When the
     * query has no rows, the bean is left untouched.
     */
    private void setPadrao(String sql,JBaseBean bean){
		Log.i("ALBELIX",sql);
         cursor = db.rawQuery(sql, null);            
         if(cursor != null){
         	if(cursor.moveToFirst()){
         		bean.setCodigo(cursor.getInt(0));
         		bean.setDescricao(cursor.getString(1));
         		bean.setImage(R.drawable.ic_spinner_checked);
         	}
         	cursor.close();
         }                
         
	}
	
    /**
     * Each getter returns the row at a fixed adapter index. The matching onItemClick case is index
     * + 1, for example getPlanoPagamento index 4 and case 5.
     */
    private ListaCabPedBean getPedido(){
		return ((ListaCabPedBean)adapter.getItem(0));
	}

	private ListaCabPedBean getCliente(){
		return ((ListaCabPedBean)adapter.getItem(1));
	}
	
	private ListaCabPedBean getFilial(){
		return ((ListaCabPedBean)adapter.getItem(2));
	}
	
	private ListaCabPedBean getTipoVenda(){
		return ((ListaCabPedBean)adapter.getItem(3));
	}
	
	private ListaCabPedBean getPlanoPagamento(){
		return ((ListaCabPedBean)adapter.getItem(4));
	}
	
	private ListaCabPedBean getPlanoPagamentoNegociado(){
		return ((ListaCabPedBean)adapter.getItem(5));
	}
	
	private ListaCabPedBean getCobranca(){
		return ((ListaCabPedBean)adapter.getItem(6));
	}
	
	private ListaCabPedBean getPedidoCliente(){
		return ((ListaCabPedBean)adapter.getItem(7));
	}
	
	private ListaCabPedBean getObs(){
		return ((ListaCabPedBean)adapter.getItem(8));
	}
	
	private ListaCabPedBean getObsNota(){
		return ((ListaCabPedBean)adapter.getItem(9));
	}
	
	private ListaCabPedBean getDtPrevEntrega(){
		return ((ListaCabPedBean)adapter.getItem(10));
	}
	
	private ListaCabPedBean getTipoFrete(){
		return ((ListaCabPedBean)adapter.getItem(11));
	}
	
	private ListaCabPedBean getPercMarj(){
		return ((ListaCabPedBean)adapter.getItem(12));
	}
	
	private ListaCabPedBean getIndice(){
		return ((ListaCabPedBean)adapter.getItem(13));
	}
	
	private ListaCabPedBean getEnderecoEntrega(){
		return ((ListaCabPedBean)adapter.getItem(14));
	}
	
	private ListaCabPedBean getPedidoReferenciaERP(){
		return ((ListaCabPedBean)adapter.getItem(15));
	}
	
	/**
	 * The last two indexes are swapped relative to the method order: the email list is index 17
	 * (case 18) and the send-by-email toggle is index 16 (case 17).
	 */
	private ListaCabPedBean getListaEmail(){
		return ((ListaCabPedBean)adapter.getItem(17));
	}
	
	private ListaCabPedBean getEnviarPorEmail(){
		return ((ListaCabPedBean)adapter.getItem(16));
	}
	
	
	/**
	 * Applies the results of the client selection and the delivery-address search started from
	 * onItemClick.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("albelix", "Passando pelo activty result: ");
		Log.i("albelix", "Request Code: " + requestCode);
		Log.i("albelix", "Result  Code: " + resultCode);
		
		if (requestCode == REQUESTCODE_SELECIONAR_CLIENTE) {
			if(resultCode == ListaPedCliente.SELECIONOU_CLIENTE){
				
				if(data != null){
					try {
						Bundle params = data.getExtras();
						if (params == null) {
							return;
						}

						String clicnpjcpf = params.getString("clicnpjcpf");
						int clicod = params.getInt("clicod");
						
						ModeloCliente cliente = ModeloCliente.buscarByCNPJeCod(
								this,
								clicnpjcpf,
								clicod);
						
	
						// Only a client with the same getLivroRegiao value as the current one is
						// accepted; otherwise the exception's message is shown and nothing
						// changes.
						if ((this.cliente.getLivroRegiao() != cliente.getLivroRegiao())) {
							throw new Exception(
									"O Cliente selecionado não é da mesma região/livro do cliente atual. \nSó é possível alterar para um cliente que está na mesma região/livro.");
						}
						
						// Only the cliente row changes. The cliente field and clicod keep the
						// client the screen opened with, and pzmax, plan and cobrança lookups
						// still use them.
						bean = getCliente();
						bean.setCodigo(cliente.getId());
						bean.setDescricao(cliente.getRazao());				
						adapter.notifyDataSetChanged();
					}catch (Exception e) {
						Mensagem m = new Mensagem() {
						};
						m.show(this, "Erro", e.getMessage());
					}
				}				
			}
        }
		// bean is still the endereço row, set by case 15 of onItemClick when the address screen
		// was opened. Extras are expected whenever the result is RESULT_ITEM_SELECIONADO.
		if (requestCode == REQUESTCODE_SELECIONAR_ENDERECO_ENTREGA) {
			if(resultCode == ListaBaseBusca.RESULT_ITEM_SELECIONADO){	
				Bundle params = data.getExtras();
				bean.setCodigo(params.getInt("codigo"));
				bean.setDescricao(params.getString("descricao"));
				bean.setImage(R.drawable.ic_spinner_checked);
				adapter.notifyDataSetChanged();
			}
			
        }
	}



	/**
	 * True when the client has alternative delivery addresses and none has been chosen on the
	 * address row.
	 */
	private boolean avisarSobreEnderecoAlternativosDeEntrega(long codigoCliente) {
		
		if (repositorioEnderecoEntrega.getCount(codigoCliente) > 0) {
			final ListaCabPedBean enderecoEntregaBean = getEnderecoEntrega();
			if (enderecoEntregaBean.getCodigo() <= 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Validates, then warns once about alternative addresses. Returns false when it stays on
	 * screen or shows the warning; the warning's OK then opens the catalog.
	 */
	private boolean irParaListaCatalogoItens() {
		if(!this.CabecalhoValido()){				
			return false;
		}
		
		if(avisarSobreEnderecoAlternativosDeEntrega(this.getCliente().getCodigo())){				
			
			Mensagem m = new Mensagem(){
				
				@Override
				public void onClickOK(DialogInterface dialog, int which) {
					abrirListaCatalogoItens();
				}
			};
			
			m.show(this,"Aviso", "Este cliente possui Endereço de entrega alternativos.", R.drawable.ic_info,true, true);					
			
			return false;
		}		
		
		return abrirListaCatalogoItens();
	}
	
	
	/**
	 * Saves the header, passes the chosen header values to ListaPedTabHost and finishes; returns
	 * false without leaving when the save fails.
	 */
	private boolean abrirListaCatalogoItens() {
		this.salvar();
		if(!salvo)return false;
		  
	    Bundle param = new Bundle();

		// The _id is found by order number, as in abrirListaParcelasDoPlanoNegociado, because a
		// new order only has an _id after salvar.
		param.putInt("_idped", obterIdPedPeloPedCod(Integer.parseInt(getPedido().getDescricao())));
	    param.putInt("clicod", getCliente().getCodigo());			    
	    param.putInt("filcod", getFilial().getCodigo());
	    param.putInt("plpgcod", getPlanoPagamento().getCodigo());
	    param.putInt("tccod", getCobranca().getCodigo());
	    param.putString("tipofrete", getTipoFrete().getDescricao());
	    // The parse succeeds on a blank classification because salvar has already replaced it with
	    // "0".
	    param.putFloat("perc_maj_estrela", Float.parseFloat(getPercMarj().getDescricao()));
	    param.putInt("estado",estado);
	    
	    
	    Intent it = new Intent(ListaCabPed.this,ListaPedTabHost.class);    
	    it.putExtras(param);	    
	    startActivity(it);
	    overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
	    finish();        
		return true;
	}

	private void selecionarCliente() {
		Intent intent = new Intent(ListaCabPed.this, ListaPedCliente.class);
	    startActivityForResult(intent, REQUESTCODE_SELECIONAR_CLIENTE);
	}

	/**
	 * The reference row is visible only for TROCA or BONIFICACAO. Hiding it clears its code and
	 * text, so nothing stale is saved or required. An unknown tipo de venda leaves the row as it
	 * is.
	 */
	private void trataVisibilidadeEnderecoReferencia() {		
		TipoVenda tipoVenda = repositorioTipoVenda.buscar(getTipoVenda().getCodigo());
	    if(tipoVenda != null) {
	      ListaCabPedBean pedidoReferenciaERP = getPedidoReferenciaERP();
	      pedidoReferenciaERP.setVisivel( (tipoVenda.Tipo() == TipoDoTipoVenda.TROCA || tipoVenda.Tipo() == TipoDoTipoVenda.BONIFICACAO) );
	      if(!pedidoReferenciaERP.isVisivel()) {
	        pedidoReferenciaERP.setCodigo(0);
	        pedidoReferenciaERP.setDescricao("");
	      }
	    }
	}

	/**
	 * Shows the negotiated-parcel row only when the given plan is negotiable.
	 */
	private void tratarVisibilidadeParcelasDoPlano(boolean planoPgIsNegociavel) {
		ListaCabPedBean pn = getPlanoPagamentoNegociado();
		pn.setVisivel(planoPgIsNegociavel);
	}
	
}
