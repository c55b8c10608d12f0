/*
 * Concrete client list in which Back returns to the main menu screen and tapping a row opens the
 * client detail tabs; both paths finish this activity.
 */
package br.com.albelix.cliente;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.visual.ListaMenu;

public class ListaCliente extends ListaBaseCliente implements AdapterView.OnItemClickListener {

	@Override
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
		// Replaces the default Back: it starts ListaMenu explicitly and then finishes this list.
		Intent i = new Intent(ListaCliente.this, ListaMenu.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes the adapter that filtrar built in the base class, including appended
		// pages.
		ListaClienteBean c = (ListaClienteBean) adapter.getItem(position);
		Intent intent = new Intent(this, ListaClienteTabHost.class);
		Bundle bundle = new Bundle();
		// The detail screen gets the client's CNPJ/CPF and code as extras.
		bundle.putString("clicnpjcpf", c.getCnpjcpf());
		bundle.putInt("clicod", c.getCodigo());
		intent.putExtras(bundle);
		startActivity(intent);

		finish();

	}
}
