/*
 * Displays the gift listing as an expandable list. ServicoBrindeListagem supplies a list of parent
 * entries when the screen is created, and ListaBrindeAdapter presents them as groups. The
 * observation text is hidden, and leaving the screen plays a slide-back animation.
 */
package br.com.albelix.relatorios;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaBrindeAdapter;
import br.com.albelix.beans.ListaBrindeBeanPai;
import br.com.albelix.servicos.ServicoBrindeListagem;

import java.util.List;

public class ListagemBrinde extends Activity {

    protected ExpandableListView lv;
    protected ListaBrindeAdapter adapter;
    protected ServicoBrindeListagem servicoLista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_brinde_main);

        TextView obs = (TextView) findViewById(R.id.txtObs);
        obs.setVisibility(View.GONE);

        lv = (ExpandableListView) findViewById(R.id.expandableListView1);
        lv.setFastScrollEnabled(true);

        // The list is read once, here in onCreate, so later data changes appear only in a newly
        // created instance of this screen.
        servicoLista = new ServicoBrindeListagem(this);

        List<ListaBrindeBeanPai> lista = servicoLista.getLista();

        adapter = new ListaBrindeAdapter(this, lista);

        lv.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that the slide-back pair replaces the default exit transition.
        overridePendingTransition(R.anim.slide_voltar_in,R.anim.slide_voltar_out);
    }



}
