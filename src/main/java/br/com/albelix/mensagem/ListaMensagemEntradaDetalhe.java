/*
 * Detail screen for one incoming message. onCreate reads the title, formatted date and text from
 * mens_ent in the local database "dbl" using the inherited menscod, DB and cursor fields. It then
 * marks the message read through ModeloMensagemEntrada and reports RESULT_MARCOU_COMO_LIDA to the
 * caller. excluirMensagem asks for confirmation and deletes only messages the model allows. On
 * success it sets RESULT_EXCLUIU_MENSAGEM and finishes once the user dismisses the dialog.
 */
package br.com.albelix.mensagem;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.modelos.ModeloMensagemEntrada;

public class ListaMensagemEntradaDetalhe extends ListaMensagemDetalhe{
	public static final int RESULT_MARCOU_COMO_LIDA = 0;
	public static final int RESULT_EXCLUIU_MENSAGEM = 1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.lista_mensagem_entrada_detalhe);  

		getActionBar().setTitle("Mensagem de Entrada");

		try {

			DB = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

			// The date comes out as dd/mm/yyyy hh:mm:ss, or as an empty string when mensDtLanc is
			// null. Every row overwrites the same three views, so if several rows matched, the
			// last one would show.
			cursor = DB.rawQuery("select mensTitulo,coalesce(strftime('%d/%m/%Y %H:%M:%S', mensDtLanc),'') as Lanc,mensTexto from mens_ent" +
					"\t\t\t\t\t\t\t\t\t\t\t\t\twhere menscod = "+menscod,null); 

			if (cursor != null) {  
				if (cursor.moveToFirst()) {
					do { 
						((TextView) findViewById(R.id.titulo)).setText(cursor.getString(0));
						((TextView) findViewById(R.id.data)).setText(cursor.getString(1));
						((TextView) findViewById(R.id.texto)).setText(cursor.getString(2));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}  

		} catch (SQLiteException e) {
			Log.e("albelix", "Erro ao criar/abrir banco clientes: ", e);
			new Mensagem(){}.show(this, "Erro", "Não foi possível carregar a mensagem.");
			// Returning here skips marking the message read, so a failed load never reports
			// RESULT_MARCOU_COMO_LIDA; the finally block still closes DB.
			return;
		} 
		finally{  
			if(DB != null) DB.close(); 
		}  
		
		// When marking fails, the activity's result stays at its default.
		if(marcarComoLida(menscod)){
		    setResult(RESULT_MARCOU_COMO_LIDA);
		}

	}

	public boolean marcarComoLida(int mensagemCod){

		ModeloMensagemEntrada me = ModeloMensagemEntrada.buscar(this,mensagemCod);  

		return me.marcarComoLida();
	}
	
	@Override 
	protected void excluirMensagem(){
		final ModeloMensagemEntrada me = ModeloMensagemEntrada.buscar(this,menscod);
		
		new Mensagem(){
			
			@Override
			public void onClickOK(DialogInterface dialog, int which) {

				try{
					// Only messages the model accepts for deletion reach excluir; the others get
					// the not-yet-read notice.
					if(me.podeExcluir()){
						if(me.excluir()){ 
							new Mensagem(){
 								@Override
								public void onClickOK(DialogInterface dialog, int which) { 
									// The result is set and the screen closed only after the user
									// taps OK on the success dialog.
									setResult(RESULT_EXCLUIU_MENSAGEM);
									finish();
								}
								
							}.show(ListaMensagemEntradaDetalhe.this, "Info", "Mensagem excluída com sucesso.");
						}
						else{
							new Mensagem(){}.show(ListaMensagemEntradaDetalhe.this, "Erro", "Não foi possível excluir a mensagem.");
						}
					}
					else{
						new Mensagem(){}.show(ListaMensagemEntradaDetalhe.this, "Info", "Essa mensagem não pode ser excluída pois ainda não foi lida.");
					}
				}
				catch(Exception e){
					Log.e("albelix", "Erro ao excluir mensagem", e);
					new Mensagem(){}.show(ListaMensagemEntradaDetalhe.this, "Erro", "Não foi possível excluir a mensagem.");
					System.out.println(e.getMessage());   
				}
				finally{
					if(DB != null) DB.close();
				}
			}

		}.show(this, "Exclusão", "Tem certeza que deseja excluir esta mensagem?", R.drawable.ic_delete, true,true);		
	} 
	
	@Override
	public void onBackPressed() {
        Log.i("albelix", "Back key pressed");
		// Finishing without setResult keeps whatever result onCreate set, e.g.
		// RESULT_MARCOU_COMO_LIDA.
		finish();
	}
}
