/*
 * Address tab for one client. It loads the client by CNPJ/CPF and code, fills street, district,
 * city, locality and reference point, and wires the map button before adding the floating button.
 */
package br.com.albelix.cliente;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import br.com.albelix.R;
import br.com.albelix.modelos.ModeloCliente;

public class ListaClienteTabEndereco extends JBaseListaClienteTab {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_cliente_tab_endereco);
		// The layout is set first so the field lookups below resolve.
		ModeloCliente cliente = ModeloCliente.buscarByCNPJeCod(this, clicnpjcpf, clicod);
		((EditText) findViewById(R.id.campoRua)).setText(cliente.getRua());
		((EditText) findViewById(R.id.campoBairro)).setText(cliente.getBairro());
		((EditText) findViewById(R.id.campoCidade)).setText(cliente.getMun());
		((EditText) findViewById(R.id.campoLocalidade)).setText(cliente.getLocdes());
		((EditText) findViewById(R.id.campoPontoReferencia)).setText(cliente.getPontoReferencia());

		
		ImageButton botaoGmap = (ImageButton) findViewById(R.id.botaoGmap);
		
		// A disabled button receives no clicks, so abrirGmap runs only after setEnabled(true) is
		// called on it.
		botaoGmap.setEnabled(false);
		botaoGmap.setOnClickListener(view -> abrirGmap());
		
		criarBotaoFlutuante();

	}	
}
