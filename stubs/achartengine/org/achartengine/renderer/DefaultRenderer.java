/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.renderer;

/**
 * Chart-wide settings. The title is shown by the chart screen; sizes, zoom and colours only
 * matter to a drawn chart and are accepted and ignored.
 */
public class DefaultRenderer {

	private String chartTitle = "";

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
	}

	public void setChartTitle(String title) {
		this.chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setShowLabels(boolean show) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setBackgroundColor(int color) {
	}

	public void setFitLegend(boolean fit) {
	}

	public void setPanEnabled(boolean enabled) {
	}
}
