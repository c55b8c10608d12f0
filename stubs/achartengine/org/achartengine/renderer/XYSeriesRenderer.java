/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

/**
 * Line and point settings of an XY series; the plain chart screen does not draw, so they are
 * accepted and ignored.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

	public void setChartValuesTextAlign(Paint.Align align) {
	}

	public void setChartValuesTextSize(float size) {
	}

	public void setFillBelowLine(boolean fill) {
	}

	public void setFillBelowLineColor(int color) {
	}

	public void setFillPoints(boolean fill) {
	}

	public void setLineWidth(float width) {
	}

	public void setPointStyle(PointStyle style) {
	}
}
