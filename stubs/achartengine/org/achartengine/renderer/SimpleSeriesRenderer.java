/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.renderer;

/**
 * Drawing settings of one series; the plain chart screen draws nothing, so they are accepted and
 * ignored.
 */
public class SimpleSeriesRenderer {

	public void setColor(int color) {
	}

	public void setDisplayChartValues(boolean display) {
	}
}
