/*
 * Compound view that inflates a layout resource into itself and exposes two text views, a name and
 * a value. The setters change their text, and change the color and text style of both views
 * together.
 */
package br.com.albelix.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.albelix.R;

public class LayoutComTexto extends LinearLayout {
	
	private TextView nomeColuna;
	private TextView valorColuna;
	
	public LayoutComTexto(Context context) {
		super(context);
		
		// Inflating with this as the root attaches the layout's children to this LinearLayout, so
		// the findViewById calls below only find the two views after this step.
		View.inflate(context, R.layout.layoutcomtexto, this);
		
		nomeColuna = (TextView)findViewById(R.id.txtNome);
		valorColuna = (TextView)findViewById(R.id.txtValor);		
	}
	
	public void setNome(String valor) {
		nomeColuna.setText(valor);
	}
	
	public void setValor(String valor) {
		valorColuna.setText(valor);
	}
	
	/**
	 * Both views get the same color. Color.parseColor throws IllegalArgumentException for a string
	 * it does not recognize, such as an empty one.
	 */
	public void setCor(String cor) {
		nomeColuna.setTextColor(Color.parseColor(cor));
		valorColuna.setTextColor(Color.parseColor(cor));
	}
	
	/**
	 * true applies the bold style resource to both views and false applies the normal one.
	 * setTextAppearance replaces only the text attributes that the style defines.
	 */
	public void setNegrito(boolean valor)
	{
		if (valor)
		{
			nomeColuna.setTextAppearance(getContext(), R.style.texto_negrito);
			valorColuna.setTextAppearance(getContext(), R.style.texto_negrito);	
		}
		else
		{
			nomeColuna.setTextAppearance(getContext(), R.style.texto_normal);
			valorColuna.setTextAppearance(getContext(), R.style.texto_normal);	
		}
	}
	
}
