/*
 * Shows the daily sales rows as a list inside the summary's daily tab. The list view and adapter
 * are static so that ResumoVen can replace the data through filtrar whether or not this tab has
 * been created. filtrar stores a new adapter and applies it only when the list exists. onCreate
 * applies the adapter stored last, or none if filtrar has not run yet, which leaves the list
 * empty.
 */
package br.com.albelix.relatorios;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ResumoVenTabDiarioAdapter;
import br.com.albelix.beans.ResumoVenTabDiarioBean;

import java.util.List;

public class ResumoVenTabDiario extends Activity {

    static ListView lv;
    static ResumoVenTabDiarioAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_resumo_tab_diario_main);

        lv = (ListView) findViewById(R.id.listView1);
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true);

        Log.i("ResumoVenTabDiario", "iniciando diario");

    }

    @Override
    public void onBackPressed() {
        Log.i("ResumoVenTabDiario", "Back key pressed");
        finish();
    }

    /**
     * Builds a fresh adapter on every call instead of updating the previous one.
     */
    public static void filtrar(Activity act, List<ResumoVenTabDiarioBean> itemList) {

        adapter = new ResumoVenTabDiarioAdapter(act, itemList);

        if (lv != null) {
            lv.setAdapter(adapter);
            lv.setFastScrollEnabled(true);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("ResumoVenTabDiario", "resume diario");

    }

}
