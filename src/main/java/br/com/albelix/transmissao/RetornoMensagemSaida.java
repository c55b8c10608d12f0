/*
 * Parses one outgoing-message return block from the server reply and records it in the local
 * SQLite database. carregarInformacoes builds an InfoRetornoMensagemSaida from the shared line
 * iterator. atualizarBaseDeDados reads that object to update mens_sai and append a history row to
 * mens_sai_r, so carregarInformacoes must run first.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.mensagem.saida.Status;

import java.util.Iterator;

public class RetornoMensagemSaida extends JBaseRetornoTransmissao<Status>{
	private IInfoRetornoMensagemSaida inforRetornoMensagemSaida;
	
	public RetornoMensagemSaida(Iterator<String> it, SQLiteDatabase db) {
		super(it, db);
	}
	
	@Override
	protected void carregarInformacoes() {
		// The block starts with the remote code line and then the status line, read in that order.
		String codigo = lerRetorno();
		Status status = Status.from(lerRetorno());
		String mensagem = "";
		String text = "";
		// Body lines are joined with no separator until rmsfim, which is not kept; for example
		// "a","b","rmsfim" gives "ab". The loop also stops when the iterator runs out.
		while(!(text.equals("rmsfim")) && itret.hasNext()){
			mensagem += text;
			text = lerRetorno();
		}
		
		inforRetornoMensagemSaida = new InfoRetornoMensagemSaida(status, mensagem, codigo);		
	}

	@Override
	protected boolean atualizarBaseDeDados() throws Exception{
		db.execSQL("update mens_sai set "
				+"\tmensSta = '"+inforRetornoMensagemSaida.getStatus().toString()+"'"
				+" where menscod =  ?",
				new Object[] { inforRetornoMensagemSaida.getCodigoMensagemSaidaRemoto() });

		db.execSQL("insert into mens_sai_r (msrmenscod,msrdt,msrsta,msrmens) "
				+ "values ("
				+ "?"
				+ ",current_date,'"
				+ inforRetornoMensagemSaida.getStatus()
				+ "',?)",
				new Object[] { inforRetornoMensagemSaida.getCodigoMensagemSaidaRemoto(), inforRetornoMensagemSaida.getMensagem() });
		return true;
	}
	
	@Override
	public boolean isAceito() {
		// Returns true for every status, so each rmscab block counts as a sent message in the
		// transmission summary.
		return true;
	}

	@Override
	public IInfoRetorno<Status> getInfoRetorno() {
		return inforRetornoMensagemSaida;
	}
}
