package br.com.albelix.cliente;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.com.albelix.GmapCliente;
import br.com.albelix.R;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.visual.ManterNaoVenda;
import br.com.albelix.visual.menuflutuante.MenuFlutuante;
import br.com.albelix.visual.menuflutuante.MenuFlutuanteItem;

/**
 * Base of the tabs of ListaClienteTabHost. Reads the client's clicnpjcpf and clicod from the
 * extras and offers the client's floating menu.
 */
public abstract class JBaseListaClienteTab extends Activity {

	/**
	 * Request code of the floating menu. Its result code is the ID of the chosen item.
	 */
	private static final int REQUESTCODE_MENU_FLUTUANTE = 100;

	/** Item IDs start at 1: 0 is what a dismissed menu returns. */
	private static final int MENU_NOVO_PEDIDO = 1;
	private static final int MENU_NAO_VENDA = 2;
	private static final int MENU_ALTERAR_CLIENTE = 3;

	protected String clicnpjcpf = "";
	protected int clicod = 0;
	protected SQLiteDatabase DB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			clicnpjcpf = intent.getExtras().getString("clicnpjcpf", "");
			clicod = intent.getExtras().getInt("clicod");
		}
	}

	/**
	 * Adds the floating button to the tab's layout, so it must run after setContentView.
	 * "Alterar Cliente" is offered only when the configuration allows changing clients.
	 */
	protected void criarBotaoFlutuante() {
		MenuFlutuante menu = new MenuFlutuante(this, REQUESTCODE_MENU_FLUTUANTE, R.drawable.ic_add);
		menu.addItem(new MenuFlutuanteItem(MENU_NOVO_PEDIDO, R.drawable.ic_menu_ped_cab, "Novo Pedido"));
		menu.addItem(new MenuFlutuanteItem(MENU_NAO_VENDA, R.drawable.ic_bloq, "Não Venda"));

		RepositorioConfiguracaoRemota r = new RepositorioConfiguracaoRemota(this);
		ConfiguracaoRemota conf = r.buscarConf();
		r.fechar();
		if (conf.ConfCliente().PermiteAlterarCliente()) {
			menu.addItem(new MenuFlutuanteItem(MENU_ALTERAR_CLIENTE, R.drawable.edit_cliente_32_x_32, "Alterar Cliente"));
		}

		menu.construir();
	}

	protected void abrirGmap() {
		Intent it = new Intent(this, GmapCliente.class);
		it.putExtra("clicod", clicod);
		it.putExtra("gravarlatlong", false);
		startActivity(it);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode != REQUESTCODE_MENU_FLUTUANTE) {
			return;
		}

		Intent it;
		switch (resultCode) {
		case MENU_NOVO_PEDIDO:
			// ListaCabPed returns to the client's tabs by "clidet" when the new order is dropped,
			// so the tabs are closed here.
			it = new Intent(this, ListaCabPed.class);
			it.putExtra("form_anterior", "clidet");
			it.putExtra("_idped", 0);
			it.putExtra("estado", ListaCabPed.ESTADO_INSERINDO);
			it.putExtra("clicnpjcpf", clicnpjcpf);
			it.putExtra("clicod", clicod);
			startActivity(it);
			fecharCliente();
			break;
		case MENU_NAO_VENDA:
			it = new Intent(this, ManterNaoVenda.class);
			it.putExtra("clicod", clicod);
			it.putExtra("nvcod", 0);
			startActivity(it);
			break;
		case MENU_ALTERAR_CLIENTE:
			it = new Intent(this, ListaManterClienteTabHost.class);
			it.putExtra("clicnpjcpf", clicnpjcpf);
			startActivity(it);
			fecharCliente();
			break;
		}
	}

	/** Finishes the tab host too when the tab is hosted in one. */
	private void fecharCliente() {
		if (getParent() != null) {
			getParent().finish();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (DB != null && DB.isOpen()) {
			DB.close();
		}
		super.onDestroy();
	}
}
