package br.com.albelix.graficos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraficoLinhaBG {

	public static final int DATA = 0;
	public static final int DOUBLE = 1;

	Context context;
	private String tituloJanela = "";

	public XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	public XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	// Estancia um grafico de linha sem dados
	public GraficoLinhaBG(){
	}

	public Intent getIntent(Context context) {
		
		this.context = context;
		
		mRenderer.setZoomButtonsVisible(true);
		mRenderer.setPanEnabled(true);
		mRenderer.setFitLegend(true);
		mRenderer.setChartTitle(tituloJanela);

		// This is a time chart, so X values are drawn as dates with the "dd/M/yyyy" pattern,
		// including those from DOUBLE series.
		return ChartFactory.getTimeChartIntent(context, dataset, mRenderer, "dd/M/yyyy");
	}

	public void setTituloJanela(String tituloJanela) {
		this.tituloJanela = tituloJanela;
	}

	public String getTituloJanela() {
		return this.tituloJanela;
	}

	// Adiciona apenas uma vez cada elemento da serie
	// xs -> Array de Date ou Double
	// ys -> Array de Double
	public void addSerie(Object[] xs, Object[] ys, String serie, int tipo) {
		addicionarSerie(xs, ys, serie, tipo, Color.GREEN);
	}

	// Adiciona apenas uma vez cada elemento da serie
	// xs -> Array de Date ou Double
	// ys -> Array de Double
	public void addicionarSerie(Object[] xs, Object[] ys, String serie, int tipo, int cor) {
		
		// Estancia a nova serie e ja informa a cor
		TimeSeries timeSeries = new TimeSeries(serie);

		// The loop runs to ys.length, so xs must be at least that long. An unknown tipo still adds
		// an empty series and its renderer.
		for (int i = 0; i < ys.length; i++) {
			switch (tipo)
			{
				case DATA:
					timeSeries.add((Date) xs[i], ((Double) ys[i]).doubleValue());
					break;
				case DOUBLE:
					timeSeries.add(((Double) xs[i]).doubleValue(), ((Double) ys[i]).doubleValue());
					break;
			}
		}

		// Series and renderers are paired by position, so each series added here gets exactly one
		// renderer.
		this.dataset.addSeries(timeSeries);

		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(cor);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setChartValuesTextSize(20);
		seriesRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		seriesRenderer.setLineWidth(2);
		seriesRenderer.setDisplayChartValues(true);
		// Square points, with the area under the line filled in the same color as the line.
		seriesRenderer.setPointStyle(PointStyle.SQUARE);
		seriesRenderer.setFillBelowLine(true);
		seriesRenderer.setFillBelowLineColor(cor);

		this.mRenderer.addSeriesRenderer(seriesRenderer);
	}

	// Adiciona apenas uma vez cada elemento da serie
	// xs -> Array de Date ou Double
	// ys -> Array de Double
	public void addSerie(Double[] xs, Double[] ys, String serie) {
		addSerie(xs, ys, serie, DOUBLE, Color.GREEN);
	}

	public void addSerie(Date[] xs, Double[] ys, String serie) {
		addSerie(xs, ys, serie, DATA, Color.GREEN);
	}

	/**
	 * The tipo argument is ignored because the array type picks DOUBLE. Null arrays are skipped,
	 * without an error.
	 */
	private void addSerie(Double[] xs, Double[] ys, String serie, int tipo, int cor) {
		if (xs != null && ys != null)
			addicionarSerie(xs, ys, serie, DOUBLE, cor);
	}

	private void addSerie(Date[] xs, Double[] ys, String serie, int tipo, int cor) {
		if (xs != null && ys != null)
			addicionarSerie(xs, ys, serie, DATA, cor);
	}

}
