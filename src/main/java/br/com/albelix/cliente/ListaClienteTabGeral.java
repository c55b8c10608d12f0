/*
 * General tab that fills the code, names, CNPJ, IE, phone, fax and activity fields from the client
 * held by ClienteControle.get(). Unlike the other tabs, it does not look the client up by CNPJ/CPF
 * and code. It then adds the floating button.
 */
package br.com.albelix.cliente;

import android.os.Bundle;
import android.widget.EditText;

import br.com.albelix.R;
import br.com.albelix.controles.ClienteControle;

/**
 * Classe de listagem do componente geral do cliente (tela de detalhamento do cliente)
 *
 */
public class ListaClienteTabGeral extends JBaseListaClienteTab {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the field lookups below.
		setContentView(R.layout.lista_cliente_tab_geral);
		((EditText) findViewById(R.id.campoCod)).setText(String.valueOf(ClienteControle.get().getCliente().getId()));
		((EditText) findViewById(R.id.campoRazao)).setText(ClienteControle.get().getCliente().getRazao());
		((EditText) findViewById(R.id.campoFantasia)).setText(ClienteControle.get().getCliente().getFantasia());
		((EditText) findViewById(R.id.campoCNPJ)).setText(ClienteControle.get().getCliente().getCnpj());
		((EditText) findViewById(R.id.campoIE)).setText(ClienteControle.get().getCliente().getIerg());
		((EditText) findViewById(R.id.campoFone)).setText(ClienteControle.get().getCliente().getFone());
		((EditText) findViewById(R.id.campoFax)).setText(ClienteControle.get().getCliente().getFax());
		((EditText) findViewById(R.id.campoRamoAtividade)).setText(ClienteControle.get().getCliente().getRades());
		
		// Added after all fields are filled, as in the other tabs.
		criarBotaoFlutuante();
	}

}
