/*
 * Connects the order history screen to its data. filtrar reads the list from the DAO and hands it
 * to the screen. Deleting an order or changing its status refreshes that list only when the change
 * succeeds.
 */
package br.com.albelix.controles;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListaHistPedBean;
import br.com.albelix.dao.listagem.DAOListagemHistoricoDePedido;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.visual.ListaHistPed;

import java.util.ArrayList;
import java.util.List;

public class ListaHistPedControle{
	
	private ListaHistPed w;
	private SQLiteDatabase db;
	
	public ListaHistPedControle(ListaHistPed w,SQLiteDatabase db){
		this.w = w;
		this.db = db;
	}
	
	public void filtrar(){
		 List<ListaHistPedBean> lista = new ArrayList<ListaHistPedBean>();
		 DAOListagemHistoricoDePedido dag = new DAOListagemHistoricoDePedido();
		 lista = dag.getLista(db);
		 w.filtrar(lista);
	}

	public boolean excluirPedido(int codigo) {
		if(RepositorioPedido.excluirPedido(w, codigo)){
			filtrar();
			return true;
		}
		return false;
	}
	
	public boolean modificarStatus(int codigo,String statusAtual) {
		
		Log.i("albelix", "alt status"+codigo);
		RepositorioPedido daoPedido = new RepositorioPedido(db);
		
		Pedido p = daoPedido.buscarPedido(codigo);
		// The order decides whether its status may change; statusAtual, passed in by the caller,
		// only picks the message, and letters other than R, L and P show none.
		if(p.modificarStatus()){
			daoPedido.atualizar(p);
			if(statusAtual.equals("R")){
				w.mostrarMensagem("Aviso!", "Alterado de \"Recusado\" pra \"Liberado\".");
			}
			if(statusAtual.equals("L")){
				w.mostrarMensagem("Aviso!", "Alterado de \"Liberado\" pra \"Pendente\".");
			}
			if(statusAtual.equals("P")){
				w.mostrarMensagem("Aviso!", "Alterado de \"Pendente\" pra \"Liberado\".");
			}
			
			filtrar();
			return true;
		}
		
		// Reached whenever the order refuses the change; nothing is saved or reloaded.
		w.mostrarMensagem("Aviso!", "Pedido \"Aceito\" não pode ser alterado.");
		
		return false;
	}
	

}
