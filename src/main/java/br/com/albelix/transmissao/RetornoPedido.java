/*
 * Parses one order return block and writes the result to the ped row and the pedr history table.
 * The block carries four header lines before the message text: order code, status sigla, cut flag
 * and ERP status. carregarInformacoes builds the InfoRetornoPedido that atualizarBaseDeDados and
 * isAceito later read.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.pedido.StatusPedido;

import java.util.Iterator;

public class RetornoPedido extends JBaseRetornoTransmissao<StatusPedido>{
	private IInfoRetornoPedido infoRetornoPedido;
	
	public RetornoPedido(Iterator<String> it, SQLiteDatabase db) {
		super(it, db);
	}

	@Override
	protected void carregarInformacoes() {
		String codigo = lerRetorno();
		StatusPedido status = StatusPedido.fromSigla(lerRetorno());
		// Any value other than "S", compared ignoring case, means no cut.
		boolean isPossuiCorte = lerRetorno().equalsIgnoreCase("S");
		StatusPedidoERP statusPedidoERP = StatusPedidoERP.from(lerRetorno());
		
		String mensagem = "";
		String text = "";
		// Message lines are joined with no separator until pvretfim, which is not kept.
		while(!(text.equals("pvretfim")) && itret.hasNext()){
			mensagem += text;
			text = lerRetorno();
		}
		infoRetornoPedido = new InfoRetornoPedido(status, mensagem, codigo, statusPedidoERP, isPossuiCorte);
	}

	@Override
	protected boolean atualizarBaseDeDados() throws Exception{
		// Besides the statuses and cut flag, every reply sets ped_resposta_visualizada back to
		// 'N'. An unknown ERP status is stored as an empty string.
		db.execSQL("update ped set "
				+"\tpedsta = '" + infoRetornoPedido.getStatus().toString()				
				+"' \t,pedstaerp = '" + infoRetornoPedido.getStatusPedidoERP().toString()
				+"' \t,pedpossuicorte = '" + (infoRetornoPedido.isPossuiCorte() ? "S" : "N")
				+"' \t,ped_resposta_visualizada = 'N'"
				+" where _id = ?",
				new Object[] { infoRetornoPedido.getCodigoPedidoRemoto() });

		db.execSQL("insert into pedr "
				+"\t(pedrpedcod,pedrdt,pedrsta,pedrmens) "
				+ "values (?,current_date,"
				+"'"+infoRetornoPedido.getStatus().toString()+"'"
				+",?)",
				new Object[] { infoRetornoPedido.getCodigoPedidoRemoto(), infoRetornoPedido.getMensagem() });
		return true;
	}
	
	@Override
	public boolean isAceito() {
		// Only ACEITO counts as accepted; every other order status is tallied as refused.
		return getInfoRetorno().getStatus() == StatusPedido.ACEITO;
	}

	@Override
	public IInfoRetorno<StatusPedido> getInfoRetorno() {
		return infoRetornoPedido;
	}
}
