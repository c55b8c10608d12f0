/*
 * Base activity for the Brinde detail tabs. Subclasses fill brindecod and _idped, and the activity
 * listens for clicks itself: onClick opens a confirmation dialog. Confirming runs
 * adicionarBrindeAoPedido, which opens the "dbl" database, asks ServicoLancamentoBrinde to add the
 * Brinde to the order, shows any exception message and closes the database in finally. The result
 * code is set and the activity finishes only if that step succeeded.
 */
package br.com.albelix.brinde.detalhes;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.servicos.ServicoLancamentoBrinde;

public class FormTabBrindeBase extends Activity implements View.OnClickListener{
	public static final int BRINDE_INSERIDO_RESULT_COD = 1;
	protected int brindecod;
	protected long _idped;
	/**
	 * Set to false at the start of every attempt and to true only after lancarBrindeNoPedido
	 * returns, so onClickOK can tell whether to close.
	 */
	private boolean brindeLancado;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	protected void adicionarBrindeAoPedido(){
		brindeLancado = false;
		SQLiteDatabase db = openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
		try{
			ServicoLancamentoBrinde servicoLancamentoBrinde = new ServicoLancamentoBrinde(FormTabBrindeBase.this, db);
			servicoLancamentoBrinde.lancarBrindeNoPedido(brindecod, _idped);
			brindeLancado = true;
		}catch(Exception e){
			new Mensagem(){}.show(FormTabBrindeBase.this, "Aviso", e.getMessage());
		}finally{
			db.close();
		}
	}
	
	private class RespostaMensagem extends Mensagem{
		@Override
		public void onClickOK(DialogInterface dialog, int id){
			adicionarBrindeAoPedido();
			if(!brindeLancado) return;
			// When embedded in the tab host, the result goes on the host activity, so it is the
			// value reported to whoever started the host.
			Activity act = getParent() != null ? getParent():FormTabBrindeBase.this;
			act.setResult(BRINDE_INSERIDO_RESULT_COD);			
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		new RespostaMensagem().show(this, "Brinde", "Deseja adicionar os Produtos listados ao pedido atual?", R.drawable.ic_info, true, true);
	}
	

}
