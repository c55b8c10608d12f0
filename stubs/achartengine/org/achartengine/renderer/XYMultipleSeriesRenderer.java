/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.renderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of an XY chart. The text labels of X positions are shown by the chart screen in place
 * of the positions.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private Map<Double, String> xTextLabels = new HashMap<Double, String>();

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/**
	 * The text label at x, or null when none was added.
	 */
	public String getXTextLabel(double x) {
		return xTextLabels.get(x);
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	public void setXLabels(int labels) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}
}
