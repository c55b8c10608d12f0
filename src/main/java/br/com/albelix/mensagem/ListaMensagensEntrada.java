/*
 * Incoming-message list built on ListaMensagens over table mens_ent. Its SQL fragment maps status
 * 'A' to the unread icon, tapping a row opens ListaMensagemEntradaDetalhe with the message code,
 * and the detail screen's result either updates that row in place or triggers a full reload.
 * Deleting marked rows goes through a confirmation dialog and skips messages not yet read, telling
 * the user about them.
 */
package br.com.albelix.mensagem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.beans.ListaMensagemBean;

public class ListaMensagensEntrada extends ListaMensagens {
	
	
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
		// Position 0 is the list header, so row indices are shifted by one and a header tap is
		// ignored.
		int pos = position-1;
		if (pos < 0) {
			return;
		}
		ListaMensagemBean p = (ListaMensagemBean) adapter.getItem(pos);
  		Intent it = new Intent(this, ListaMensagemEntradaDetalhe.class);
  		Bundle params = new Bundle();
  		params.putInt("menscod", p.getCodigo());
  		it.putExtras(params);
  		// The adapter index is passed as the request code so onActivityResult can find the same
  		// row again.
  		startActivityForResult(it, pos);
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		Log.i("mensagem_tab_host",menu.toString());
		
		// Only the delete entry is added here; the base class handles its id.
		menu.add(0, EXCLUIR, 0, "Excluir Selecionadas").setIcon(R.drawable.mensagem_delete);
		
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		 switch(resultCode) {
		 	
		 	// requestCode is the row index sent by onItemClick; the row is updated in memory to
		 	// status "L" without querying the database.
		 	case ListaMensagemEntradaDetalhe.RESULT_MARCOU_COMO_LIDA:{//Back_Pressed na tela de detalhe
		 		
		 		ListaMensagemBean p = (ListaMensagemBean) adapter.getItem(requestCode);
		 		p.setSta("L");
		 		p.setImage(0);
		 		adapter.notifyDataSetChanged();
		 		break;
		 	}
		 	
		 	// A deletion, like any other result code, reloads the list from the database.
		 	case ListaMensagemEntradaDetalhe.RESULT_EXCLUIU_MENSAGEM:{
		 		
		 		filtrar();
		 	}
		 	
		 	default:
		 		filtrar();
		 }
	}
	
	@Override
	protected String sqlExcluirSelecionadas(final int codigo) {
		// The code is an int, so it is concatenated into the statement without quoting.
		return "delete from mens_ent where menscod = "+codigo;
	}


	@Override
	protected void excluirSelecionadas() {
			
		// The work runs only when the user confirms the dialog shown at the end of this method.
		final Mensagem msg = new Mensagem(){
			
			@Override
			public void onClickOK(DialogInterface dialog, int which) {
				
				int countExcluidos = 0;
				int countNaoLidos = 0;
				boolean erro = false;
				
				try {
					DB = openOrCreateDatabase("dbl",
							Context.MODE_PRIVATE, null);

					// countExcluidos counts every marked row, read or not, while only read rows
					// are deleted; for example 3 marked with 1 unread gives countExcluidos 3,
					// countNaoLidos 1 and two DELETE statements.
					for (ListaMensagemBean p : itemList){
						if(p.isMarcado()){
							if(p.isLido()){
								DB.execSQL(sqlExcluirSelecionadas(p.getCodigo()));
							}else{
								countNaoLidos++;
							}
							countExcluidos++;
						}
					}

				} catch (Exception e) {
					System.out.println(e.getMessage());
					erro = true;
				} finally {
					if (DB != null) {
						DB.close();
					}
					
					// The notices and the reload sit in finally, so they still happen after an
					// exception.
					if(countExcluidos ==0 ){
						new Mensagem(){}.show(ListaMensagensEntrada.this, "Info", "Para excluir selecione pelo menos uma mensagem.");
					}
					if(countNaoLidos >0 ){
						new Mensagem(){}.show(ListaMensagensEntrada.this, "Info", "Algumas mensagens não foram excluídas pois ainda não foram lidas. Leia as mensagens destacadas e depois tente excluí-las novamente.");
					}
					
					// Reloading rebuilds itemList, dropping deleted rows and clearing every mark.
					filtrar();
					
					if (erro) {
						Toast.makeText(ListaMensagensEntrada.this, "Erro ao excluir mensagens", Toast.LENGTH_SHORT).show();
					} else if (countExcluidos > countNaoLidos) {
						Toast.makeText(ListaMensagensEntrada.this, "Mensagem Excluída com sucesso", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			
		};
			
		msg.show(this,"Exclusão","Tem certeza que deseja excluir as mensagens selecionadas?",R.drawable.ic_delete,true,true);
		
	}

	@Override
	protected String retornaParteSql() {
		// Column 0 is 0 for status 'A' (unread icon) and 1 otherwise; column 3 is a prefix of the
		// text followed by "...", and column 4 is the formatted date, or an empty string when the
		// date is null. Rows with status 'X' are left out.
		return  
				"\tcase when menssta = 'A' then 0 else 1 end as idsta," +
				"\t\t\t\tmenscod as codigo," +
				"\t\t\t\t" +
				"\t\t\t\t" +
				"\t\t\t\tmensTitulo as Titulo," +
				"\t\t\t\t\t" +
				"\t\t\t\t\t\tsubstr(mensTexto,0,50)||'...' as texto," +
				"\t\t\t\t\t\t\tcoalesce(strftime('%d/%m/%Y %H:%M:%S', mensDtLanc),'') as Lanc," +
				"\tmenssta " +
				"\t\t\t\t\t\t" +
				"\t\t\t\t\t\t\tfrom mens_ent" +
				"\t\t\t\t\t\t" +
				"\t\t\t\t\t\t\twhere menssta <> 'X' and " ;
	}
}
