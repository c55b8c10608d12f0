/*
 * Detail screen for one outgoing message: onCreate reads the recipient name, title, formatted date
 * and text from mens_sai in the local database "dbl" by the inherited menscod. An "Alterar" menu
 * item opens ListaMensagemSaidaNova for that message when the model says it can still be changed.
 * Whatever result the editor returns is passed straight to this screen's caller before this screen
 * finishes. excluirMensagem asks for confirmation, deletes through ModeloMensagemSaida and, after
 * the success dialog, returns result 1.
 */
package br.com.albelix.mensagem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.modelos.ModeloMensagemSaida;

public class ListaMensagemSaidaDetalhe extends ListaMensagemDetalhe {
    /**
     * Menu item id that onMenuItemSelected compares against to recognise the Alterar entry.
     */
    protected final int ALTERAR_MENS = 2;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.lista_mensagem_saida_detalhe); 

		getActionBar().setTitle("Mensagem de Saída");
		
		try {

			DB = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

			cursor = DB.rawQuery("select mensdestnome,mensTitulo,coalesce(strftime('%d/%m/%Y %H:%M:%S', mensDtLanc),'') as Lanc,mensTexto" +
                                 " from mens_sai" +
                                 " where menscod = "+menscod,null); 
 
			if (cursor != null) {  
				if (cursor.moveToFirst()) {
					do {
						((TextView) findViewById(R.id.destinatario)).setText(cursor.getString(0));
						((TextView) findViewById(R.id.titulo)).setText(cursor.getString(1));
						((TextView) findViewById(R.id.data)).setText(cursor.getString(2));
						((TextView) findViewById(R.id.texto)).setText(cursor.getString(3));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}  

		} catch (SQLiteException e) {
			// The error is only logged; the views keep their layout defaults and the screen stays
			// open.
			Log.e("albelix", "Erro ao criar/abrir banco clientes: ");
		} 
		finally{  
			if(DB != null) DB.close(); 
		}  
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, ALTERAR_MENS, 0, "Alterar").setIcon(R.drawable.mensagem_edit);
        return true;
    }

	@Override 
	protected void excluirMensagem(){
		
		final ModeloMensagemSaida ms = ModeloMensagemSaida.buscar(this,menscod);
		
		new Mensagem(){

			@Override
			public void onClickOK(DialogInterface dialog, int which) {

				try{
					// There is no podeExcluir check here; when excluir returns false, no dialog
					// appears and the screen stays open.
					if(ms.excluir()){

						new Mensagem(){
							@Override
							public void onClickOK(DialogInterface dialog, int which) { 
								setResult(1);
								finish();
							}
							
						}.show(ListaMensagemSaidaDetalhe.this, "Info", "Mensagem excluída com sucesso.");
					}
				}
				catch(Exception e){
					System.out.println(e.getMessage());
					new Mensagem(){}.show(ListaMensagemSaidaDetalhe.this, "Erro", "Não foi possível excluir a mensagem.");
				}
				finally{
					if(DB != null) DB.close();
				}
			}

		}.show(this, "Exclusão", "Tem certeza que deseja excluir esta mensagem?", R.drawable.ic_delete, true,true);		
	}

    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The parent handles its own items first; this method then returns true for any item.
		super.onMenuItemSelected(featureId, item);
		
		if (item.getItemId() == ALTERAR_MENS) {

		    if(ModeloMensagemSaida.buscar(this, menscod).podeAlterar()){
    		    Intent t = new Intent(this, ListaMensagemSaidaNova.class);
    		    Bundle b = new Bundle();
    		    // Key read back by ListaMensagemSaidaNova, where a missing key means a new
    		    // message.
    		    b.putInt("menscod", menscod);
    
    		    t.putExtras(b);
    		    startActivityForResult(t,0);
		    }
		    else{
		        new Mensagem(){}.show(this,"Info", "Não é possivel alterar uma mensagem que já foi enviada para o sistema.");
		    }

		}

		return true;
	} 
	
    @Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// E.g. a save in the editor arrives as RESULT_MENSAGEM_SALVA (1) and is forwarded.
		// Pressing back there gives RESULT_CANCELED, which is forwarded too, so this screen closes
		// either way.
		setResult(resultCode);
		finish();
	}
}
