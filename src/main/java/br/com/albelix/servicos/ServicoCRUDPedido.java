/*
 * Gathers the queries used when building a pedido: lists of Filial, Cob, EnderecoEntrega, PlPg,
 * ListaCabPedBean, product prices and mix, the default PlPg and Cob, and the item check that marks
 * a ped row valid. Every public query method opens its own database through DBUtil.getDB from the
 * stored Activity and closes it in a finally block, so no connection outlives a call. The
 * ConfiguracaoPedido read in the constructor is shared by all calls. It decides the exibevalorunit
 * flag, how the header DAO is built and whether a client plan code reaches the default-plan
 * filter.
 */
package br.com.albelix.servicos;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.beans.Cob;
import br.com.albelix.beans.EnderecoEntrega;
import br.com.albelix.beans.Filial;
import br.com.albelix.beans.ListaCabPedBean;
import br.com.albelix.beans.ListaPedMixBean;
import br.com.albelix.beans.ListaProdutoBean;
import br.com.albelix.beans.PlPg;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagem;
import br.com.albelix.dao.listagem.DAOListagemCabPedBean;
import br.com.albelix.dao.listagem.DAOListagemCobranca;
import br.com.albelix.dao.listagem.DAOListagemEnderecoEntrega;
import br.com.albelix.dao.listagem.DAOListagemFilial;
import br.com.albelix.dao.listagem.DAOListagemFiltradaMix;
import br.com.albelix.dao.listagem.DAOListagemFiltradaProdutosPedido;
import br.com.albelix.dao.listagem.DAOListagemPlpg;
import br.com.albelix.dao.listagem.FiltroCabPed;
import br.com.albelix.dao.listagem.FiltroCob;
import br.com.albelix.dao.listagem.FiltroFilial;
import br.com.albelix.dao.listagem.FiltroPlpg;
import br.com.albelix.dao.listagem.IFiltro;
import br.com.albelix.dao.listagem.IFiltroEnderecoEntrega;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemProdutoPedido;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRProduto;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicoCRUDPedido {
	
	/**
	 * Consecutive constant values 0 through 18, one per item_lista_ entry.
	 */
	public static final int item_lista_cabecalho = 0;
	public static final int item_lista_pedido = 1;
	public static final int item_lista_cliente = 2;
	public static final int item_lista_filial = 3;
	public static final int item_lista_tipoVenda = 4;
	public static final int item_lista_planoPagamento = 5;
	public static final int item_lista_planoPagamento_negociado = 6;
	public static final int item_lista_cobranca = 7;
	public static final int item_lista_pedido_cliente = 8;
	public static final int item_lista_obs = 9;
	public static final int item_lista_obs_nota = 10;
	public static final int item_lista_dt_prev_entrega = 11;
	public static final int item_lista_tipo_frete = 12;
	public static final int item_lista_perc_maj = 13;
	public static final int item_lista_indice = 14;
	public static final int item_lista_endereco_entrega = 15;
	public static final int item_lista_ped_referencia = 16;
	public static final int item_lista_envia_por_email = 17;
	public static final int item_lista_lista_email = 18;
	
	private Activity ctx;

	/**
	 * Read once in the constructor. Later changes to the remote configuration are not seen by an
	 * existing instance.
	 */
	private ConfiguracaoPedido configPedido;

	 /**
	  * Null until setPreferencias is called. It is passed as is to the product-price and mix DAOs.
	  */
	 private PreferenciasLRProduto preferencias; 
	 
	 public void setPreferencias(PreferenciasLRProduto preferencias) {
		 this.preferencias = preferencias;
	 }

	public ServicoCRUDPedido(Activity ctx)
	{
		this.ctx = ctx;
		
		// Building the service reads the remote configuration right away through
		// RepositorioConfiguracaoRemota and keeps the ConfPedido it returns for the life of the
		// object.
		this.configPedido = new RepositorioConfiguracaoRemota(ctx).buscarConf().ConfPedido();
	}
	
	public List<Filial> getListaFilial(int codFilial)
	{
		FiltroFilial filtro = new FiltroFilial(codFilial);
		
		return getLista(new DAOListagemFilial(), filtro);
	}
	
	public List<Cob> getListaCobranca(int codFilial, final int codtv){
		FiltroCob filtro = new FiltroCob (codFilial, codtv);
		
		return getLista(new DAOListagemCobranca(), filtro);
	}
	
	
	public List<EnderecoEntrega> getListaEnderecoEntrega(IFiltroEnderecoEntrega filtro){
		return getLista(new DAOListagemEnderecoEntrega(), filtro);
	}

	
	
	public List<PlPg> getListaPlpg(int codFilial, int codCli)
	{
		// The third FiltroPlpg argument is fixed at 0 here, whereas getPlanoPadrao may pass a plan
		// code in that position.
		FiltroPlpg filt = new FiltroPlpg(codFilial, codCli, 0);
		
		return getLista(new DAOListagemPlpg(), filt);
	}
	
	public List<ListaCabPedBean> getListaCabPed(int codFilial, int codCli, String CfOrig)
	{
		FiltroCabPed filtro = new FiltroCabPed(codFilial, codCli, CfOrig);
		
		// Unlike the other lists, this DAO is constructed with configPedido, so its query can
		// depend on the cached configuration.
		return getLista(new DAOListagemCabPedBean(configPedido), filtro);
	}
	
	public List<ListaProdutoBean> getListaProdutoPreco(int codigoFilial, long idPed, IFiltroListagemProdutoPedido filtro)
	{
		// The DAO receives these named parameters together with the filter and preferencias.
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("filcod", codigoFilial);
		parametros.put("idped", idPed);
		// Sent as the string S when ExibeValorUnitario is true and N when false.
		parametros.put("exibevalorunit", this.configPedido.ExibeValorUnitario() ? "S" : "N");
	
		SQLiteDatabase db = null;
		
		DAOListagemFiltradaProdutosPedido tDAOListagemFiltradaProdutosPedido = new DAOListagemFiltradaProdutosPedido();
		
		try {
		
			db = DBUtil.getDB(ctx);
			
			List<ListaProdutoBean> lista = tDAOListagemFiltradaProdutosPedido.getLista(db, filtro, preferencias, parametros);
			
			return lista;
		}
		finally
		{
			// The isOpen test skips the close when the handle is already closed.
			if (db != null && db.isOpen())
				db.close();
		}
	}
	
	public List<ListaPedMixBean> getListaPedMix(int codigoFilial, long idPed, int codigoCliente, IFiltroListagemProdutoPedido filtro)
	{
		// Same parameters as getListaProdutoPreco, plus clicod taken from codigoCliente.
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("filcod", codigoFilial);
		parametros.put("idped", idPed);
		parametros.put("clicod", codigoCliente);
		parametros.put("exibevalorunit", this.configPedido.ExibeValorUnitario() ? "S" : "N");
	
		SQLiteDatabase db = null;
		DAOListagemFiltradaMix tDAOListagemFiltradaMix = new DAOListagemFiltradaMix();
		
		try {
			db = DBUtil.getDB(ctx);
			
			List<ListaPedMixBean> lista = tDAOListagemFiltradaMix.getLista(db, filtro, preferencias, parametros);
			
			return lista;
		}
		finally
		{
			if (db != null && db.isOpen())
				db.close();
		}
	}
	
	public PlPg getPlanoPadrao(int filcod, int clicod, int plpgCod)
	{
		// When UsaPlanoPadraoParaCliente is false, plpgCod is replaced by 0: plpgCod 12 reaches
		// the filter as 0. When it is true, 12 passes through unchanged.
		FiltroPlpg filt = new FiltroPlpg(
					 filcod, 
					 clicod, 
					 configPedido.UsaPlanoPadraoParaCliente() ? plpgCod : 0 
				);
		
		SQLiteDatabase db = null;
		
		try {
			db = DBUtil.getDB(ctx);
			
			DAOListagemPlpg daoLista = new DAOListagemPlpg();
			
			return daoLista.getPlanoPadrao(db, filt);
		}
		finally
		{
			if (db != null && db.isOpen())
				db.close();
		}
	}
	
	/**
	 * Returns a single Cob from DAOListagemCobranca.getCobrancaPadrao instead of a list, with its
	 * own open-and-close cycle.
	 */
	public Cob getCobrancaPadrao(int codtv, int filcod)
	{
		FiltroCob filt = new FiltroCob(codtv, filcod);
	
		SQLiteDatabase db = null;
		
		try {
			db = DBUtil.getDB(ctx);
			
			DAOListagemCobranca daoLista = new DAOListagemCobranca();

			return daoLista.getCobrancaPadrao(db, filt);
		}
		finally
		{
			if (db != null && db.isOpen())
				db.close();
		}
	}
	
	/**
	 * Shared helper for the list methods. It returns a raw List because each DAOListagem yields
	 * its own element type, which the callers' declared return types take on unchecked.
	 */
	private List getLista(DAOListagem daoLista, IFiltro filtro) {
		SQLiteDatabase db = null;
		
		try {
			db = DBUtil.getDB(ctx);
			
			return daoLista.getLista(db, filtro);
		}
		finally
		{
			if (db != null && db.isOpen())
				db.close();
		}
	}
	
	/**
	 * Throws when the ped has neither pedi rows nor pedcomboitem rows; otherwise it flags the ped
	 * as valid. The count and the update each open a separate connection.
	 */
	public void salvar(long codPed) throws Exception {
		
			if (getQtdeItens(codPed) <= 0)
				throw new Exception("Pedido não possui itens.");
		
		marcarComoValido(codPed);
	}
	
	
	/**
	 * Sets pedvalido to 'S' on the ped row whose _id is codPed. It returns true whenever execSQL
	 * does not throw, even when no row matched.
	 */
	public boolean marcarComoValido(long codPed)
	{
		SQLiteDatabase db = null;
		
		
		try 
		{
			db = DBUtil.getDB(ctx);

			
			String s = "update ped set pedvalido='S' where _id=" + codPed;
			db.execSQL(s);
		}
		finally {
			if (db != null && db.isOpen())
				db.close();
		}
		
		return true;
	}
	
	/**
	 * Adds the pedi rows linked by pedipedcod to the pedcomboitem rows linked by
	 * pedcomboitempedcod: 3 items and 2 combo items give 5, and 0 and 0 give 0, which makes salvar
	 * throw.
	 */
	private int getQtdeItens(long codPed)
	{
		SQLiteDatabase db = null;
		int qtde=0;
		int qtdeCombo=0;
		
		try
		{
			db = DBUtil.getDB(ctx);
			
			Cursor cr = db.rawQuery("select count(_id) as qtiped from pedi where pedipedcod=" + codPed, null);
			
			// A count query always yields one row, so moveToFirst lands on it even when nothing
			// matches; the count is then 0.
			cr.moveToFirst();
			
			qtde = cr.getInt(cr.getColumnIndex("qtiped"));
			
			// Closed before cr is reassigned to the second query.
			cr.close();
			
			
			cr = db.rawQuery("select count(_id) as qtiped from pedcomboitem where pedcomboitempedcod = " + codPed, null);
			
			cr.moveToFirst();
			
			qtdeCombo = cr.getInt(cr.getColumnIndex("qtiped"));
			
			cr.close();
			
		}
		finally {
			if (db != null && db.isOpen())
				db.close();
		}
		
		return qtde + qtdeCombo;
	}
	

}
