/*
 * Quick-search screen for the delivery addresses of one client. The client code and an existing
 * address code come from the launching Intent. Each search asks ServicoCRUDPedido for matching
 * addresses, and the results are shown through AdapterBuscaRapidaEnderecoEntrega.
 */
package br.com.albelix.pedido.enderecoentrega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.albelix.beans.EnderecoEntrega;
import br.com.albelix.dao.listagem.FiltroEnderecoEntrega;
import br.com.albelix.servicos.ServicoCRUDPedido;
import br.com.albelix.visual.buscaRapida.AdapterBuscaRapida;
import br.com.albelix.visual.buscaRapida.ListaBaseBusca;

import java.util.List;

public class ListaBuscaEnderecoEntrega extends ListaBaseBusca<EnderecoEntrega, ViewHolderEnderecoEntrega> {

    /**
     * Both codes stay 0 when the Intent or its extras are missing, and Bundle.getInt also returns
     * 0 for an absent key.
     */
    private int clicod = 0;
    private int enderecoEntregaCod = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                this.clicod = extras.getInt("clicod");
                this.enderecoEntregaCod = extras.getInt("endcod");
            }
        }

        // super.onCreate runs only after the extras are read, so clicod and enderecoEntregaCod are
        // already set for anything the base setup calls.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCodigoExistente() {
        return enderecoEntregaCod;
    }

    @Override
    protected AdapterBuscaRapida<EnderecoEntrega, ViewHolderEnderecoEntrega> getAdapter(Activity activity, List<EnderecoEntrega> listaDados, String texto_destaque, int quantidade_total_registros) {
        return new AdapterBuscaRapidaEnderecoEntrega(activity, listaDados, texto_destaque, quantidade_total_registros);
    }

    @Override
    public List<EnderecoEntrega> getLista(String texto_destaque, int quantidade_total_registros) {
        ServicoCRUDPedido servicoCRUDPedido = new ServicoCRUDPedido(this);
        // A new service is created for each search. The filter combines the client code, the
        // search text, the advanced-search flag and the record count.
        return servicoCRUDPedido.getListaEnderecoEntrega(new FiltroEnderecoEntrega(clicod, texto_destaque, usaBuscaAvancada(), quantidade_total_registros));
    }
}
