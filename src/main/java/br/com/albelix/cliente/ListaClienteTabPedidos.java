/*
 * Lists a client's orders in an expandable list and offers to copy an order. onCreate resolves the
 * client model, then filtrar() loads the orders for that client's id through
 * ServicoListaPedidoDoCliente into a new adapter. A long press on an order group opens a
 * two-choice dialog. The choice starts ListaCopiaPedProdutos with the copy type and the order
 * code.
 */
package br.com.albelix.cliente;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.ListaCopiaPedProdutos;
import br.com.albelix.ListaCopiaPedTabHost;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaClienteTabPedidoAdapter;
import br.com.albelix.beans.ListaClienteTabPedidoBeanPai;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.servicos.ServicoListaPedidoDoCliente;

import java.util.List;

public class ListaClienteTabPedidos extends JBaseListaClienteTab  implements  AdapterView.OnItemLongClickListener{

	/**
	 * Database handle from DBUtil; it is assigned before filtrar() runs, since the service is
	 * built from it.
	 */
	private SQLiteDatabase db = null;
	private ListaClienteTabPedidoAdapter adapter;
	private ExpandableListView               lv;
	private ModeloCliente mc;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_cliente_tab_pedido_main);

		// mc is looked up by the document held in clicnpjcpf and the code in clicod. filtrar() calls
		// mc.getId(), so this must come before it.
		mc = ModeloCliente.buscarByCNPJeCod(this, clicnpjcpf, clicod);

		lv = (ExpandableListView) findViewById(R.id.expandableListView1);
		// The listener is registered before loading, so long presses reach onItemLongClick as soon
		// as the list is shown.
		lv.setOnItemLongClickListener(this);
		
		db = DBUtil.getDB(this);
	    
		filtrar();
		criarBotaoFlutuante();

	}

	private void filtrar(){
		// The list comes from the order service for mc.getId(). Each load replaces the adapter,
		// and onItemLongClick reads its groups from that adapter.
		List<ListaClienteTabPedidoBeanPai> lista = new ServicoListaPedidoDoCliente(db).getLista(mc.getId());
		
		adapter = new ListaClienteTabPedidoAdapter(this,lista);
		
		lv.setAdapter(adapter);
		lv.setFastScrollEnabled(true);

	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, final long id) {
		
		try {

			// id is the packed position of the pressed row; its type tells a group (an order)
			// apart from a child row.
			long type = ExpandableListView.getPackedPositionType(id);
			
			if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

				   int groupPosition = ExpandableListView.getPackedPositionGroup(id);

				   // getGroup returns the order bean at that group index, and its code is captured
				   // for the dialog callback.
				   final ListaClienteTabPedidoBeanPai pedido = (ListaClienteTabPedidoBeanPai) adapter.getGroup(groupPosition);

				   CharSequence[] items = new CharSequence[2];
				   
				   items[0] = "Copiar pedido e manter valores da negociação.";
				   items[1] = "Copiar pedido e atualizar os preços com os valores atuais.";
				   

				    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setTitle("Deseja copiar este pedido?");
				    builder.setItems(items, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int item) {

				        	// Dialog index 0 keeps the negotiated prices and index 1 refreshes
				        	// them to current prices.
				        	switch (item){
				        	case 0:
				        		abrirCopiaPedido(ListaCopiaPedTabHost.COPIA_MANTEM_PRECO,pedido.getCodigo());
				        		break;
				        	case 1:
				        		abrirCopiaPedido(ListaCopiaPedTabHost.COPIA_ATUALIZA_PRECO,pedido.getCodigo());
				        		break;
				        	}

				         }
				    });

				    AlertDialog alert = builder.create();
				    
				    
					alert.show();

			}
			// Returns true for group and child presses alike, but only group presses open the
			// dialog.
			return true;

		}catch (RuntimeException e) {
			new Mensagem(){}.show(this, "Erro", e.getMessage() , false);
			return false;
		}catch (Exception e) {
			new Mensagem(){}.show(this, "Erro", e.getMessage() , false);
			return false;
		}
		
		
	}
	
	
	/**
	 * Passes the copy type as "tipoCopia" and the order code as "codPedido", then starts the copy
	 * screen with request code 1.
	 */
	private void abrirCopiaPedido(int tipoAtualização,long pedidovenda){

        Intent it = new Intent(this, ListaCopiaPedProdutos.class);

        Bundle info = new Bundle();
        info.putInt("tipoCopia", tipoAtualização);
        info.putLong("codPedido",pedidovenda);

        it.putExtras(info);

        startActivityForResult(it, 1);
    }


	
	 @Override 
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		   
		   // Only logs the result code before calling super; the order list is not reloaded here.
		   Log.e("albelix", " no Activity Result : " + resultCode );
		   super.onActivityResult(requestCode, resultCode, data);
	      	
}	

}
