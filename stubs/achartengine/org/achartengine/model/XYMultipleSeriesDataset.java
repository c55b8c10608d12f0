/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

	private List<TimeSeries> series = new ArrayList<TimeSeries>();

	public void addSeries(TimeSeries serie) {
		series.add(serie);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public TimeSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
