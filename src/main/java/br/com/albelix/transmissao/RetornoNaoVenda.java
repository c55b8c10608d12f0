/*
 * Parses one non-sale return block and applies it to the nv table, plus a history row in nvr.
 * carregarInformacoes must run before atualizarBaseDeDados, which reads the InfoRetornoNaoVenda it
 * builds.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

public class RetornoNaoVenda extends JBaseRetornoTransmissao<StatusRetorno>{
	private IInfoRetornoNaoVenda infoRetornoNaoVenda;
	
	public RetornoNaoVenda(Iterator<String> it, SQLiteDatabase db) {
		super(it, db);
	}

	@Override
	protected void carregarInformacoes() {
		String codigo = lerRetorno();
		// StatusRetorno.from turns a missing or unrecognised value into RECUSADO, so such a block
		// is counted as refused.
		StatusRetorno status = StatusRetorno.from(lerRetorno());
		String mensagem = "";
		String text = "";
		// Body lines up to the rnvfim marker are joined without separators; the marker itself is
		// dropped.
		while(!(text.equals("rnvfim")) && itret.hasNext()){
			mensagem += text;
			text = lerRetorno();
		}
		
		infoRetornoNaoVenda = new InfoRetornoNaoVenda(status, mensagem, codigo);
	}

	
	
	@Override
	protected boolean atualizarBaseDeDados() throws Exception {
		
		// The status is stored as its one-letter code, "A" or "R", taken from
		// StatusRetorno.toString.
		db.execSQL("update nv set "
				+ "\tnvsta = '"
				+ infoRetornoNaoVenda.getStatus().toString()
				+ "'"
				+ " where id = ?",
				new Object[] { infoRetornoNaoVenda.getCodigoNaoVendaRemoto() });

		db.execSQL("insert into nvr (nvrnvid,nvrdt,nvrsta,nvrmens) "
				+ "values ("
				+ "?"
				+ ",current_date,'"
				+ infoRetornoNaoVenda.getStatus().toString()
				+ "',?)",
				new Object[] { infoRetornoNaoVenda.getCodigoNaoVendaRemoto(), infoRetornoNaoVenda.getMensagem() });		
		return true;
	}
	
	@Override
	public boolean isAceito() {
		return getInfoRetorno().getStatus() == StatusRetorno.ACEITO;
	}

	@Override
	public IInfoRetorno<StatusRetorno> getInfoRetorno() {
		return	infoRetornoNaoVenda;
	}
}
