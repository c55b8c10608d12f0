/*
 * Base activity for lists with an empty state: it hides the ListView and adds the inflated
 * lista_vazia layout to the given parent in its place.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.albelix.R;

public abstract class JBaseLista extends Activity
{
	
	protected void carregaInfoListavazia(ListView itens_lv, LinearLayout parentLayout) 
	{
		// 8 is View.GONE, so the hidden list also takes up no space.
		itens_lv.setVisibility(8);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View child_layout = inflater.inflate(R.layout.lista_vazia, null);
        
        parentLayout.addView(child_layout);
		
	}
	

}
