/*
 * Outgoing-message list built on ListaMensagens over table mens_sai. It adds a menu item that
 * opens ListaMensagemSaidaNova, opens ListaMensagemSaidaDetalhe for a tapped row, and reloads when
 * a child screen returns result code 1. Deleting marked rows asks for confirmation and then
 * removes every marked message whatever its status.
 */
package br.com.albelix.mensagem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.beans.ListaMensagemBean;

public class ListaMensagensSaida extends ListaMensagens {
	
	
	/**
	 * Menu id and request code for composing a message; distinct from the base ids 0, 1 and
	 * EXCLUIR (2).
	 */
	public static final int NOVA = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Quando cliente seleciona item na tela 
	 * em cada posição e chamada outra activity
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id) {
		// Position 0 is the list header, so a header tap is ignored and row indices are shifted by
		// one.
		int pos = position-1;
		if (pos < 0) {
			return;
		}
		ListaMensagemBean p = (ListaMensagemBean) adapter.getItem(pos);
  		Intent it = new Intent(this, ListaMensagemSaidaDetalhe.class);
  		Bundle params = new Bundle();
  		params.putInt("menscod", p.getCodigo());
  		it.putExtras(params);
  		// The row index is sent as the request code, but onActivityResult here looks only at the
  		// result code.
  		startActivityForResult(it, pos);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The base handler runs first for every item, handling filters, EXCLUIR and home; its
		// return value is not used, so this method returns true only for NOVA.
		super.onMenuItemSelected(featureId, item);
		
		switch (item.getItemId()) {
			case NOVA:
				Intent i = new Intent(this, ListaMensagemSaidaNova.class);
				startActivityForResult(i, NOVA);		
				return true;
				
		}
		return false;
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		Log.i("mensagem_tab_host",menu.toString());
		
		menu.add(0, NOVA, 0, "Nova Mensagem").setIcon(R.drawable.mensagem_nova);
		menu.add(0, EXCLUIR, 0, "Excluir Selecionadas").setIcon(R.drawable.mensagem_delete);
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		 switch(resultCode) {
		 
		 	// Result code 1 reloads the list; any other code leaves it unchanged.
		 	case 1:{
		 		
		 		filtrar();
		 	}
		 }
	}
	
	
	@Override
	protected String sqlExcluirSelecionadas(final int codigo) {
		// The code is an int, so it is concatenated into the statement without quoting.
		return "delete from mens_sai where menscod = "+codigo;
	}
	
	@Override
	protected void excluirSelecionadas() {
			
		final Mensagem msg = new Mensagem(){
			
			@Override
			public void onClickOK(DialogInterface dialog, int which) {
				
				int countExcluidos = 0;
				
				try {
					DB = openOrCreateDatabase("dbl",
							Context.MODE_PRIVATE, null);

					// Unlike the incoming list, every marked row is deleted with no read check.
					for (ListaMensagemBean p : itemList){
						if(p.isMarcado()){
							DB.execSQL(sqlExcluirSelecionadas(p.getCodigo()));
							countExcluidos++;
						}
					}

				} catch (Exception e) {
					System.out.println(e.getMessage());
				} finally {
					if (DB != null) {
						DB.close();
					}
					
					// With nothing marked the user is asked to select at least one message; the
					// reload below still runs.
					if(countExcluidos ==0 ){
						Mensagem msg = new Mensagem(){};
						msg.show(ListaMensagensSaida.this, "Info", "Para excluir selecione pelo menos uma mensagem.");
					}
					filtrar();
					
					// If an exception stops the loop, the count covers only the DELETE statements
					// already run, so the success toast can still appear.
					if(countExcluidos > 0){
						Toast.makeText(ListaMensagensSaida.this, "Mensagem Excluída com sucesso", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			
		};
			
		msg.show(this,"Exclusão","Tem certeza que deseja excluir as mensagens selecionadas?",R.drawable.ic_delete,true,true);
		
	}

	@Override
	protected String retornaParteSql() {
		// Column 0 is 2 for status 'N' (not-sent icon) and 3 otherwise. Because the base reads
		// columns by position, the recipient name fills the bean's title and the message title
		// fills its text.
		return  
				"\tcase when menssta = 'N' then 2 else 3 end as idsta," +
				"\t\t\t\tmenscod as codigo," +
				"\t\t\t\t" +
				"\t\t\t\t" +
				"\t\t\t\tmensdestnome as Destinatario, " +
				"\t\t\t\t\t\t\t\t\tmensTitulo as Titulo," +
				"\t\t\t\t\t" +
				"\t\t\t\t\t\tcoalesce(strftime('%d/%m/%Y %H:%M:%S', mensDtLanc),'') as Lanc," +
				"\tmenssta " +
				"\t\t\t\t\t\t" +
				"\t\t\t\t\t\t\tfrom mens_sai" +
				"\t\t\t\t\t\t" +
				"\t\t\t\t\t\t\twhere menssta <> 'X' and ";
	}
	
}
