/*
 * Puts a floating action button on the given activity; tapping it opens ListaMenuFlutuante for a
 * result and passes along the added items. The items are packed into the Bundle at tap time, so
 * items added after construir still appear. The chosen item's ID comes back through the activity's
 * onActivityResult under requestCode.
 */
package br.com.albelix.visual.menuflutuante;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MenuFlutuante {

    private Activity activity;
    private int requestCode;
    private int imgResId;

    private List<MenuFlutuanteItem> items;

    public MenuFlutuante(Activity activity, int requestCode, int imgResId){
        this.activity = activity;
        this.requestCode = requestCode;
        this.imgResId = imgResId;
        items = new ArrayList<MenuFlutuanteItem>();
    }

    public MenuFlutuante addItem(MenuFlutuanteItem item){
        items.add(item);
        return this;
    }

    public void construir(){
        FloatingActionButton fab = new FloatingActionButton.Builder(activity)
                .withDrawable(activity.getResources().getDrawable(imgResId))
                .withButtonColor(Color.WHITE)
                .withButtonSize(60)
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withMargins(0, 0, 16, 16)
                .create();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ListaMenuFlutuante.class);
                Bundle bundle = new Bundle();
                int i = 0;

                // Each item writes three consecutive keys, ID, image and text, in the order
                // ListaMenuFlutuante reads them back. Two items fill keys 0 to 5.
                for(MenuFlutuanteItem item : items){
                    bundle.putInt(String.valueOf(i++), item.getID());
                    bundle.putInt(String.valueOf(i++), item.getImageResId());
                    bundle.putString(String.valueOf(i++), item.getTexto());
                }

                intent.putExtras(bundle);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

}
