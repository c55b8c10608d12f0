/*
 * Shows a Brinde's details as two tabs, Componentes and Prêmios, each running its own activity.
 * onCreate reads brindecod and _idped from the launching intent and, when extras exist, puts the
 * code in the action bar title. It then sends both values in a new Bundle to each tab's intent
 * under the same keys that FormTabComponente and FormTabPremio read. Without extras, both values
 * stay 0 and the title is not set.
 */
package br.com.albelix.brinde.detalhes;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class FormTabHostBrindeDetalhe extends TabActivity {

    TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int brindecod = 0;
        long _idped = 0;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
            	brindecod = extras.getInt("brindecod");
            	_idped = extras.getLong("_idped");

                ActionBar ab = getActionBar();
                ab.setTitle("Brinde :" + brindecod);

                Log.i(getClass().getName(), "Código do Brinde em TabHostPedidoDetalhe: " + brindecod);
            }
        }
        
        // A fresh bundle is built instead of reusing the incoming extras, so only these two keys
        // reach the tabs.
        Bundle bundle = new Bundle();
        bundle.putInt("brindecod", brindecod);
        bundle.putLong("_idped", _idped);

        tabHost = getTabHost();

        // Tab for Componentes
        TabSpec tabComponente = tabHost.newTabSpec("Componentes");
        tabComponente.setIndicator("Componentes");
        Intent intentComponente = new Intent(this, FormTabComponente.class).putExtras(bundle);
        tabComponente.setContent(intentComponente);
        tabHost.addTab(tabComponente);

        // Tab for Prêmios
        TabSpec tabPremio = tabHost.newTabSpec("Prêmios");
        tabPremio.setIndicator("Prêmios");        
        Intent intentPremio = new Intent(this, FormTabPremio.class).putExtras(bundle);
        tabPremio.setContent(intentPremio);
        tabHost.addTab(tabPremio);
    }
}
