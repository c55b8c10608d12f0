package br.com.albelix.graficos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraficoBarra {

	public static final int DATA = 0;
	public static final int DOUBLE = 1;
	
	Context context;
	private String tituloJanela = "";
	
	public XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	public XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	// Estancia um grafico de barras sem dados
	public GraficoBarra(){
	}

	public Intent getIntent(Context context){
		
		this.context = context;
		
		// Zero automatic labels, so the X axis shows only the text labels added for each point.
		mRenderer.setXLabels(0);
		mRenderer.setChartTitle(tituloJanela);

		mRenderer.setPanEnabled(true, true);
		mRenderer.setZoomEnabled(true, true);
		mRenderer.setZoomButtonsVisible(true);

		// The renderer settings are reapplied on every call, so calling this again gives the same
		// result.
		return ChartFactory.getBarChartIntent(context, dataset, mRenderer, BarChart.Type.DEFAULT);
	}

	public void setTituloJanela(String tituloJanela){
		this.tituloJanela = tituloJanela;
	}

	public String getTituloJanela(){
		return this.tituloJanela;
	}

	// Adiciona apenas uma vez cada elemento da serie
	// xs -> Array de Date ou Double
	// ys -> Array de Double
	public void addSerie(Object[] xs, Object[] ys, String serie, int tipo){
		addicionarSerie(xs, ys, serie, tipo, Color.GREEN);
	}

	// Adiciona apenas uma vez cada elemento da serie
	// xs -> Array de Date ou Double
	// ys -> Array de Double
	public void addicionarSerie(Object[] xs, Object[] ys, String serie, int tipo, int cor){
		// Estancia a nova serie e ja informa a cor
		TimeSeries timeSeries = new TimeSeries(serie);

		// The loop runs to ys.length, so xs must be at least that long. Any tipo other than DATA
		// or DOUBLE adds no points but still adds an empty series and its renderer.
		for (int i = 0; i < ys.length; i++){
			switch (tipo)
			{
				case DATA:
					// Datas ficam em posicoes sequenciais no eixo X, rotuladas como dd/MM
					double d = i;
					// The X position is the index, so dates are evenly spaced whatever gap lies
					// between them. For example, 01/03 and 05/03 sit at x=0 and x=1.
					timeSeries.add(d, ((Double) ys[i]).doubleValue());
					SimpleDateFormat dataFormatada = new SimpleDateFormat("dd/MM");
					mRenderer.addXTextLabel(d, dataFormatada.format((Date) xs[i]));
					break;
				case DOUBLE:
					timeSeries.add(((Double) xs[i]).doubleValue(), ((Double) ys[i]).doubleValue());
					// The label is keyed by the index i and not by xs[i], so "Total" lands at 0,
					// 1, 2 and so on, whatever the point positions are.
					mRenderer.addXTextLabel(i, "Total");
					break;
			}
		}

		// Series and renderers are paired by position. Every series added here must get exactly
		// one renderer.
		this.dataset.addSeries(timeSeries);

		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(cor);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setLineWidth(4);
		seriesRenderer.setDisplayChartValues(true);

		this.mRenderer.addSeriesRenderer(seriesRenderer);
	}

	// Adiciona apenas uma vez cada elemento da serie
	// xs -> Array de Date ou Double
	// ys -> Array de Double
	public void addSerie(Double[] xs, Double[] ys, String serie){
		addSerie(xs, ys, serie, DOUBLE, Color.GREEN);
	}

	public void addSerie(Date[] xs, Double[] ys, String serie){
		addSerie(xs, ys, serie, DATA, Color.GREEN);
	}

	/**
	 * The tipo argument is ignored because the array type chooses DOUBLE. Null arrays add nothing,
	 * without an error.
	 */
	private void addSerie(Double[] xs, Double[] ys, String serie, int tipo, int cor){
		if ((xs != null) && (ys != null))
			addicionarSerie(xs, ys, serie, DOUBLE, cor);
	}

	private void addSerie(Date[] xs, Double[] ys, String serie, int tipo, int cor){
		if ((xs != null) && (ys != null))
			addicionarSerie(xs, ys, serie, DATA, cor);
	}

	public void formatarDataEixoX(){
	}
}
