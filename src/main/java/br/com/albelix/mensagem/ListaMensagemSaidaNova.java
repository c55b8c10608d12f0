/*
 * Editor for an outgoing message, used both to create one and to change an existing one. onCreate
 * reads an optional menscod extra and fills the recipient spinner from table dest in database
 * "dbr". It then either loads the existing ModeloMensagemSaida into the fields and spinner or
 * creates an empty one. The save button requires a recipient, copies the recipient code and name,
 * title and text into that model and calls salvar. Success reports RESULT_MENSAGEM_SALVA after the
 * user dismisses the dialog, while an exception shows its message and leaves the screen.
 */
package br.com.albelix.mensagem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.modelos.ModeloMensagemSaida;

import java.util.ArrayList;

public class ListaMensagemSaidaNova extends Activity {

	/**
	 * 0 means a new message; a positive code selects an existing one to edit.
	 */
	private int menscod = 0;

	protected SQLiteDatabase db = null;
	private Cursor cursor = null;

	/**
	 * Recipient codes in spinner order but shifted by one, since spinner position 0 is the
	 * placeholder.
	 */
	private ArrayList<Integer> listaDestinatario = new ArrayList<Integer>();
	
	private ModeloMensagemSaida ms;
	
	public static final int RESULT_MENSAGEM_SALVA = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		getActionBar().setTitle("Nova Mensagem"); 
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		Intent t = getIntent();

		if (t != null) {
			Bundle b = t.getExtras();		

			if (b != null) {
				// getInt gives 0 when the key is absent, which leaves the screen in new-message
				// mode.
				menscod = b.getInt("menscod");
				Log.i("albelix","Código Mensagem: "+menscod);
			}
		}
		
		this.setContentView(R.layout.lista_mensagem_saida_nova);   
		
		final TextView edit_titulo = (TextView)this.findViewById(R.id.titulo);
		final TextView edit_texto = (TextView)this.findViewById(R.id.texto);
		edit_texto.setText("");
		
		final Spinner spinnerDestinatario = carregarSpinner();
		
		Button button = (Button) findViewById(R.id.botao);
		button.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.salvar), null);

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Rejects the placeholder at position 0 and also -1, the value when nothing is
				// selected.
				if(spinnerDestinatario.getSelectedItemPosition() <= 0){
					new Mensagem(){}.show(ListaMensagemSaidaNova.this, "Informação", "Selecione o destinatário.",true);
				}
				else{
					// Position 0 is the "Não informado" placeholder
					int posicao = spinnerDestinatario.getSelectedItemPosition();
					// E.g. rows (7, A) and (3, B) give spinner [Não informado, A, B] and list [7,
					// 3]; position 2 maps to get(1) = 3.
					int destcod = listaDestinatario.get(posicao-1);

					ms.setDestcod(destcod);
					// The name is stored as shown in the spinner, and edit mode later matches it
					// back to a spinner entry.
					ms.setDestnome(spinnerDestinatario.getSelectedItem().toString());
					ms.setTitulo(edit_titulo.getText().toString());
					ms.setTexto(edit_texto.getText().toString());

					try {
						// When salvar returns false, nothing is shown and the screen stays open.
						if(ms.salvar()){
							new Mensagem(){
 								@Override
								public void onClickOK(DialogInterface dialog, int which) {
 									setResult(RESULT_MENSAGEM_SALVA);
 									finish();
								}
								
							}.show(ListaMensagemSaidaNova.this, "Info","Mensagem salva com sucesso",true);
						}
					} catch (Exception e) {
						new Mensagem(){
	 						@Override
							public void onClickOK(DialogInterface dialog, int which) {
								// Leaving this way sets no result, so the caller gets
								// RESULT_CANCELED.
								onBackPressed();
							}
							
						}.show(ListaMensagemSaidaNova.this, "Erro",e.getMessage(),true);
					}
				}
			}
		});


		Button button_cancelar = (Button) findViewById(R.id.cancelar); 
		button_cancelar.setCompoundDrawables(getResources().getDrawable(R.drawable.salvar),null, null, null);

		button_cancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 onBackPressed();
			}
		});
		
		// ms is assigned here, after the click listener is attached but before any click can be
		// handled, since clicks arrive only after onCreate returns.
		if(menscod != 0){

			ms = ModeloMensagemSaida.buscar(this,menscod);
			edit_titulo.setText(ms.getTitulo());
			edit_texto.setText(ms.getTexto());

			// Selection is by name: the first entry equal to the stored name wins. If none
			// matches, the spinner stays on the placeholder, so saving needs a new choice.
			for(int i=0; i < spinnerDestinatario.getCount(); i++){
				if(((String)spinnerDestinatario.getItemAtPosition(i)).equals(ms.getDestnome())){
					spinnerDestinatario.setSelection(i);
					break;
				}
			}
		}
		else{
			ms = new ModeloMensagemSaida(this);
		}
	}

	/**
	 * Builds the spinner adapter with the placeholder first and then every dest row by name,
	 * filling listaDestinatario in the same order; the database is closed before returning.
	 */
	private Spinner carregarSpinner(){

		Spinner spinnerDestinatario = (Spinner)findViewById(R.id.spinDestinatario);
		ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(this.getBaseContext(), android.R.layout.simple_spinner_item);
		spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinAdapter.add("Não informado");

		db = openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
		cursor = db.rawQuery("select destcod,destnome" +
				" from dest" +
				" order by destnome",null); 

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				// The list is replaced only when dest has rows; with none it stays empty and only
				// the placeholder is offered, so saving is impossible.
				listaDestinatario = new ArrayList<Integer>();
				int cont = 0;
				do { 
					// Adding at index cont equals appending, since cont always equals the list
					// size.
					listaDestinatario.add(cont,cursor.getInt(0));
					cont++;

					spinAdapter.add(cursor.getString(1)); 
				} while (cursor.moveToNext());
			}
			cursor.close();
		} 
		db.close();  

		spinnerDestinatario.setAdapter(spinAdapter);

		return spinnerDestinatario;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {		
	    // The up arrow in the action bar behaves like the back key.
	    if (item.getItemId() == android.R.id.home) {
	        onBackPressed();
	        return true; 
	    } 
	    else{
	        return super.onMenuItemSelected(featureId, item);
	    }
	}

    @Override
    public void onBackPressed() {
        Log.i("albelix", "Back key pressed");
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }
}
