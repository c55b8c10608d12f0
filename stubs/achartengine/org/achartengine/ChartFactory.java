/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the Intent of the chart screen. The chart goes as text: the title in TITLE and one line
 * per series in SERIES ("name: x = y; x = y"), one line per slice for a pie ("category = value").
 */
public class ChartFactory {

	public static final String TITLE = "title";
	public static final String SERIES = "series";

	private ChartFactory() {
	}

	/**
	 * X positions show as their text label when the renderer has one.
	 */
	public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		ArrayList<String> linhas = new ArrayList<String>();
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries serie = dataset.getSeriesAt(s);
			StringBuilder linha = new StringBuilder(serie.getTitle() + ":");
			for (int i = 0; i < serie.getItemCount(); i++) {
				String rotulo = renderer.getXTextLabel(serie.getX(i));
				linha.append(i == 0 ? " " : "; ")
						.append(rotulo != null ? rotulo : String.valueOf(serie.getX(i)))
						.append(" = ").append(serie.getY(i));
			}
			linhas.add(linha.toString());
		}
		return intent(context, renderer.getChartTitle(), linhas);
	}

	/**
	 * X values are times in milliseconds, shown with the given date format.
	 */
	public static Intent getTimeChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		SimpleDateFormat formato = new SimpleDateFormat(format);
		ArrayList<String> linhas = new ArrayList<String>();
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries serie = dataset.getSeriesAt(s);
			StringBuilder linha = new StringBuilder(serie.getTitle() + ":");
			for (int i = 0; i < serie.getItemCount(); i++) {
				linha.append(i == 0 ? " " : "; ")
						.append(formato.format(new Date((long) serie.getX(i))))
						.append(" = ").append(serie.getY(i));
			}
			linhas.add(linha.toString());
		}
		return intent(context, renderer.getChartTitle(), linhas);
	}

	public static Intent getPieChartIntent(Context context, CategorySeries dataset,
			DefaultRenderer renderer, String title) {
		ArrayList<String> linhas = new ArrayList<String>();
		for (int i = 0; i < dataset.getItemCount(); i++) {
			linhas.add(dataset.getCategory(i) + " = " + dataset.getValue(i));
		}
		return intent(context, title, linhas);
	}

	private static Intent intent(Context context, String titulo, ArrayList<String> linhas) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(TITLE, titulo);
		intent.putStringArrayListExtra(SERIES, linhas);
		return intent;
	}
}
