/*
 * Read-only commercial tab for one client. It loads the client by CNPJ/CPF and code and fills
 * credit, block, collection, term, rank and DSV fields. It also shows three tax flags in check
 * boxes that cannot be toggled, then adds the base class's floating button.
 */
package br.com.albelix.cliente;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.modelos.ModeloCliente;

/**
 * Classe de listagem de informações do cliente (componente comercial)
 *
 */
public class ListaClienteTabComercial extends JBaseListaClienteTab {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or the lookups return null.
		setContentView(R.layout.lista_cliente_tab_comercial);
		// Client looked up by clicnpjcpf and clicod, inherited from JBaseListaClienteTab. Credit
		// values are formatted as reais.
		ModeloCliente cliente = ModeloCliente.buscarByCNPJeCod(this, clicnpjcpf, clicod);
		((EditText) findViewById(R.id.campoLimCred)).setText(Moeda.mascaraDinheiro(cliente.getLimcred(), Moeda.DINHEIRO_REAL));
		((EditText) findViewById(R.id.campoLimDisp)).setText(Moeda.mascaraDinheiro(cliente.getLimdisp(), Moeda.DINHEIRO_REAL));
		((EditText) findViewById(R.id.campoBloq)).setText(cliente.getBloq());
		((EditText) findViewById(R.id.campoBloqObs)).setText(cliente.getBloq_obs());
		((EditText) findViewById(R.id.campoCob)).setText(cliente.getCobDes());
		((EditText) findViewById(R.id.campoPzMax)).setText(cliente.getPzmax());
		((EditText) findViewById(R.id.campoRank)).setText(cliente.getRank());

		((EditText) findViewById(R.id.campoDSV)).setText(cliente.getDsv());

		// Each flag box uses setClickable(false), which shows the stored value while ignoring
		// taps.
		CheckBox sn = (CheckBox) findViewById(R.id.cbSimplesNacional);
		sn.setChecked(cliente.isSimplesNacional());
		sn.setClickable(false);
		
		CheckBox ci = (CheckBox) findViewById(R.id.cbContrIcms);
		ci.setChecked(cliente.isContribuinte());
		ci.setClickable(false);

		CheckBox cst = (CheckBox) findViewById(R.id.cbCalcST);
		cst.setChecked(cliente.isCalculaST());
		cst.setClickable(false);
		
		// Added last, after every field has been filled.
		criarBotaoFlutuante();

	}
}
