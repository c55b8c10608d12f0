/*
 * Keeps the client list's current filter values and edits them in a modal AlertDialog. show()
 * fills the dialog's spinners and text fields from the stored fields. On OK, a Buttons listener
 * copies the widgets back into the fields and passes them to the subclass through
 * onClickFiltroPositive. "Limpar" resets the fields with limparFiltros and calls the same callback
 * with the defaults. Because the values live in fields, the next show() opens with the last
 * choices applied.
 */
package br.com.albelix.visual.filtros;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.albelix.R;

public abstract class FiltroCliente extends JBaseFiltro{
	
	public String filtro_grupo1;
	/**
	 * The spinner index, kept so that show() can reselect the same entry.
	 */
	public int filtro_grupo1_pos;
	
	public String filtro_sit;
	/**
	 * The situation spinner index. It is also what the callback receives, as a string.
	 */
	public int filtro_sit_pos;
	
	protected String filtro_razao = "";
	protected String filtro_fantasia = "";
	protected String filtro_cnpj = "";
	protected String filtro_codigo = "";
	
	/*
	 * GETTERS & SETTERS
	 */
	public void setFiltro_grupo1(String filtro_grupo1) {
		this.filtro_grupo1 = filtro_grupo1;
	}


	public String getFiltro_grupo1() {
		return filtro_grupo1;
	}


	public void setFiltro_grupo1_pos(int filtro_grupo1_pos) {
		this.filtro_grupo1_pos = filtro_grupo1_pos;
	}


	public int getFiltro_grupo1_pos() {
		return filtro_grupo1_pos;
	}


	public void setFiltro_sit(String filtro_sit) {
		this.filtro_sit = filtro_sit;
	}


	public String getFiltro_sit() {
		return filtro_sit;
	}


	public void setFiltro_sit_pos(int filtro_sit_pos) {
		this.filtro_sit_pos = filtro_sit_pos;
	}


	public int getFiltro_sit_pos() {
		return filtro_sit_pos;
	}


	public String getFiltro_razao() {
		return filtro_razao;
	}


	public String getFiltro_fantasia() {
		return filtro_fantasia;
	}


	public String getFiltro_cnpj() {
		return filtro_cnpj;
	}


	public String getFiltro_codigo() {
		return filtro_codigo;
	}
	
	public FiltroCliente(Context p_context){
		super(p_context);
	}

	
	@Override
	public void limparFiltros() {

		filtro_grupo1 = "TODOS";
    	filtro_grupo1_pos = 0;
    	
    	filtro_sit = "TODOS";
    	filtro_sit_pos = 0;
    	
    	filtro_razao = "";
    	filtro_fantasia = "";
    	filtro_cnpj = "";
    	filtro_codigo = "";
					
	}

	/**
	 * The dialog can't be dismissed with Back, so it closes only through one of its three buttons.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void show() {

		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.filtro_cliente_antigo, null);
	
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	
		alertDialogBuilder.setTitle("Filtro");
	    alertDialogBuilder.setIcon(R.drawable.ic_search);
		
		
		alertDialogBuilder.setView(promptsView);
		
		final Spinner grupo1;
		
		// The inherited carregarSpinner fills each spinner from a query. Groups are sorted by
		// description, so a saved position points to the same group only while the group table is
		// unchanged.
		grupo1 = carregarSpinner(promptsView, R.filcli.spinGrupo1,
				R.filcli.textViewGrupo1Des, 
				"select grupo1cod,grupo1des,grupo1nome from cligrupo1 order by grupo1des");
		
		
		final Spinner sit;
		
		sit = carregarSpinner(promptsView, R.filcli.spinSit,
				R.filcli.textViewSit, 
				" select 1,'Novos','Situação' "+
				" union "+ 
				" select 2,'Já Cadastrados','Situação' ");
		
		// Reselects by position, so these indexes must fit the rows just loaded.
		grupo1.setSelection(filtro_grupo1_pos);
		sit.setSelection(filtro_sit_pos);
		
		final TextView txtRazao = (TextView) promptsView.findViewById(R.filcli.editTextCliRazao);
		txtRazao.setText(filtro_razao);
		
		final TextView txtFantasia = (TextView) promptsView.findViewById(R.filcli.editTextCliFantasia);
		txtFantasia.setText(filtro_fantasia);
		
		final TextView txtCnpj = (TextView) promptsView.findViewById(R.filcli.editTextCliCNPJCPF);
		txtCnpj.setText(filtro_cnpj);
		
		final TextView txtCodigo = (TextView) promptsView.findViewById(R.filcli.editTextCliCod);
		txtCodigo.setText(filtro_codigo);

		
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			
		.setPositiveButton("OK",
				new Buttons(grupo1,sit,txtRazao,txtFantasia,txtCnpj,txtCodigo,0))
					  
		.setNegativeButton("Cancelar",
				new Buttons(grupo1,sit,txtRazao,txtFantasia,txtCnpj,txtCodigo,1))
		
		.setNeutralButton("Limpar",
				new Buttons(grupo1,sit,txtRazao,txtFantasia,txtCnpj,txtCodigo,2));
					  
					  
					  		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
			
	}
	
	
	
	/**
	 * Called after OK and after Limpar. sit_int is the situation spinner position as text, for
	 * example "2", not its label.
	 */
	public abstract void onClickFiltroPositive(DialogInterface dialog, int id, 
			String razao, String fantasia, String cnpj, String codigo,
			String grupo1_str, String sit_int);
	
	/**
	 * One listener class serves all three buttons. btnPress chooses the action, and the captured
	 * widgets let OK read what the user entered.
	 */
	private class Buttons implements android.content.DialogInterface.OnClickListener{
		
		// Botao que será apertado referencia: 0 - OK , 1 - Cancelar , 2 - Limpar Filtro
		private int btnPress;
	
		private Spinner grupo1;
		private Spinner sit;
		private TextView txtRazao;
		private TextView txtFantasia;
		private TextView txtCnpj;
		private TextView txtCodigo;
			
		public Buttons(Spinner grupo1,
				Spinner sit, TextView txtRazao, TextView txtFantasia,
				TextView txtCnpj, TextView txtCodigo, int btnPress){
			
			this.grupo1 = grupo1;
			this.sit = sit;
			this.txtRazao = txtRazao;
			this.txtFantasia = txtFantasia;
			this.txtCnpj = txtCnpj;
			this.txtCodigo = txtCodigo;
			this.btnPress = btnPress;
		}
		

		/**
		 *  Executa a ação do botão indicado por btnPress.
		 */
		@Override
	  	public void onClick(DialogInterface dialog, int id) {
			
				// SWITCH SAIBA EXATAMENTE O BOTÃO PRESSIONADO
			  	switch (btnPress) {
				
					case 0: // CASE SE FOR APERTADO O "OK" 
		
		
					  	// The values are saved into the fields before the callback, so the next
					  	// show() displays them.
					  	filtro_razao = txtRazao.getText().toString();
				    	Log.i("albelix","RAZAO : "+filtro_razao);
				    	
				    	filtro_fantasia = txtFantasia.getText().toString();
				    	Log.i("albelix","FANTASIA : "+filtro_fantasia);
				    	
				    	filtro_cnpj = txtCnpj.getText().toString();
				    	Log.i("albelix","CNPJ : "+filtro_cnpj);
				    	
				    	filtro_codigo = txtCodigo.getText().toString();
				    	Log.i("albelix","CODIGO : "+filtro_codigo);
				    	
				    	filtro_grupo1_pos = grupo1.getSelectedItemPosition();
				    	// The stored group text is whatever toString() returns for the selected
				    	// spinner item.
				    	filtro_grupo1 = grupo1.getSelectedItem().toString();
				    	Log.i("albelix","GRUPO 1: "+filtro_grupo1);
				    
				    	filtro_sit_pos = sit.getSelectedItemPosition();
				    	filtro_sit = sit.getSelectedItem().toString();
				    	Log.i("albelix","SITUACAO : "+filtro_sit);
				      	        
				    	onClickFiltroPositive(dialog,id,filtro_razao,filtro_fantasia,filtro_cnpj,filtro_codigo,filtro_grupo1,String.valueOf(filtro_sit_pos));
						
					   
					break;
					
					case 1: // CASE SE FOR APERTADO O "CANCELAR" 

						// The stored filters stay as they were before the dialog opened.
						dialog.cancel();

					break;
					
					case 2: // CASE SE FOR APERTADO O "LIMPAR FILTRO" 
						
						limparFiltros();
				    	
				    	onClickFiltroPositive(dialog,id,filtro_razao,filtro_fantasia,filtro_cnpj,filtro_codigo,filtro_grupo1,String.valueOf(filtro_sit_pos));
						
					   
					break;

			  	}
			  	

    }
	
	
			
	}
	
}
