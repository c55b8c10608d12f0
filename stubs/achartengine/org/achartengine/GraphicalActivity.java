/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Chart screen: the title on top, then one text line per series (or per pie slice).
 */
public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout conteudo = new LinearLayout(this);
		conteudo.setOrientation(LinearLayout.VERTICAL);
		conteudo.setPadding(16, 16, 16, 16);

		TextView titulo = new TextView(this);
		titulo.setText(getIntent().getStringExtra(ChartFactory.TITLE));
		titulo.setTypeface(Typeface.DEFAULT_BOLD);
		titulo.setTextSize(20);
		conteudo.addView(titulo);

		ArrayList<String> linhas = getIntent().getStringArrayListExtra(ChartFactory.SERIES);
		if (linhas != null) {
			for (String linha : linhas) {
				TextView texto = new TextView(this);
				texto.setText(linha);
				texto.setPadding(0, 12, 0, 0);
				conteudo.addView(texto);
			}
		}

		ScrollView rolagem = new ScrollView(this);
		rolagem.addView(conteudo);
		setContentView(rolagem);
	}
}
