/*
 * Edits the address fields of the client held by ClienteControle. getSQLTotal builds the rows of
 * the edit list as a union of seven subSQLCampo queries, and the list position constants map each
 * row back to its field. Tapping a text row opens an EntradaValorCustom dialog that checks the
 * length, writes the value to the client and updates the row. The locality and city rows instead
 * open a search screen, and onActivityResult writes its result into both the row bean and the
 * client.
 */
package br.com.albelix.cliente;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mascara;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.beans.ListaManterClienteBean;
import br.com.albelix.controles.ClienteControle;
import br.com.albelix.visual.EntradaValorCustom;
import br.com.albelix.visual.buscaRapida.ListaBaseBusca;

public class ListaManterClienteEndereco extends JBaseListaManterClienteTab{

	/**
	 * Request codes that let onActivityResult tell the locality search apart from the city search.
	 */
	private static final int REQUESTCODE_SELECIONAR_LOCALIDADE = 1;
	private static final int REQUESTCODE_SELECIONAR_MUNICIPIO  = 2;

    /**
     * Zero-based list positions. Each equals the subSQLCampo ordinal minus one: Ponto de
     * Referência, with ordinal 5, sits at 5-1 = 4, and CEP, with ordinal 6, sits at 5.
     */
    private static final int item_lista_rua              = 0;
    private static final int item_lista_bairro           = 1;
    private static final int item_lista_localidade       = 2;
    private static final int item_lista_municipio        = 3;
    private static final int item_lista_ponto_referencia = 5-1;
    private static final int item_lista_cep              = 6-1;
    private static final int item_lista_email            = 7-1;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}

	@Override
	protected String getSQLTotal(){
		// The ordinal in the first argument fixes each row's place, and the position constants
		// depend on it. The second argument is cliloccod or climuncod for the two rows filled by
		// search and "0" for the rest; the last argument is 1 for those two rows and 2 for the
		// others.
		String sql = 	subSQLCampo(1,"0","Rua"              ,"clirua"          ,"Informe a Rua/Logradouro." ,2) + 
						"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
						subSQLCampo(2,"0","Bairro"           ,"clibairro"       ,"Informe o Bairro."         ,2) +
						"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
						subSQLCampo(3,"cliloccod","Localidade"      ,"clilocdes"       ,"Informe a Localidade."     ,1) +
						"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
						subSQLCampo(4,"climuncod","Cidade"         ,"climun"          ,"Informe o Munipipio."  ,1) +
						"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
						subSQLCampo(5,"0","Ponto de Referência"  ,"clipontoreferencia","Informe o Ponto de Referência."         ,2) +
						"union \t\t\t\t\t\t\t\t\t\t\t\t"+
						subSQLCampo(6,"0","CEP"              ,"clicep"          ,"Informe o CEP."            ,2) +
						"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
						subSQLCampo(7,"0","Email"            ,"cliemail"        ,"Informe o Email."          ,2);
		
		return sql;
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int positionComCab, long id) {

		// Only the CEP row sets ehCep, which is handed to the input dialog.
		boolean ehCep = (positionComCab == item_lista_cep);
		
		
		// The tapped row's bean is kept in the shared bean field, so the dialog callback below
		// updates that same row.
		bean = (ListaManterClienteBean) adapter.getItem(positionComCab);

		if  (positionComCab > -1) {

			switch (positionComCab) {
				case item_lista_bairro:
				case item_lista_rua:
				case item_lista_cep:
				case item_lista_ponto_referencia:		
				case item_lista_email:
				// Every position except locality and city falls through to the free-text dialog.
				default:
					
					new EntradaValorCustom(ListaManterClienteEndereco.this, bean.getTitulo(),bean.getDetalhe(), bean.getDescricao(),ehCep){

						@Override
						public void aoCriarTextView(TextView t) {
							if  (positionComCab == item_lista_cep){
								// The CEP field gets the ##.###-### mask while the user types.
								t.addTextChangedListener(Mascara.insert("##.###-###", (EditText)t));
							}
						}

						@Override
						public boolean onClick(String valor) {
							
							// A null result is treated as an empty string, so the length checks
							// below always have a value to measure.
							if (valor == null) {
								valor = "";
							}
							
							try {
							
								switch (positionComCab) {
									case item_lista_bairro: 
										if (valor.length() > 30 ){
											throw new Exception("O Bairro deve ter no máximo 30 caracteres");
										}
										ClienteControle.get().getCliente().setBairro(valor);
										break;
										
									case item_lista_rua:
										if (valor.length() > 60 ){
											throw new Exception("A Rua deve ter no máximo 60 caracteres");
										}
										
										ClienteControle.get().getCliente().setRua(valor);
										break;

							       case item_lista_cep:
							    	    // The limit of 10 matches the masked form: 12.345-678 has
							    	    // 10 characters. The value is passed through
							    	    // Mascara.unmask before it is stored.
							    	    if (valor.length() > 10 ){
											throw new Exception("O CEP deve ter no máximo 10 caracteres");
										}
							    	   	
							    	   	ClienteControle.get().getCliente().setCep(
							    	   		Mascara.unmask(valor)
										);
							    	
										break;

							       case item_lista_ponto_referencia:
							    	   if (valor.length() > 40 ){
											throw new Exception("O Ponto de Referência deve ter no máximo 40 caracteres");
										}
										ClienteControle.get().getCliente().setPontoReferencia(valor);
							    	   
										break;

							       case item_lista_email:
							    	   
							    	   if (valor.length() > 100 ){
										throw new Exception("O Email deve ter no máximo 100 caracteres");
							    	   }
									   ClienteControle.get().getCliente().setEmail(valor);
							    	   
									break;

								}
								
								
								
								// Reached only after the check passes. The row shows the typed
								// text (the masked form for CEP), and the list redraws.
								bean.setDescricao(valor);
								adapter.notifyDataSetChanged();
								
								return true;
								
							} catch (Exception e) {
								// A length error is shown as a warning, and onClick returns false.
								new Mensagem(){}.show(ListaManterClienteEndereco.this,"Aviso",e.getMessage());
								return false;
							}
							
						}	
						
						
					};
					
					break;

				case item_lista_localidade:
					Intent it = new Intent(this, ListaBuscaLocalidade.class);
	            	Bundle info = new Bundle();
	            	// The current locality code goes to the search screen under "loccod".
	            	info.putInt("loccod", getLocalidade().getCodigo());
	            	it.putExtras(info);
	            	startActivityForResult(it, REQUESTCODE_SELECIONAR_LOCALIDADE);
					break;

				case item_lista_municipio:
	            	it = new Intent(this, ListaBuscaMunicipio.class);
	            	info = new Bundle();
	            	
	            	// The current city code goes to the search screen under "muncodibge".
	            	info.putInt("muncodibge", getMunicipio().getCodigo());
	            	
	            	it.putExtras(info);
	            	startActivityForResult(it, REQUESTCODE_SELECIONAR_MUNICIPIO);
					break;


			}
		}	
	}
    
    private ListaManterClienteBean getLocalidade(){
    	return (ListaManterClienteBean) adapter.getItem(item_lista_localidade);
    }
    
    private ListaManterClienteBean getMunicipio(){
    	return (ListaManterClienteBean) adapter.getItem(item_lista_municipio);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both search results are accepted only when resultCode is RESULT_ITEM_SELECIONADO, not
		// RESULT_OK (-1), and data must then carry extras with "codigo" and "descricao".
		if (requestCode == REQUESTCODE_SELECIONAR_LOCALIDADE && resultCode == ListaBaseBusca.RESULT_ITEM_SELECIONADO) {

        	Bundle extras = data.getExtras();

        	// The chosen code and description are written to the row bean first, then copied from
        	// it into the client.
        	ListaManterClienteBean localidade = getLocalidade(); 
        	localidade.setCodigo(extras.getInt("codigo"));
        	localidade.setDescricao(extras.getString("descricao"));
        	localidade.setImage(R.drawable.ic_spinner_checked);
        	

        	ClienteControle.get().getCliente().setLoccod(localidade.getCodigo(),false);
        	ClienteControle.get().getCliente().setLocdes(localidade.getDescricao());

       	 

       	 adapter.notifyDataSetChanged();
		}

		if (requestCode == REQUESTCODE_SELECIONAR_MUNICIPIO && resultCode == ListaBaseBusca.RESULT_ITEM_SELECIONADO) {
       	 
	       	 Bundle extras = data.getExtras();

	       	// The city follows the same flow: the row bean is updated first, then the client's
	       	// city code and name are set from it.
	       	ListaManterClienteBean municipio = getMunicipio(); 
	       	municipio.setCodigo(extras.getInt("codigo"));
	       	municipio.setDescricao(extras.getString("descricao"));
	       	municipio.setImage(R.drawable.ic_spinner_checked);

	       	ClienteControle.get().getCliente().setMuncod(municipio.getCodigo());
	       	ClienteControle.get().getCliente().setMun(municipio.getDescricao());
	    	 
	    	adapter.notifyDataSetChanged();
		}


		super.onActivityResult(requestCode, resultCode, data);
	}

    
    
    
}
