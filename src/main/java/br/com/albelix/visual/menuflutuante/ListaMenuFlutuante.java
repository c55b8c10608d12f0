/*
 * Activity that lists the floating menu's items and returns the chosen item's ID as its result
 * code. Items arrive in the launching Intent's extras under the keys 0, 1, 2 and so on, three keys
 * per item. They are rebuilt into MenuFlutuanteItem objects before the adapter is attached.
 */
package br.com.albelix.visual.menuflutuante;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaMenuFlutuanteItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ListaMenuFlutuante extends Activity implements android.widget.AdapterView.OnItemClickListener{

    private List<MenuFlutuanteItem> items;
    private ListaMenuFlutuanteItemAdapter adapter;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_menu_flutuante_main);

        items = new ArrayList<MenuFlutuanteItem>();

        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                Set<String> chaves = bundle.keySet();
                // The key count is three times the item count, so two items give six keys.
                int quantidadeItens = chaves.size();

                int ID;
                int imageResID;
                String texto;

                // cada item ocupa tres chaves consecutivas: ID, imagem e texto
                for(int i = 0; i < quantidadeItens; i++){
                    // i advances by three on each pass, once from each ++i and once from the loop.
                    // Pass one reads keys 0 to 2 and pass two reads keys 3 to 5.
                    ID = bundle.getInt(String.valueOf(i));
                    imageResID = bundle.getInt(String.valueOf(++i));
                    texto = bundle.getString(String.valueOf(++i));
                    addItem(new MenuFlutuanteItem(ID, imageResID, texto));
                }
            }
        }

        lv = (ListView) findViewById(R.id.listView1);
        lv.setOnItemClickListener(this);

        adapter = new ListaMenuFlutuanteItemAdapter(this, items);
        lv.setAdapter(adapter);
    }

    public ListaMenuFlutuante addItem(MenuFlutuanteItem item){
        items.add(item);
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ID goes back as the result code, which the launching activity receives in
        // onActivityResult together with the request code it used.
        setResult(((MenuFlutuanteItem) adapter.getItem(position)).getID());
        finish();
    }

}
