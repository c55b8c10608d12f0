/*
 * Prepares a NaoVenda in salvar. An existing record comes from RepositorioNaoVenda when codigo is
 * positive, and a new instance is made otherwise. It then attaches a NaoVendaMotivoNaoVenda built
 * from the MotivoNaoVenda found by codigoMotivo. Both repositories are created from the stored
 * Context on every call.
 */
package br.com.albelix.servicos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.motivonaovenda.MotivoNaoVenda;
import br.com.albelix.modelos.naovenda.NaoVenda;
import br.com.albelix.modelos.naovenda.NaoVendaMotivoNaoVenda;
import br.com.albelix.repositorio.RepositorioMotivoNaoVenda;
import br.com.albelix.repositorio.RepositorioNaoVenda;

public class ServicoCRUDNaoVenda {

	public static final int SALVO = 0;

	public static final int NAOSALVO = 1;
	
	SQLiteDatabase db = null;
	
	Context ctx;
	
	public ServicoCRUDNaoVenda(Context ctx) {
		this.ctx = ctx;
	}

	public void carregarNaoVenda(int codigo){

	}
	

	public boolean salvar(int codigo, int codigoMotivo, int status, String observacao){
		
		RepositorioNaoVenda rnvd = new RepositorioNaoVenda(ctx);
		
		NaoVenda naoVenda = null; 
		
		// Zero or a negative codigo means a new NaoVenda rather than a lookup.
		if(codigo>0){
			naoVenda = rnvd.buscar(codigo);
		}else{
			naoVenda = new NaoVenda();
		}
		
		RepositorioMotivoNaoVenda rpmt = new RepositorioMotivoNaoVenda(ctx);
		
		MotivoNaoVenda mnv = rpmt.buscar(codigoMotivo);
		
		// The motive repository is closed as soon as the lookup returns, before its result is
		// read.
		rpmt.fechar();
		
		// Only Codigo and Descricao are copied from the MotivoNaoVenda into the object set on
		// naoVenda.
		NaoVendaMotivoNaoVenda mnvn = new NaoVendaMotivoNaoVenda(mnv.Codigo(),mnv.Descricao());

        naoVenda.setMotivo(mnvn);
		
		return false;
		
		
	}
	
}
