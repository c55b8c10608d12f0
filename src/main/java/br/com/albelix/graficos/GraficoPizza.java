/*
 * Builds an AChartEngine pie chart Intent. Each addSerie call appends one labelled slice and a
 * matching coloured renderer. getIntent then applies the title and text sizes before asking
 * ChartFactory for the Intent.
 */
package br.com.albelix.graficos;

import android.content.Context;
import android.content.Intent;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GraficoPizza {

	Context context;
	private String tituloJanela = "";
	DefaultRenderer mRenderer = new DefaultRenderer();
	CategorySeries distributionSeries = null;

	// Estancia um grafico de pizza sem dados
	public GraficoPizza(String tituloJanela) {
		this.tituloJanela = tituloJanela;
		// The series name is fixed here. A later setTituloJanela changes the chart title used in
		// getIntent, but not this series name.
		distributionSeries = new CategorySeries(tituloJanela);
	}

	public Intent getIntent(Context context) {
		
		this.context = context;
		
		mRenderer.setChartTitle(tituloJanela);
		mRenderer.setChartTitleTextSize(20);
		mRenderer.setLabelsTextSize(20);
		mRenderer.setShowLabels(true);
		mRenderer.setZoomButtonsVisible(true);

		return ChartFactory.getPieChartIntent(this.context, distributionSeries, mRenderer, tituloJanela);
	}

	public void setTituloJanela(String tituloJanela) {
		this.tituloJanela = tituloJanela;
	}

	public String getTituloJanela() {
		return this.tituloJanela;
	}

	// Adiciona um valor
	public void addSerie(String label, Double valor, int cor) {
		// Each call adds one slice and one renderer, so the two stay paired by insertion order. A
		// null valor throws when unboxed.
		distributionSeries.add(label, valor.doubleValue());

		SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer();
		simpleSeriesRenderer.setColor(cor);
		simpleSeriesRenderer.setDisplayChartValues(true);
		this.mRenderer.addSeriesRenderer(simpleSeriesRenderer);
	}

}
