/*
 * Edits a client's general fields as a list of rows inside the client tab. getSQLTotal returns one
 * union query with one row per field. Tapping a row opens either the activity-type picker or a
 * value-entry dialog. An accepted value is checked, written to the client held by ClienteControle
 * and shown back in the row. The shared field bean holds the tapped row between onItemClick and
 * the dialog or picker callbacks.
 */
package br.com.albelix.cliente;

import android.content.DialogInterface;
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
import br.com.albelix.visual.ListaCliSelecaoRamoAtividade;

public class ListaManterClienteGeral extends JBaseListaManterClienteTab{

	private ListaCliSelecaoRamoAtividade listaRamoAtividade;
	
	/**
	 * These are zero-based adapter positions, and each must match the order of the rows in
	 * getSQLTotal, which numbers them from 1 (position 4 is row 5).
	 */
	private static final int item_lista_cnpjcpf = 0;
	private static final int item_lista_razao = 1;
	private static final int item_lista_fantasia = 2; 
	private static final int item_lista_ie = 3; 
	private static final int item_lista_fone = 4; 
	private static final int item_lista_fax = 5; 
	private static final int item_lista_ramo_atividade = 6;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker starts on the code in row 6, so the adapter must already hold that row when
		// super.onCreate returns.
		listaRamoAtividade = new ListaCliSelecaoRamoAtividade(this,getRamoAtividade().getCodigo()){
			@Override
			public void onClick(DialogInterface dialog,int which,int cod,String descricao) {
				// Here bean is the activity-type row, because selecionar is only called after
				// onItemClick has stored that row, so the chosen code and text go both to the row
				// and to the client.
				bean.setCodigo(cod);
				bean.setDescricao(descricao);
				bean.setImage(R.drawable.ic_spinner_checked);
				ClienteControle.get().getCliente().setRacod(bean.getCodigo());
				ClienteControle.get().getCliente().setRades(bean.getDescricao());
				adapter.notifyDataSetChanged();
			}
		};
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int positionComCab, long arg3) {
		// Stores the tapped row in the shared bean field, which the dialog and picker callbacks
		// later update.
		bean = (ListaManterClienteBean) adapter.getItem(positionComCab);
		 
		boolean editavel = false;
		// A negative position skips both switches, so nothing opens.
		if (positionComCab > -1) {
			switch (positionComCab) {
			case item_lista_cnpjcpf:
				// The CNPJ can be edited only for a new record or a client whose id is still 0;
				// otherwise a warning is shown and no dialog opens.
				if(ClienteControle.get().isNovoCadastro() || ClienteControle.get().getCliente().getId() == 0){
					editavel = true;
				}else{
					new Mensagem(){}.show(this, "Aviso", "Não é possível alterar o cnpj de um cliente que já está cadastrado no Sistema retaguarda");
					return;
				}
				break;

			// Only CNPJ (when allowed), fone and fax set editavel; razão, fantasia and IE open
			// with it false.
			case item_lista_fone:
			case item_lista_fax:
				editavel = true;
				break;
			case item_lista_ramo_atividade:
				break;
			}
		}
		
		if (positionComCab > -1) {
			switch (positionComCab) {
			case item_lista_ramo_atividade:
				listaRamoAtividade.selecionar();
				break;
			
			default:
				// Every row except the activity type goes through this dialog, filled with the
				// row's title, detail and current text.
				new EntradaValorCustom(this,bean.getTitulo(),bean.getDetalhe(),bean.getDescricao(),editavel){
					public void aoCriarTextView(TextView editText){
						switch (positionComCab) {
							case item_lista_fone:
							case item_lista_fax:
								// Fone and fax get an input mask while typing, which is why their
								// stored value goes through Mascara.unmask below.
								editText.addTextChangedListener(Mascara.insert("(##) # ####-####",(EditText) editText));
								break;
						}
						
					}
					public boolean onClick(String valor){
						
						// Null becomes empty so the length checks never fail on null, and an empty
						// value passes every check.
						if(valor == null)
							valor = "";
						
						try {
							
							// Limits are checked on the text as typed, so for fone and fax the
							// mask characters count: 21 characters are rejected and 20 pass.
							switch (positionComCab) {
								case item_lista_cnpjcpf:
									if(valor.length() > 20)
										throw new Exception("O CNPJ deve ter no máximo 20 caracteres");
									// Rejects a CNPJ already held by a client with a different
									// razão; see ClienteControle.cnpjJaCadastrado.
									if(ClienteControle.get().cnpjJaCadastrado(valor))
										throw new Exception("CNPJ ja cadastrado");
									ClienteControle.get().getCliente().setCnpj(valor);
									break;
								case item_lista_razao:
									if(valor.length() > 60)
										throw new Exception("A Razão deve ter no máximo 60 caracteres");
									ClienteControle.get().getCliente().setRazao(valor);
									break;
								case item_lista_fantasia:
									if(valor.length() > 60)
										throw new Exception("A Fantasia deve ter no máximo 60 caracteres");
									ClienteControle.get().getCliente().setFantasia(valor);
									break;
								case item_lista_ie:
									if(valor.length() > 20)
										throw new Exception("A I.E. deve ter no máximo 20 caracteres");
									ClienteControle.get().getCliente().setIerg(valor);
									break;
								case item_lista_fone:
									if(valor.length() > 20)
										throw new Exception("O Fone deve ter no máximo 20 caracteres");
									ClienteControle.get().getCliente().setFone(Mascara.unmask(valor));
									break;
								case item_lista_fax:
									if(valor.length() > 20)
										throw new Exception("O Fax deve ter no máximo 20 caracteres");
									ClienteControle.get().getCliente().setFax(Mascara.unmask(valor));
									break;
							}
							
							// Reached only when no check threw; the row shows the typed text,
							// masked for fone and fax, while the client keeps the unmasked value.
							bean.setDescricao(valor);
							adapter.notifyDataSetChanged();
							
							return true;
						} catch (Exception e) {
							new Mensagem(){}.show(ListaManterClienteGeral.this, "Aviso", e.getMessage());
						return false;
						}
					}
				};
				break;
			}
		}
	}
	
	/**
	 * Joins seven one-row selects with union. The fax row is labelled Celular, and only the
	 * activity-type row passes a column (cliracod) instead of "0".
	 */
	@Override
	protected String getSQLTotal() {
		
		// a numeração das linhas na consulta começa em 1
		String result = 	
				subSQLCampo(item_lista_cnpjcpf + 1, "0","CNPJ/CPF","clicnpjcpf","Informe o CNPJ/CPF.",2)+
				"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
				subSQLCampo(item_lista_razao + 1, "0","Razão","clirazao","Informe a Razão/Nome.",2)+
				"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
				subSQLCampo(item_lista_fantasia + 1, "0","Fantasia","clifantasia","Informe a Fantasia.",2)+
				"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
				subSQLCampo(item_lista_ie + 1, "0","IE/RG","cliierg","Informe IE/RG.",2)+
				"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
				subSQLCampo(item_lista_fone + 1, "0","Fone","clifoneent","Informe o nº do Fone.",2)+
				"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
				subSQLCampo(item_lista_fax + 1, "0","Celular","clifaxent","Informe o nº do Celular.",2)+
				"union \t\t\t\t\t\t\t\t\t\t\t\t\t"+
				subSQLCampo(item_lista_ramo_atividade + 1, "cliracod","Ramo de Atividade","clirades","Informe o Ramo Atividade.",1);		
				
		return result;
		
	}
	
	/**
	 * Reads row 6 from the adapter, the row whose code sets the picker's starting choice.
	 */
	private ListaManterClienteBean getRamoAtividade(){
		return (ListaManterClienteBean) adapter.getItem(item_lista_ramo_atividade);
	}
}
