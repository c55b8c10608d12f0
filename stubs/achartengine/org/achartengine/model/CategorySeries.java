/*
 * STAND-IN for the AChartEngine charting library, which no package registry serves. It has only
 * the members the app calls (graficos.*, relatorios.ListaRDesempVenda); the chart screen
 * (GraphicalActivity) shows each chart plainly as text: its title and every series with its values.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Named list of (category, value) pairs, the slices of a pie chart.
 */
public class CategorySeries {

	private String title;
	private List<String> categorias = new ArrayList<String>();
	private List<Double> valores = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public void add(String category, double value) {
		categorias.add(category);
		valores.add(value);
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return categorias.size();
	}

	public String getCategory(int index) {
		return categorias.get(index);
	}

	public double getValue(int index) {
		return valores.get(index);
	}
}
