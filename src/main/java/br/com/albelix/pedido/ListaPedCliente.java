/*
 * Client picker for an order: back returns NAO_SELECIONOU_CLIENTE, and tapping a row returns
 * SELECIONOU_CLIENTE with that client's CNPJ/CPF and code.
 */
package br.com.albelix.pedido;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.cliente.ListaBaseCliente;

public class ListaPedCliente extends ListaBaseCliente implements View.OnClickListener {

    public static int SELECIONOU_CLIENTE = 1;
    public static int NAO_SELECIONOU_CLIENTE = 2;

    @Override
    public void onBackPressed() {
        setResult(NAO_SELECIONOU_CLIENTE);
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped row is read from the inherited adapter at position i.
        ListaClienteBean item = (ListaClienteBean) adapter.getItem(i);

        // The intent names ListaCabPed but is never started; it only carries the result extras to
        // the caller.
        Intent intent = new Intent(this,ListaCabPed.class);

        Bundle bundle = new Bundle();
        bundle.putString("clicnpjcpf",item.getCnpjcpf());
        bundle.putInt("clicod",item.getCodigo());

        intent.putExtras(bundle);

        setResult(SELECIONOU_CLIENTE,intent);
        finish();
    }
}
