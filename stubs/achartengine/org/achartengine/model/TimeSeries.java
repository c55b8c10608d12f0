/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Named series of (x, y) points; a date is kept as its time in milliseconds.
 */
public class TimeSeries {

	private String title;
	private List<double[]> pontos = new ArrayList<double[]>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date x, double y) {
		add(x.getTime(), y);
	}

	public void add(double x, double y) {
		pontos.add(new double[] { x, y });
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return pontos.size();
	}

	public double getX(int index) {
		return pontos.get(index)[0];
	}

	public double getY(int index) {
		return pontos.get(index)[1];
	}
}
